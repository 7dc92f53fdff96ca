package evberia.seeker.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.dialogfragment.CoronavirusDialogFragment;
import evberia.seeker.fragment.HomeFragment;
import evberia.seeker.fragment.SelectedCaregiversFragment;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen after login, and logging out from the drawer.
 */
@Config(qualifiers = "w360dp-h740dp")
public class HomeTest extends TestSupport {

    private MainActivity openHome() {
        return openHome(true);
    }

    private MainActivity openHome(boolean locationAllowed) {
        Intent mainIntent = login();
        Application application = RuntimeEnvironment.getApplication();
        if (locationAllowed)
            shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9612);
        here.setLongitude(-82.9988);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
    }

    /**
     * Home shows the login reply's categories, each with a picture or its placeholder, the first
     * category's caregivers as markers, the service address and the daily popup; the caregivers
     * the backend sends over PubNub for the user's position are added as pins of the category.
     */
    @Test
    public void homeShowsCategoriesCaregiversAddressAndPopup() {
        MainActivity main = openHome();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView categories = home.getView().findViewById(R.id.services_recylerview);
        assertEquals(4, categories.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertNotNull(((ImageView) categories.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_service)).getDrawable());
        }

        TextView address = home.getView().findViewById(R.id.address);
        waitFor(() -> address.getText().toString().startsWith("90 W Broad St"));
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CoronavirusDialogFragment));

        // Picking a category loads its caregivers (the first load may come back before the
        // screen listens, here where the server answers at once).
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) home.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && map[0].getMarkers().stream().anyMatch(m -> "Maria".equals(m.getTitle())));

        map[0].clickMyLocationButton();
        waitFor(() -> map[0].getMarkers().stream().anyMatch(HomeTest::isCategoryPin));
    }

    /**
     * A category picked, then Book Now and back: home shows the first category selected again,
     * and the map that category's caregivers.
     */
    @Test
    public void backFromBookingMapsFirstCategory() {
        MainActivity main = openHome();
        TextView address = main.findViewById(R.id.address);
        waitFor(() -> address.getText().length() > 0);
        RecyclerView categories = main.findViewById(R.id.services_recylerview);
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btn_request).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SelectedCaregiversFragment);

        main.findViewById(R.id.iv_back).performClick();
        HomeFragment home = waitFor(() -> (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment && f.getView() != null).findFirst().orElse(null));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) home.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && map[0].getMarkers().stream().anyMatch(m -> "James".equals(m.getTitle())));
    }

    /**
     * On first launch the map can be ready before the user answers the location prompt; once the
     * user allows it, moving the map still takes its centre as the service point.
     */
    @Test
    public void mapFollowsCameraOnceLocationAllowed() {
        MainActivity main = openHome(false);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) home.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        map[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(40.0, -83.0)));
        assertEquals("40.0", EvbeRiaPreferencesManager.getInstance().getLat());
    }

    private static boolean isCategoryPin(Marker marker) {
        return marker.getIcon() != null && marker.getIcon().getResourceId() == R.drawable.pin_cna;
    }

    /**
     * The drawer's last row asks to confirm, then logs out and opens the login screen.
     */
    @Test
    public void logoutFromDrawer() {
        MainActivity main = openHome();
        RecyclerView menu = main.findViewById(R.id.lst_menu_items);
        menu.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        menu.findViewHolderForAdapterPosition(9).itemView.performClick();
        // Found by its message: home's own dialogs may show after it. The logged-in state is
        // cleared just after the logout event that opens the login screen.
        AlertDialog confirm = dialogWith(main.getString(R.string.doyouwantlogout));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextStarted(main, LoginActivity.class);
        waitFor(() -> !EvbeRiaPreferencesManager.getInstance().isLogin());
    }
}
