/*
 * Drives the seeker's appointment screens end to end under Robolectric, against a backend whose
 * control endpoint plays the caregiver. Each test logs in, books appointments directly through the
 * app's requesters and HTTPOperationController, and may move them on with caregiver actions
 * (accept, clockin, finish, move). It then builds MainActivity and walks the drawer, calendars,
 * day lists and detail screens with the helpers below, checking both what the screens show and
 * what the server stores. The screen helpers lay views out at a fixed size and idle the main
 * looper, so clicks reach RecyclerView and GridView children. Latency is set before each test and
 * reset after it. The agency choices made by request() are undone only once background requests
 * drain, so every test can share one seeded user.
 */
package evberia.seeker;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.webkit.WebView;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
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
import evberia.seeker.activity.VideoActivity;
import evberia.seeker.fragment.ActiveServiceCalendarFragment;
import evberia.seeker.fragment.CalendarFragment;
import evberia.seeker.fragment.RequestServiceCalendarFragment;
import evberia.seeker.enums.Service;
import evberia.seeker.fragment.CategoryFormFragment;
import evberia.seeker.fragment.FormServiceFragment;
import evberia.seeker.fragment.NewRateReviewFragment;
import evberia.seeker.fragment.PoorRateReviewFragment;
import evberia.seeker.fragment.RequestServiceDetailFragment;
import evberia.seeker.fragment.RideHistoryDetailFragment;
import evberia.seeker.fragment.TrackFragment;
import evberia.seeker.enums.LoginAuthention;
import evberia.seeker.model.request.AppointmentRequest;
import evberia.seeker.model.request.LoginRequest;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.SendRequest;
import evberia.seeker.model.response.AppointmentData;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.push.InstanceIDService;
import evberia.seeker.push.MessagingService;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.DefaultAgencyRequester;
import evberia.seeker.requester.SendRequestRequester;
import evberia.seeker.requester.UncheckRequester;
import evberia.seeker.webservices.HTTPOperationController;

import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The appointment screens: the requested, active and past services calendars, a request's cancel,
 * an appointment's detail, tracking and forms, and the rating screens. The requests are made in
 * setup through the app's own requester, as the booking screen makes them; the caregiver's side
 * goes through the replacement backend's control endpoint.
 */
public class AppointmentsTest extends TestSupport {

    /**
     * Every post here must answer with "ok":true. caregiver() asserts that, so an unknown action
     * or id fails the test at that call rather than later on a screen.
     */
    static final String CONTROL = "https://admin.appserver.example/control/appointment";
    /** Agencies that take no cards, so the seeded user can request without a saved card. */
    static final String AGENCY_A = "2";
    /**
     * After the agency filter in requestedServicesByDayAndAgency, only this agency's requests
     * stay, so its bookings must fall on a different day from AGENCY_A's.
     */
    static final String AGENCY_B = "7";
    /**
     * request() makes the booking agency the default, so restoreAgencies makes this one the
     * default again.
     */
    static final String DEFAULT_AGENCY = "1";

    /**
     * API replies come after a moment, as over a mobile network: the calendars send their request
     * in onViewCreated and register for its reply in onStart, which an instant reply can precede.
     */
    @Before
    public void networkLatency() {
        // Set before each test and reset to 0 in restoreAgencies. The delay therefore also slows
        // setup calls such as request() and caregiver(), not only the screens.
        post("https://admin.appserver.example/control/latency", "{\"ms\":50}");
    }

    /**
     * The user's default agency and agencies as the seed has them, for the tests that follow, once
     * this test's requests are answered (their events would reach the next test's screens).
     */
    @After
    public void restoreAgencies() {
        // Waiting first stops the restore calls from racing replies still owed to this test's
        // screens. Events from those replies could otherwise reach the next test's screens.
        waitFor(AppointmentsTest::backgroundIdle);
        // request() leaves the booking agency as the default; this restores the seeded default.
        agencyCall(new DefaultAgencyRequester(agency(DEFAULT_AGENCY)));
        // Both agencies that request() books with are reset through UncheckRequester, so the next
        // test starts from the seeded agency list.
        agencyCall(new UncheckRequester(agency(AGENCY_A)));
        agencyCall(new UncheckRequester(agency(AGENCY_B)));
        // Back to instant replies until the next @Before sets the delay again.
        post("https://admin.appserver.example/control/latency", "{\"ms\":0}");
    }

    /**
     * Runs the requester on the test thread instead of through the background executor, so each
     * restore call finishes before the next one starts.
     */
    private static void agencyCall(Runnable requester) {
        requester.run();
    }

    private static BaseRequest agency(String adminId) {
        // Same constructor flags as the list query in request(); only admin_id differs between
        // agencies.
        BaseRequest request = new BaseRequest(false, true, false, false);
        request.setAdmin_id(adminId);
        return request;
    }

    /**
     * Shifts today by offset days and formats it as yyyy-MM-dd with Locale.US, so the digits stay
     * ASCII whatever the device locale. Calendar.add rolls the month, e.g. offset -1 on the 1st
     * gives the last day of the previous month.
     */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** Another day of this month than today. */
    static String otherDay() {
        Calendar calendar = Calendar.getInstance();
        // Tomorrow unless today is the month's last day, in which case yesterday. Every month has
        // at least 28 days, so the result is always in this month and never today; e.g. on 30 June
        // it gives 29 June.
        return day(calendar.get(Calendar.DAY_OF_MONTH) < calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ? 1 : -1);
    }

    /**
     * Requests a service from the agency (made the default first) for the date, with the fields
     * ServiceDetailConfirmFragment fills, and returns the new appointment's id.
     */
    static String request(String adminId, String date) {
        // None of the fields set below names an agency, so the default agency chosen here decides
        // which agency gets the request.
        new DefaultAgencyRequester(agency(adminId)).run();
        // nanoTime makes the description unique. It is the only way to find the new appointment
        // below, since the requester's run() returns nothing.
        String description = "Visit " + System.nanoTime();
        SendRequest request = new SendRequest();
        request.setCategory_ids("1");
        request.setRequest_description(description);
        request.setService_latitude("39.9612");
        request.setService_longitude("-82.9988");
        request.setServiceprovider_ids(new String[]{"101", "102"});
        // Booked at 10:00 on the given date, and the date part is also what the pending-list query
        // below filters on.
        request.setAppointment_datetime(date + " 10:00:00");
        request.setAppointment_hour("2");
        request.setType_of_services_id("1");
        request.setRoutine_visit_id("");
        request.setService_address("90 W Broad St, Columbus, OH 43215, USA");
        request.setSeeker_timezone(TimeZone.getDefault().getID());
        // Runs on the test thread, so the request is stored on the server before the lookup below.
        new SendRequestRequester(request).run();
        // Pending (REQUEST_SERVICE) list for just that date. A null reply would throw here and
        // fail the setup at once.
        BaseRequest list = new BaseRequest(false, true, false, false);
        list.setDate_value(date);
        BaseResponse pending = (BaseResponse) HTTPOperationController.servicesStatusRequest(list, Service.REQUEST_SERVICE).getResponse();
        // Matched by the unique description rather than by taking the newest row, since earlier
        // tests may have left requests on the same date.
        for (AppointmentData data : pending.getResponse_data().getAppointment_list()) {
            if (description.equals(data.getRequest_description())) {
                return data.getAppointment_id();
            }
        }
        throw new AssertionError("request not made");
    }

    /**
     * Plays the caregiver's side for one appointment: accept, clockin or finish. The reply is
     * returned because some replies carry the push the server would send, which pushOf extracts.
     */
    static String caregiver(String appointmentId, String action) {
        String reply = post(CONTROL, "{\"appointment_id\":\"" + appointmentId + "\",\"action\":\"" + action + "\"}");
        assertTrue(reply, reply.contains("\"ok\":true"));
        return reply;
    }

    static AppointmentData appointment(String id) {
        AppointmentRequest request = new AppointmentRequest();
        request.setAppointment_id(id);
        // Reads the appointment's stored state straight from the API, bypassing the screens, so
        // tests can check what a screen action saved: status, cancel reason, rating, caregiver
        // position, phone number.
        return ((BaseResponse) HTTPOperationController.getAppointment(request).getResponse()).getResponse_data().getTimer_appointment();
    }

    static MainActivity main(Intent intent) {
        return mainController(intent).get();
    }

    static ActivityController<MainActivity> mainController(Intent intent) {
        // Fails with a clear message if login() ended somewhere other than the main screen.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create through resume. Idling the main looper afterwards lets posted
        // fragment transactions and callbacks run before the test looks at the screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Opens the day's list of the calendar behind a drawer row and the appointment's detail. */
    static <T extends Fragment> T openDetail(MainActivity main, int row, Class<? extends Fragment> calendarType, String id, Class<T> detailType) {
        // The appointment must be on the day the calendar lists when it opens; every caller books
        // it for today. waitRows comes before openRow because the list fills only after the API
        // reply.
        drawer(main, row);
        Fragment calendar = waitShown(main, calendarType);
        waitRows(calendar, id, true);
        openRow(calendar, id);
        return waitShown(main, detailType);
    }

    static String text(Fragment fragment, int id) {
        // Assumes the view with this id is a TextView; any other type fails the test with
        // ClassCastException.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static int visibility(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    /** Taps the dialog's list item (a reason, an agency) and, for a single-choice list, OK. */
    static void choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // performItemClick needs a real row view, so one is built from the adapter for that
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Fragment shown(MainActivity main) {
        // Idling first lets pending fragment transactions commit, so the lookup finds the fragment
        // just shown rather than the one before.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static <T extends Fragment> T waitShown(final MainActivity main, final Class<T> type) {
        // waitFor keeps asking until the container holds a T. shown is called a second time so the
        // value returned is a fragment that passed the check.
        return type.cast(waitFor(() -> type.isInstance(shown(main)) ? shown(main) : null));
    }

    /** Taps a drawer row: 3 requested, 4 active, 5 history. */
    static void drawer(MainActivity main, int row) {
        RecyclerView menu = main.findViewById(R.id.lst_menu_items);
        layout(menu);
        ShadowLooper.idleMainLooper();
        // Without the layout above the RecyclerView has no child views, and
        // findViewHolderForAdapterPosition would return null for the row.
        menu.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void layout(View view) {
        // Measures and lays out the whole window at a fixed 1080x1920 pixels. Nothing is drawn
        // under Robolectric, so without this lists and grids create no children. Laying out the
        // root keeps every parent's size consistent.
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
            // Each cell's tag must equal its date as yyyy-MM-dd, and grey neighbour-month cells
            // are searched too.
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
        // The grid's item listener expects an adapter position, so it is taken from the cell; the
        // cell itself is passed as the clicked view.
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
            // Keeps only the digits after the last space, e.g. a label ending " #1234" gives
            // "1234", so rows compare equal to appointment ids.
            ids.add(text.substring(text.lastIndexOf(' ') + 1).replaceAll("\\D", ""));
        }
        return ids;
    }

    static List<String> waitRows(final Fragment calendar, final String id, final boolean present) {
        // Returns the list once the id's presence matches present. A caller can wait for a row to
        // appear (true) or to leave (false), e.g. after a cancel or an agency filter.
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
        // Idling before the click lets pending layout and transactions settle, and idling after
        // runs the work the click posts.
        ShadowLooper.idleMainLooper();
        fragment.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Job 1: the month shows dots on the requested days; a day lists its requests; the agency
     * filter narrows them; a request's detail opens.
     */
    @Test
    public void requestedServicesByDayAndAgency() {
        // The activity is built only after the bookings below, so its first list request already
        // sees them.
        Intent start = login();
        String today = day(0);
        String other = otherDay();
        String first = request(AGENCY_A, today);
        String second = request(AGENCY_B, other);
        // The 15th exists in every month, so setting it never rolls over. E.g. on 31 January, add
        // gives 28 February and the date then becomes 15 February.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 15);
        String later = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(next.getTime());
        request(AGENCY_B, later);

        MainActivity main = main(start);
        drawer(main, 3);
        Fragment calendar = waitShown(main, RequestServiceCalendarFragment.class);
        waitRows(calendar, first, true);
        // Both of this month's days carry dots, though the day list shows only today's requests.
        assertTrue(dotted(calendar, today));
        assertTrue(dotted(calendar, other));

        // The next month has its own requested days; back in this month the day list is today's.
        // Each month's reply asks for a day list; a late one would replace the picked day's.
        click(calendar, R.id.next_month);
        waitFor(() -> dotted(calendar, later) && backgroundIdle());
        click(calendar, R.id.previous_month);
        waitFor(() -> dotted(calendar, today) && backgroundIdle());
        // Today's list reloads on return, so waiting for the row confirms fresh rows rather than
        // stale ones.
        waitRows(calendar, first, true);

        // Picking the other day replaces the list: the second request appears and today's
        // disappears.
        pickDay(calendar, other);
        List<String> rows = waitRows(calendar, second, true);
        assertFalse(rows.contains(first));

        pickDay(calendar, today);
        waitRows(calendar, first, true);
        // The agency filter (shown with more than one agency) narrows the month and the day to
        // the second agency's requests.
        assertEquals(View.VISIBLE, MainActivity.img_menu.getVisibility());
        MainActivity.img_menu.performClick();
        // Accepts only a support-library AlertDialog, so a framework dialog shown earlier does not
        // match.
        android.support.v7.app.AlertDialog agencies = waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                ? (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        android.widget.ListView names = agencies.getListView();
        // The agency is found by its displayed name, not a fixed position, since the list order
        // comes from the server. If the name is absent, position stays -1.
        int position = -1;
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            if ("Westerville Care Partners".equals(names.getAdapter().getItem(i))) position = i;
        }
        names.performItemClick(names.getAdapter().getView(position, null, names), position, position);
        // The filter removes today's request, booked with the other agency, from both the day list
        // and the month dots. The other day's request, booked with the chosen agency, keeps its
        // dot.
        waitRows(calendar, first, false);
        waitFor(() -> !dotted(calendar, today));
        assertTrue(dotted(calendar, other));

        pickDay(calendar, other);
        waitRows(calendar, second, true);
        openRow(calendar, second);
        RequestServiceDetailFragment detail = waitShown(main, RequestServiceDetailFragment.class);
        assertTrue(((TextView) detail.getView().findViewById(R.id.txt_booking_id)).getText().toString().endsWith(second));
    }

    /**
     * Each calendar: a grey day of the neighbouring month, tapped, shows that month with its
     * appointment days marked; an agency picked in the menu's dialog reloads the shown calendar;
     * from the 31st (the screen's day) the month buttons move one month.
     */
    @Test
    public void calendarsNeighbourDayAgencyAndMonthButtons() throws Exception {
        Intent start = login();
        // Finds a date shown as a grey cell. Usually it is the last day of the previous month, or
        // next month's 1st when this month starts on a Sunday. In the rare case of a 28-day month
        // starting on a Sunday, the calendar must move to next month; that month also starts on a
        // Sunday, so the date becomes the 1st of the month after it.
        Calendar grey = Calendar.getInstance();
        grey.set(Calendar.DAY_OF_MONTH, 1);
        // A 28-day month starting on a Sunday has no grey days; the next month has.
        boolean next = grey.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && grey.getActualMaximum(Calendar.DAY_OF_MONTH) == 28;
        grey.add(Calendar.MONTH, next ? 1 : 0);
        // The day before the shown month's first, or, if that is a Sunday, the next month's first.
        boolean sunday = grey.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        grey.add(sunday ? Calendar.MONTH : Calendar.DAY_OF_MONTH, sunday ? 1 : -1);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(grey.getTime());
        // Three bookings on that date: one left requested, one accepted, one finished. The
        // requested, active and history calendars each then have an appointment there to dot.
        request(AGENCY_A, date);
        caregiver(request(AGENCY_A, date), "accept");
        String done = request(AGENCY_A, date);
        caregiver(done, "accept");
        caregiver(done, "clockin");
        caregiver(done, "finish");
        MainActivity main = main(start);

        Class<?>[] types = {RequestServiceCalendarFragment.class, ActiveServiceCalendarFragment.class, CalendarFragment.class};
        // Drawer rows 3 to 5 map in order onto the three calendar types in types.
        for (int row = 3; row <= 5; row++) {
            drawer(main, row);
            Fragment calendar = waitShown(main, (Class<? extends Fragment>) types[row - 3]);
            waitFor(AppointmentsTest::backgroundIdle);
            // In the rare case the grey date belongs to the month after next, so the calendar
            // first moves to next month.
            if (next) click(calendar, R.id.next_month);
            waitFor(AppointmentsTest::backgroundIdle);
            // Tapping the grey day moves the calendar to that day's month; the dot then shows its
            // appointment days have loaded.
            pickDay(calendar, date);
            waitFor(() -> dotted(calendar, date));

            waitFor(AppointmentsTest::backgroundIdle);
            // Keeping the latest dialog lets the wait tell the newly opened agency dialog apart
            // from the one left by the previous loop pass.
            Dialog before = ShadowDialog.getLatestDialog();
            MainActivity.img_menu.performClick();
            android.support.v7.app.AlertDialog agencies = waitFor(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != before && dialog != null && dialog.isShowing() ? (android.support.v7.app.AlertDialog) dialog : null;
            });
            android.widget.ListView names = agencies.getListView();
            // Choosing an agency starts a reload. The progress bar is checked right after the
            // click, and the 50 ms latency keeps it up until then.
            names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
            assertEquals(View.VISIBLE, visibility(calendar, R.id.rl_progress_bar));
            waitFor(AppointmentsTest::backgroundIdle);

            // Sets the calendar's private month by reflection to the 31st. Adding a month to 31
            // January clamps to 28 February instead of skipping to March, and going back from 31
            // March also lands in February, so both show February 2027.
            GregorianCalendar month = (GregorianCalendar) field(calendar, "month");
            month.set(2027, Calendar.JANUARY, 31);
            click(calendar, R.id.next_month);
            assertEquals("February 2027", text(calendar, R.id.display_current_date));
            month.set(2027, Calendar.MARCH, 31);
            click(calendar, R.id.previous_month);
            assertEquals("February 2027", text(calendar, R.id.display_current_date));
            // Drains the reload the month change started before the loop opens the next calendar.
            waitFor(AppointmentsTest::backgroundIdle);
        }
    }

    /**
     * Job 2: a request cancelled with a reason leaves the requested list; once the caregiver has
     * clocked in, the server refuses the cancel and the screen shows its message.
     */
    @Test
    public void cancelRequestWithReason() {
        Intent start = login();
        // Two requests for today: the caregiver starts this one after the detail opens, and the
        // other is cancelled normally.
        String started = request(AGENCY_A, day(0));
        String id = request(AGENCY_A, day(0));
        MainActivity main = main(start);

        RequestServiceDetailFragment detail = openDetail(main, 3, RequestServiceCalendarFragment.class, started, RequestServiceDetailFragment.class);
        // The caregiver clocks in only after the detail has loaded, so the screen still offers
        // cancel and only the server can refuse it.
        caregiver(started, "accept");
        caregiver(started, "clockin");
        click(detail, R.id.btn_cancel);
        // Chooses the first reason. The toast that follows carries the server's refusal.
        choose((AlertDialog) ShadowDialog.getLatestDialog(), 0);
        assertEquals("This appointment can no longer be cancelled", waitFor(ShadowToast::getTextOfLatestToast));
        main.onBackPressed();

        Fragment calendar = waitShown(main, RequestServiceCalendarFragment.class);
        waitRows(calendar, id, true);
        openRow(calendar, id);
        detail = waitShown(main, RequestServiceDetailFragment.class);
        click(detail, R.id.btn_cancel);
        // Second reason in the list; the server stores it as cancel reason 2.
        choose((AlertDialog) ShadowDialog.getLatestDialog(), 1);
        calendar = waitShown(main, RequestServiceCalendarFragment.class);
        // A successful cancel returns to the requested calendar, where the row must disappear.
        waitRows(calendar, id, false);
        AppointmentData cancelled = appointment(id);
        assertEquals("6", cancelled.getStatus());
        assertEquals("2", cancelled.getCancel_reason());
    }

    /**
     * Job 3: once the caregiver accepts and clocks in, the appointment is in the active calendar;
     * its detail has the distance and time that Track shows, with the caregiver's position, which
     * moves when the caregiver moves; a Track screen the user has left follows it no longer.
     */
    @Test
    public void activeServiceTrackedAsTheCaregiverMoves() throws Exception {
        Intent start = login();
        String id = request(AGENCY_A, day(0));
        caregiver(id, "accept");
        caregiver(id, "clockin");
        // Location permissions and a GPS fix at the coordinates request() books are set before the
        // activity is built, so the screens have a position from the start.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9612);
        here.setLongitude(-82.9988);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        MainActivity main = main(start);

        RideHistoryDetailFragment detail = openDetail(main, 4, ActiveServiceCalendarFragment.class, id, RideHistoryDetailFragment.class);
        assertTrue(text(detail, R.id.txt_booking_id).endsWith(id));
        assertEquals(main.getString(R.string.inprocess), text(detail, R.id.txt_status));
        assertEquals(View.VISIBLE, visibility(detail, R.id.btn_track));
        // Waits for distance, which the detail fills in after its reply. time is read right after
        // and then compared with Track's.
        String distance = waitFor(() -> (String) field(detail, "distance"));
        String time = (String) field(detail, "time");
        click(detail, R.id.btn_track);

        TrackFragment track = waitShown(main, TrackFragment.class);
        assertEquals(distance, text(track, R.id.txt_customerDistance));
        assertEquals(time, text(track, R.id.txt_customertime));
        // getMapAsync hands the map to a callback. The one-element array lets the lambda store it,
        // and idling the looper delivers it.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) track.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        AppointmentData active = appointment(id);
        double lat = Double.parseDouble(active.getCaregiver_current_lat());
        double lng = Double.parseDouble(active.getCaregiver_current_lng());
        // The caregiver's first marker must sit at the position the server holds for the
        // appointment, within 1e-6 degrees.
        Marker first = waitFor(() -> caregiverMarker(map[0]));
        assertEquals(lat, first.getPosition().latitude, 1e-6);
        assertEquals(lng, first.getPosition().longitude, 1e-6);

        // Moves the caregiver 0.004 degrees north and 0.003 degrees west. The wait checks the
        // latitude and the next assertion the longitude, so the marker must follow on both axes.
        caregiver("{\"appointment_id\":\"" + id + "\",\"action\":\"move\",\"lat\":" + (lat + 0.004) + ",\"lng\":" + (lng - 0.003) + "}");
        Marker moved = waitFor(() -> {
            Marker marker = caregiverMarker(map[0]);
            return marker != null && Math.abs(marker.getPosition().latitude - lat - 0.004) < 1e-6 ? marker : null;
        });
        assertEquals(lng - 0.003, moved.getPosition().longitude, 1e-6);

        // Leaving Track and opening it again gives a new screen with a new map.
        main.onBackPressed();
        click(waitShown(main, RideHistoryDetailFragment.class), R.id.btn_track);
        TrackFragment again = waitShown(main, TrackFragment.class);
        GoogleMap[] againMap = new GoogleMap[1];
        ((SupportMapFragment) again.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> againMap[0] = m);
        // Waits until the new map has drawn the user's own marker, titled Position, before moving
        // the caregiver again.
        waitFor(() -> againMap[0] != null && againMap[0].getMarkers().stream().anyMatch(m -> "Position".equals(m.getTitle())));
        caregiver("{\"appointment_id\":\"" + id + "\",\"action\":\"move\",\"lat\":" + (lat + 0.008) + ",\"lng\":" + lng + "}");
        waitFor(() -> caregiverMarker(againMap[0]) != null && Math.abs(caregiverMarker(againMap[0]).getPosition().latitude - lat - 0.008) < 1e-6);
        // After the second move only the new map's marker follows. The first map's marker stays at
        // the first move's latitude, lat + 0.004.
        assertEquals(lat + 0.004, caregiverMarker(map[0]).getPosition().latitude, 1e-6);
    }

    /** The caregiver's marker (its title is the caregiver's name), as TrackFragment draws it. */
    static Marker caregiverMarker(GoogleMap map) {
        for (Marker marker : map.getMarkers()) {
            // Matches the seeded caregiver's name, which TrackFragment uses as the marker title;
            // null until that marker is added.
            if ("Maria".equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Sends a raw command for actions that need extra fields, such as move coordinates or a video
     * URL, with the same ok check as caregiver(id, action).
     */
    static String caregiver(String json) {
        String reply = post(CONTROL, json);
        assertTrue(reply, reply.contains("\"ok\":true"));
        return reply;
    }

    /**
     * The active detail's forms open one by one, and its video plays once the caregiver has
     * recorded one; without a video the screen says it cannot be played. Call, once the phone
     * permission it asks for is granted, calls the caregiver.
     */
    @Test
    public void activeServiceFormsAndVideo() {
        Intent start = login();
        // withVideo is clocked in with a video URL. without is only accepted, so it has no video
        // but is still listed as active.
        String withVideo = request(AGENCY_A, day(0));
        String without = request(AGENCY_A, day(0));
        caregiver(withVideo, "accept");
        caregiver("{\"appointment_id\":\"" + withVideo + "\",\"action\":\"clockin\",\"video_url\":\"https://admin.appserver.example/uploads/visit.mp4\"}");
        caregiver(without, "accept");
        // Location granted earlier, so the phone permission is the only one asked here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = main(start);

        RideHistoryDetailFragment detail = openDetail(main, 4, ActiveServiceCalendarFragment.class, without, RideHistoryDetailFragment.class);
        // The call button first asks for CALL_PHONE. Granting it and passing the result back to
        // the activity is what lets the call intent go out.
        click(detail, R.id.btn_call);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = waitFor(() -> {
            Intent intent = shadowOf(main).getNextStartedActivity();
            return intent != null && Intent.ACTION_CALL.equals(intent.getAction()) ? intent : null;
        });
        // The dialled number must be the one the server stores for the appointment.
        assertEquals("tel:" + appointment(without).getMobile(), call.getDataString());
        click(detail, R.id.btn_video);
        assertEquals(main.getString(R.string.video_not_able), dialogMessage(null));
        // mDialog is a static field of the fragment. It is dismissed so the next screen's clicks
        // and dialogs are not blocked.
        RideHistoryDetailFragment.mDialog.dismiss();
        main.onBackPressed();

        Fragment calendar = waitShown(main, ActiveServiceCalendarFragment.class);
        waitRows(calendar, withVideo, true);
        openRow(calendar, withVideo);
        RideHistoryDetailFragment videoDetail = waitShown(main, RideHistoryDetailFragment.class);
        // Waits until the detail has read the video URL from its reply; clicking earlier would
        // find none.
        waitFor(() -> field(videoDetail, "videoURL"));
        click(videoDetail, R.id.btn_video);
        Intent video = nextStarted(main, VideoActivity.class);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://admin.appserver.example/uploads/visit.mp4", video.getStringExtra(VideoActivity.KEY_VIDEO));
        // Building VideoActivity from that intent checks it starts with the extra.
        Robolectric.buildActivity(VideoActivity.class, video).setup();

        click(videoDetail, R.id.btn_form);
        FormServiceFragment forms = waitShown(main, FormServiceFragment.class);
        RecyclerView list = forms.getView().findViewById(R.id.rv_ride_history);
        // The forms list fills after its reply. It must hold three forms, and the second is
        // opened.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        CategoryFormFragment form = waitShown(main, CategoryFormFragment.class);
        WebView web = form.getView().findViewById(R.id.webView);
        assertEquals("https://admin.appserver.example/forms/appointment?appointment_id=" + withVideo + "&form=1",
                shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Job 4: once the caregiver finishes, the appointment is in the history calendar, completed,
     * with its clock times and the rate button.
     */
    @Test
    public void pastServiceInHistory() {
        Intent start = login();
        String id = finished();
        MainActivity main = main(start);

        RideHistoryDetailFragment detail = openDetail(main, 5, CalendarFragment.class, id, RideHistoryDetailFragment.class);
        assertEquals("Completed", text(detail, R.id.txt_status));
        assertFalse(text(detail, R.id.txt_clockinVal).isEmpty());
        assertFalse(text(detail, R.id.txt_clockoutVal).isEmpty());
        assertEquals(View.VISIBLE, visibility(detail, R.id.btn_ratereview));
        // A completed appointment hides the forms button and offers rating instead.
        assertEquals(View.GONE, visibility(detail, R.id.btn_form));
    }

    static String finished() {
        // Takes the appointment through accept, clock-in and finish, so it ends up in today's
        // history.
        String id = request(AGENCY_A, day(0));
        caregiver(id, "accept");
        caregiver(id, "clockin");
        caregiver(id, "finish");
        return id;
    }

    /**
     * Job 5: no stars shows the screen's message; five stars with a compliment sends the review
     * and the detail then shows it rated.
     */
    @Test
    public void rateFiveStarsWithCompliment() {
        Intent start = login();
        String id = finished();
        MainActivity main = main(start);

        RideHistoryDetailFragment detail = openDetail(main, 5, CalendarFragment.class, id, RideHistoryDetailFragment.class);
        click(detail, R.id.btn_ratereview);
        NewRateReviewFragment rate = waitShown(main, NewRateReviewFragment.class);
        // Submitting with no stars must only show the validation toast and stay on the rating
        // screen.
        click(rate, R.id.btn_submit);
        assertEquals(main.getString(R.string.ratevalid), ShadowToast.getTextOfLatestToast());

        ((RatingBar) rate.getView().findViewById(R.id.ratingbar)).setRating(5);
        // img_list opens the compliment list, and the second compliment is picked before the
        // review is typed.
        click(rate, R.id.img_list);
        RecyclerView compliments = rate.getView().findViewById(R.id.recylerview);
        layout(compliments);
        compliments.getChildAt(1).performClick();
        ((EditText) rate.getView().findViewById(R.id.edt_writereview)).setText("Kind and on time");
        // before lets dialogMessage look only at a dialog opened by this submit.
        Dialog before = ShadowDialog.getLatestDialog();
        click(rate, R.id.btn_submit);
        assertEquals("Thank you for your review", dialogMessage(before));
        ShadowDialog.getLatestDialog().dismiss();

        AppointmentData rated = appointment(id);
        // The server stores the rating as text; five stars read back as 5.0.
        assertEquals(5.0, Double.parseDouble(rated.getRating()), 0);
        Fragment calendar = waitShown(main, CalendarFragment.class);
        waitRows(calendar, id, true);
        openRow(calendar, id);
        detail = waitShown(main, RideHistoryDetailFragment.class);
        // Once rated, the detail hides the rate button and shows the stored stars.
        assertEquals(View.GONE, visibility(detail, R.id.btn_ratereview));
        assertEquals(5f, ((RatingBar) detail.getView().findViewById(R.id.ratingbar)).getRating(), 0);
    }

    /**
     * Job 5: fewer than five stars go to PoorRateReviewFragment, which asks what went wrong and
     * sends the review.
     */
    @Test
    public void poorRatingAsksWhatWentWrong() {
        Intent start = login();
        String id = finished();
        MainActivity main = main(start);

        RideHistoryDetailFragment detail = openDetail(main, 5, CalendarFragment.class, id, RideHistoryDetailFragment.class);
        click(detail, R.id.btn_ratereview);
        NewRateReviewFragment rate = waitShown(main, NewRateReviewFragment.class);
        ((RatingBar) rate.getView().findViewById(R.id.ratingbar)).setRating(2);
        ((EditText) rate.getView().findViewById(R.id.edt_writereview)).setText("Came late");
        // Fewer than five stars, here two, leads to PoorRateReviewFragment, which carries over the
        // typed review.
        click(rate, R.id.btn_submit);

        PoorRateReviewFragment poor = waitShown(main, PoorRateReviewFragment.class);
        assertEquals("Poor", text(poor, R.id.txt_rating_type));
        assertEquals("Came late", text(poor, R.id.edt_writereview));
        // Submitting with no reason shows the validation toast. The first reason is then chosen
        // and the review sent.
        click(poor, R.id.btn_submit);
        assertEquals(main.getString(R.string.whats_wrong_valid), ShadowToast.getTextOfLatestToast());
        RadioGroup reasons = poor.getView().findViewById(R.id.rg_whats_wrong);
        reasons.getChildAt(0).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        click(poor, R.id.btn_submit);
        assertEquals("Thank you for your review", dialogMessage(before));
        assertEquals(2.0, Double.parseDouble(appointment(id).getRating()), 0);
    }

    /**
     * Job 6: a new push token reaches the server while logged in; a push about an appointment,
     * sent to that token, opens its detail ("request") or, once finished, the rating ("requesty").
     */
    @Test
    public void pushOpensTheAppointment() throws Exception {
        Intent start = login();
        String id = request(AGENCY_A, day(0));
        ActivityController<MainActivity> controller = mainController(start);
        MainActivity main = controller.get();

        // Starts InstanceIDService as the system would; the current token must end up stored in
        // preferences.
        Robolectric.buildService(InstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, EvbeRiaPreferencesManager.getInstance().getDeviceToken());
        // The token upload runs in the background. Waiting lets it reach the server before the
        // caregiver's push is addressed to a token.
        waitFor(AppointmentsTest::backgroundIdle);
        caregiver(id, "accept");
        JsonObject push = pushOf(caregiver(id, "clockin"));
        // The push is addressed to the new token, which shows the server received it.
        assertEquals(token, push.get("device_token").getAsString());

        deliver(controller, push);
        RideHistoryDetailFragment detail = waitShown(main, RideHistoryDetailFragment.class);
        assertTrue(text(detail, R.id.txt_booking_id).endsWith(id));

        // The finish push carries another action, which opens the rating screen for the same
        // appointment.
        deliver(controller, pushOf(caregiver(id, "finish")));
        NewRateReviewFragment rate = waitShown(main, NewRateReviewFragment.class);
        assertTrue(text(rate, R.id.txt_id).endsWith(id));
    }

    static JsonObject pushOf(String reply) {
        // Takes the push object out of a control reply.
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("push");
    }

    /** Whether the app's background requests have all finished. */
    static boolean backgroundIdle() throws Exception {
        // Reads the executor's private pool by reflection; idle means no task running and none
        // queued.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field(BackgroundExecutor.getInstance(), "executorService");
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /**
     * Hands the push to the app's MessagingService as the push service would, and taps the
     * notification it shows; the main screen is single-top, so the running one gets the intent.
     */
    static void deliver(ActivityController<MainActivity> controller, JsonObject push) throws Exception {
        Intent message = new Intent();
        // Copies these four keys from the push as intent extras. A missing key makes get() return
        // null, and getAsString then throws.
        for (String key : new String[]{"message", "status", "action", "appointment_id"}) {
            message.putExtra(key, push.get(key).getAsString());
        }
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification, whose text must be the push message.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(push.get("message").getAsString(), String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // Checks MainActivity is single-top before the tap is delivered with newIntent, the way a
        // running single-top activity receives it.
        ActivityInfo info = controller.get().getPackageManager().getActivityInfo(tap.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        controller.newIntent(tap);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A calendar whose session was replaced by a login elsewhere shows the server's message and
     * offers the login screen, with the user logged out.
     */
    @Test
    public void replacedSessionLeadsToLogin() {
        MainActivity main = main(login());
        // Logs the same user in again outside the screens. The first call's reply carries an OTP,
        // and the second call sends it back, replacing the session the activity holds.
        BaseResponse sent = (BaseResponse) HTTPOperationController.loginUser(new LoginRequest(EMAIL, PASSWORD,
                LoginAuthention.LOGIN_NONVALID_AUTH.value, "1", "", "")).getResponse();
        HTTPOperationController.loginUser(new LoginRequest(EMAIL, PASSWORD, LoginAuthention.LOGIN_VALID_AUTH.value, "1",
                sent.getResponse_data().getOtp(), ""));
        Dialog before = ShadowDialog.getLatestDialog();
        // Opening the history calendar makes an API call with the old session, and the server's
        // refusal message is shown in a dialog.
        drawer(main, 5);
        assertEquals("User already logged in different device", dialogMessage(before));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog opens the login screen, and the app no longer counts the user as
        // logged in.
        nextStarted(main, LoginActivity.class);
        assertFalse(EvbeRiaPreferencesManager.getInstance().isLogin());
    }
}
