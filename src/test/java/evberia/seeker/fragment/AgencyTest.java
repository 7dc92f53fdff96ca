package evberia.seeker.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.activity.OTPActivity;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing home-health agencies: categories, the paged and searchable agency list, an agency's
 * screen (select, unselect) and the default agency, as a newly registered user.
 */
public class AgencyTest extends TestSupport {

    static final String API = "https://admin.appserver.example/seeker/api/";

    /**
     * Registers a new user (through the backend's sign-up, as the register screens do) whose
     * default agency is adminId, and logs them in through the login and OTP screens (startMain then
     * opens the main screen they start). Returns the email.
     */
    static String newUserLoggedIn(String adminId) {
        String unique = String.valueOf(System.nanoTime() % 10000000L);
        String email = "agency" + unique + "@example.com";
        String mobile = "614" + String.format("%07d", Long.parseLong(unique));
        String password = "Password@123";
        JsonObject otps = data(post(API + "signupseeker", "{\"request_type\":\"3\",\"email\":\"" + email + "\",\"mobile\":\"" + mobile
                + "\",\"password\":\"" + password + "\",\"name\":\"Ann\",\"lastname\":\"Lee\",\"country_code\":\"+1\"}"));
        data(post(API + "signupseeker", "{\"request_type\":\"5\",\"email\":\"" + email + "\",\"mobile\":\"" + mobile
                + "\",\"password\":\"" + password + "\",\"name\":\"Ann\",\"lastname\":\"Lee\",\"country_code\":\"+1\",\"admin_id\":\"" + adminId
                + "\",\"sms_otp\":\"" + otps.get("sms_otp").getAsString() + "\",\"email_otp\":\"" + otps.get("email_otp").getAsString() + "\"}"));
        mainIntent = logIn(email, password);
        return email;
    }

    /** Logs in through the login and OTP screens; returns the intent the OTP screen started. */
    static Intent logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(password);
        click(login.findViewById(R.id.loginbutton));
        Intent otpIntent = nextStarted(login);
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.enterotp_edittext)).setText(otpIntent.getStringExtra(OTPActivity.OTP));
        click(otp.findViewById(R.id.verifybutton));
        return nextStarted(otp);
    }

    static JsonObject data(String reply) {
        JsonObject json = new JsonParser().parse(reply).getAsJsonObject();
        assertEquals(reply, 1, json.get("response_status").getAsInt());
        return json.getAsJsonObject("response_data");
    }

    static Intent mainIntent;

    static MainActivity startMain() {
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // The user allows the location the home screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The home screen keeps the map's position, which the agency list is sorted from.
        waitFor(() -> !"lat".equals(EvbeRiaPreferencesManager.getInstance().getLat()));
        return main;
    }

    static void drawerRow(MainActivity main, int index) {
        RecyclerView menu = main.findViewById(R.id.lst_menu_items);
        waitFor(() -> menu.findViewHolderForAdapterPosition(index)).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    static Fragment shown(MainActivity main) {
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The row of the list showing text in the view textId, once the list shows it. */
    static View row(MainActivity main, int listId, int textId, String text) {
        return waitFor(() -> {
            RecyclerView list = main.findViewById(listId);
            if (list == null || list.getAdapter() == null) return null;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && text.equals(((TextView) holder.itemView.findViewById(textId)).getText().toString())) {
                    return holder.itemView;
                }
            }
            return null;
        });
    }

    static int rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_ride_history);
        return list.getAdapter().getItemCount();
    }

    static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void back(MainActivity main) {
        click(main.findViewById(R.id.iv_back));
    }

    /**
     * Hospice agencies come 30 at a time and the next page follows a scroll to the end; a search
     * lists the matching agencies only.
     */
    @Test
    public void agencyListPagesAndSearches() {
        newUserLoggedIn("1");
        MainActivity main = startMain();
        drawerRow(main, 1);
        assertTrue(shown(main) instanceof HomeHealthFragment);
        click(row(main, R.id.rv_ride_history, R.id.tv_healthIssueName, "Hospice"));
        assertTrue(shown(main) instanceof AgancyFragment);
        waitFor(() -> rows(main) == 30);

        RecyclerView list = main.findViewById(R.id.rv_ride_history);
        list.scrollBy(0, 100000);
        waitFor(() -> rows(main) == 32);

        ((EditText) main.findViewById(R.id.address)).setText("grove");
        click(main.findViewById(R.id.btnGo));
        waitFor(() -> rows(main) == 1);
        row(main, R.id.rv_ride_history, R.id.tv_agency_name, "Grove City Hospice");
    }
}
