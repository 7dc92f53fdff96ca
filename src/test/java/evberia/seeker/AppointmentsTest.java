package evberia.seeker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.activity.OTPActivity;
import evberia.seeker.enums.Service;
import evberia.seeker.fragment.CategoryFormFragment;
import evberia.seeker.fragment.FormServiceFragment;
import evberia.seeker.fragment.NewRateReviewFragment;
import evberia.seeker.fragment.PoorRateReviewFragment;
import evberia.seeker.fragment.RequestServiceDetailFragment;
import evberia.seeker.fragment.RideHistoryDetailFragment;
import evberia.seeker.fragment.TrackFragment;
import evberia.seeker.model.request.AppointmentRequest;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.SendRequest;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.requester.DefaultAgencyRequester;
import evberia.seeker.requester.SendRequestRequester;
import evberia.seeker.requester.UncheckRequester;
import evberia.seeker.webservices.HTTPOperationController;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The appointment screens: the requested, active and past services calendars, a request's cancel,
 * an appointment's detail, tracking and forms, and the rating screens. The requests are made in
 * setup through the app's own requester, as the booking screen makes them; the caregiver's side
 * goes through the replacement backend's control endpoint.
 */
public class AppointmentsTest extends TestSupport {

    static final String CONTROL = "https://admin.appserver.example/control/appointment";
    /** Agencies that take no cards, so the seeded user can request without a saved card. */
    static final String AGENCY_A = "2";
    static final String AGENCY_B = "7";
    static final String DEFAULT_AGENCY = "1";

    /** The user's default agency and agencies as the seed has them, for the tests that follow. */
    @After
    public void restoreAgencies() {
        agencyCall(new DefaultAgencyRequester(agency(DEFAULT_AGENCY)));
        agencyCall(new UncheckRequester(agency(AGENCY_A)));
        agencyCall(new UncheckRequester(agency(AGENCY_B)));
    }

    private static void agencyCall(Runnable requester) {
        requester.run();
    }

    private static BaseRequest agency(String adminId) {
        BaseRequest request = new BaseRequest(false, true, false, false);
        request.setAdmin_id(adminId);
        return request;
    }

    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** Another day of this month than today. */
    static String otherDay() {
        Calendar calendar = Calendar.getInstance();
        return day(calendar.get(Calendar.DAY_OF_MONTH) < calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ? 1 : -1);
    }

    /**
     * Requests a service from the agency (made the default first) for the date, with the fields
     * ServiceDetailConfirmFragment fills, and returns the new appointment's id.
     */
    static String request(String adminId, String date) {
        new DefaultAgencyRequester(agency(adminId)).run();
        String description = "Visit " + System.nanoTime();
        SendRequest request = new SendRequest();
        request.setCategory_ids("1");
        request.setRequest_description(description);
        request.setService_latitude("39.9612");
        request.setService_longitude("-82.9988");
        request.setServiceprovider_ids(new String[]{"101", "102"});
        request.setAppointment_datetime(date + " 10:00:00");
        request.setAppointment_hour("2");
        request.setType_of_services_id("1");
        request.setRoutine_visit_id("");
        request.setService_address("90 W Broad St, Columbus, OH 43215, USA");
        request.setSeeker_timezone(TimeZone.getDefault().getID());
        new SendRequestRequester(request).run();
        BaseRequest list = new BaseRequest(false, true, false, false);
        list.setDate_value(date);
        BaseResponse pending = (BaseResponse) HTTPOperationController.servicesStatusRequest(list, Service.REQUEST_SERVICE).getResponse();
        for (AppointmentData data : pending.getResponse_data().getAppointment_list()) {
            if (description.equals(data.getRequest_description())) {
                return data.getAppointment_id();
            }
        }
        throw new AssertionError("request not made");
    }

    static String caregiver(String appointmentId, String action) {
        String reply = post(CONTROL, "{\"appointment_id\":\"" + appointmentId + "\",\"action\":\"" + action + "\"}");
        assertTrue(reply, reply.contains("\"ok\":true"));
        return reply;
    }

    static AppointmentData appointment(String id) {
        AppointmentRequest request = new AppointmentRequest();
        request.setAppointment_id(id);
        return ((BaseResponse) HTTPOperationController.getAppointment(request).getResponse()).getResponse_data().getTimer_appointment();
    }

    /** Logs the seeded user in from the login screen through the OTP screen; the intent of the main screen. */
    static Intent loginFromStart() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edittext)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(PASSWORD);
        login.findViewById(R.id.loginbutton).performClick();
        Intent otpIntent = nextStarted(login);
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.enterotp_edittext)).setText(otpIntent.getStringExtra(OTPActivity.OTP));
        otp.findViewById(R.id.verifybutton).performClick();
        return nextStarted(otp);
    }

    static MainActivity main(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static Fragment shown(MainActivity main) {
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static <T extends Fragment> T waitShown(final MainActivity main, final Class<T> type) {
        return type.cast(waitFor(() -> type.isInstance(shown(main)) ? shown(main) : null));
    }

    /** Taps a drawer row: 3 requested, 4 active, 5 history. */
    static void drawer(MainActivity main, int row) {
        RecyclerView menu = main.findViewById(R.id.lst_menu_items);
        layout(menu);
        ShadowLooper.idleMainLooper();
        menu.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The calendar cell of the date (yyyy-MM-dd) in the shown month. */
    static View cell(Fragment calendar, String date) {
        GridView grid = calendar.getView().findViewById(R.id.gridview);
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (date.equals(grid.getChildAt(i).getTag())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    static boolean dotted(Fragment calendar, String date) {
        return cell(calendar, date).findViewById(R.id.date_dot).getVisibility() == View.VISIBLE;
    }

    static void pickDay(Fragment calendar, String date) {
        GridView grid = calendar.getView().findViewById(R.id.gridview);
        View cell = cell(calendar, date);
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** The booking ids the calendar's day list shows. */
    static List<String> rows(Fragment calendar) {
        RecyclerView list = calendar.getView().findViewById(R.id.rv_ride_history);
        layout(list);
        List<String> ids = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.txt_booking_id)).getText().toString();
            ids.add(text.substring(text.lastIndexOf(' ') + 1).replaceAll("\\D", ""));
        }
        return ids;
    }

    static List<String> waitRows(final Fragment calendar, final String id, final boolean present) {
        return waitFor(() -> rows(calendar).contains(id) == present ? rows(calendar) : null);
    }

    static void openRow(Fragment calendar, String id) {
        RecyclerView list = calendar.getView().findViewById(R.id.rv_ride_history);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.txt_booking_id)).getText().toString();
            if (text.endsWith(id)) {
                list.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }

    static void click(Fragment fragment, int id) {
        ShadowLooper.idleMainLooper();
        fragment.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Job 1: the month shows dots on the requested days; a day lists its requests; the agency
     * filter narrows them; a request's detail opens.
     */
    @Test
    public void requestedServicesByDayAndAgency() {
        Intent start = loginFromStart();
        String today = day(0);
        String other = otherDay();
        String first = request(AGENCY_A, today);
        String second = request(AGENCY_B, other);

        MainActivity main = main(start);
        drawer(main, 3);
        Fragment calendar = waitShown(main, evberia.seeker.fragment.RequestServiceCalendarFragment.class);
        waitRows(calendar, first, true);
        assertTrue(dotted(calendar, today));
        assertTrue(dotted(calendar, other));

        pickDay(calendar, other);
        List<String> rows = waitRows(calendar, second, true);
        assertFalse(rows.contains(first));

        pickDay(calendar, today);
        waitRows(calendar, first, true);
        // The agency filter (shown with more than one agency) narrows the month and the day to
        // the second agency's requests.
        assertEquals(View.VISIBLE, MainActivity.img_menu.getVisibility());
        MainActivity.img_menu.performClick();
        android.support.v7.app.AlertDialog agencies = waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                ? (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        android.widget.ListView names = agencies.getListView();
        int position = -1;
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            if ("Westerville Care Partners".equals(names.getAdapter().getItem(i))) position = i;
        }
        names.performItemClick(names.getAdapter().getView(position, null, names), position, position);
        waitRows(calendar, first, false);
        waitFor(() -> !dotted(calendar, today));
        assertTrue(dotted(calendar, other));

        pickDay(calendar, other);
        waitRows(calendar, second, true);
        openRow(calendar, second);
        RequestServiceDetailFragment detail = waitShown(main, RequestServiceDetailFragment.class);
        assertTrue(((TextView) detail.getView().findViewById(R.id.txt_booking_id)).getText().toString().endsWith(second));
    }
}
