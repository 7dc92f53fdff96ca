package evberia.seeker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.activity.OTPActivity;
import evberia.seeker.adapter.Utility;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing home-health agencies: categories, the paged and searchable agency list, an agency's
 * screen (select, unselect) and the default agency, as a newly registered user.
 */
@Config(qualifiers = "w360dp-h740dp")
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
        // request_type 3 answers with the SMS and email OTPs. request_type 5 sends them back with
        // admin_id to finish the sign-up. data() fails the test on either refusal.
        JsonObject otps = data(post(API + "signupseeker", "{\"request_type\":\"3\",\"email\":\"" + email + "\",\"mobile\":\"" + mobile
                + "\",\"password\":\"" + password + "\",\"name\":\"Ann\",\"lastname\":\"Lee\",\"country_code\":\"+1\"}"));
        data(post(API + "signupseeker", "{\"request_type\":\"5\",\"email\":\"" + email + "\",\"mobile\":\"" + mobile
                + "\",\"password\":\"" + password + "\",\"name\":\"Ann\",\"lastname\":\"Lee\",\"country_code\":\"+1\",\"admin_id\":\"" + adminId
                + "\",\"sms_otp\":\"" + otps.get("sms_otp").getAsString() + "\",\"email_otp\":\"" + otps.get("email_otp").getAsString() + "\"}"));
        // startMain reads this, so every test calls newUserLoggedIn before startMain.
        mainIntent = logIn(email, password);
        return email;
    }

    /** Logs in through the login and OTP screens; returns the intent the OTP screen started. */
    static Intent logIn(String email, String password) {
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(password);
        click(login.findViewById(R.id.loginbutton));
        // The login screen opens the OTP screen, which carries the expected code as its OTP extra.
        Intent otpIntent = nextScreen(login);
        // Each screen stops once the next one covers it.
        loginScreen.pause().stop();
        ActivityController<OTPActivity> otpScreen = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup();
        OTPActivity otp = otpScreen.get();
        ((EditText) otp.findViewById(R.id.enterotp_edittext)).setText(otpIntent.getStringExtra(OTPActivity.OTP));
        click(otp.findViewById(R.id.verifybutton));
        // The screen after verifying is the one startMain expects to be MainActivity.
        Intent next = nextScreen(otp);
        otpScreen.pause().stop();
        return next;
    }

    /** The next activity started, past the location permission prompts the home screen starts. */
    static Intent nextScreen(Activity activity) {
        // Gives null, and so keeps waiting, while nothing has started or only a permission request
        // has. The result is the first real screen.
        return waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next == null || "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()) ? null : next;
        });
    }

    /**
     * Fails with the whole reply as the message unless response_status is 1, and returns
     * response_data.
     */
    static JsonObject data(String reply) {
        JsonObject json = new JsonParser().parse(reply).getAsJsonObject();
        assertEquals(reply, 1, json.get("response_status").getAsInt());
        return json.getAsJsonObject("response_data");
    }

    /**
     * Set by newUserLoggedIn and read by startMain and refusalsShow. Being static, it keeps the
     * last login until the next one replaces it.
     */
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
        // A row has a view holder only once laid out, so it is scrolled into view before the wait
        // for its holder.
        menu.scrollToPosition(index);
        waitFor(() -> menu.findViewHolderForAdapterPosition(index)).itemView.performClick();
        // Runs what the click posted, such as the fragment change.
        ShadowLooper.idleMainLooper();
    }

    static Fragment shown(MainActivity main) {
        // Pending fragment transactions are run first, so the container holds the screen the last
        // step opened.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The row of the list showing text in the view textId, once the list shows it. */
    static View row(MainActivity main, int listId, int textId, String text) {
        return waitFor(() -> {
            RecyclerView list = shown(main).getView().findViewById(listId);
            // The fragment's list may not be built or filled yet; null keeps the wait going.
            if (list == null || list.getAdapter() == null) return null;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Only laid-out rows have a holder, so the row looked for must be on screen.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && text.equals(((TextView) holder.itemView.findViewById(textId)).getText().toString())) {
                    return holder.itemView;
                }
            }
            return null;
        });
    }

    /**
     * Counts the adapter's items, not laid-out rows. The categories and the agency list both use
     * rv_ride_history.
     */
    static int rows(MainActivity main) {
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_ride_history);
        return list.getAdapter().getItemCount();
    }

    static void click(View view) {
        // Idled before, so the view's screen has settled, and after, so the work the click posted
        // has run.
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void back(MainActivity main) {
        click(main.findViewById(R.id.iv_back));
    }

    static void openCategory(MainActivity main, String category) {
        click(row(main, R.id.rv_ride_history, R.id.tv_healthIssueName, category));
        assertTrue(shown(main) instanceof AgancyFragment);
    }

    /** Opens the agency's screen from the list and taps its check. */
    static void tapCheck(MainActivity main, String agency) {
        click(row(main, R.id.rv_ride_history, R.id.tv_agency_name, agency));
        assertTrue(shown(main) instanceof AgencyInfoFragment);
        // The agency's screen must belong to the agency tapped, not to an earlier one.
        assertEquals(agency, ((TextView) main.findViewById(R.id.txt_agency)).getText().toString());
        click(main.findViewById(R.id.img_check));
    }

    static int setDefaultVisibility(MainActivity main, String agency) {
        // The set-default link shows only on a selected agency that is not already the default.
        return row(main, R.id.rv_ride_history, R.id.tv_agency_name, agency).findViewById(R.id.tv_set_default).getVisibility();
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
        // The first page holds 30 agencies.
        waitFor(() -> rows(main) == 30);

        RecyclerView list = shown(main).getView().findViewById(R.id.rv_ride_history);
        // A scroll far past the end reaches the list's end, which asks for the next page: 2 more,
        // 32 in all.
        list.scrollBy(0, 100000);
        waitFor(() -> rows(main) == 32);

        ((EditText) main.findViewById(R.id.address)).setText("grove");
        click(main.findViewById(R.id.btnGo));
        // The search replaces the list rather than adding to it.
        waitFor(() -> rows(main) == 1);
        row(main, R.id.rv_ride_history, R.id.tv_agency_name, "Grove City Hospice");
    }

    /**
     * After later pages (the last one empty), a search pages on its own scroll; a default set from
     * its second page reloads the first page alone; a search that matches nothing empties the list
     * and says so.
     */
    @Test
    public void agencyListAfterLaterPages() {
        newUserLoggedIn("5");
        MainActivity main = startMain();
        drawerRow(main, 1);
        openCategory(main, "Hospice");
        waitFor(() -> rows(main) == 30);
        RecyclerView list = shown(main).getView().findViewById(R.id.rv_ride_history);
        View progress = shown(main).getView().findViewById(R.id.rl_progress_bar);
        list.scrollBy(0, 100000);
        waitFor(() -> rows(main) == 32);
        // A further page comes back empty: the progress bar shows while it is asked for, then
        // goes, and the count stays 32.
        list.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);

        ((EditText) main.findViewById(R.id.address)).setText("hospice");
        click(main.findViewById(R.id.btnGo));
        // The search starts again from its own first page of 30.
        waitFor(() -> rows(main) == 30 && progress.getVisibility() == View.GONE);
        // Up and then down to the end, so a scroll reaches the end of the search's list and asks
        // for its second page.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        waitFor(() -> rows(main) == 32);

        // Back to the top, so Olentangy's row is laid out and row() can find it.
        list.scrollToPosition(0);
        click(row(main, R.id.rv_ride_history, R.id.tv_agency_name, "Olentangy Hospice").findViewById(R.id.tv_set_default));
        // Setting the default reloads the first page alone: 32 rows become 30.
        waitFor(() -> rows(main) == 30);

        ((EditText) main.findViewById(R.id.address)).setText("nowhere");
        click(main.findViewById(R.id.btnGo));
        waitFor(() -> rows(main) == 0);
        assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.tvnodatafound).getVisibility());
    }

    /**
     * Selecting Riverside (selected at once, as the app does for that agency) opens its consent
     * screen; made the default, its name shows in the drawer header once the home screen has
     * loaded it; the former default (Bexley) can then be unselected.
     */
    @Test
    public void chooseSelectDefaultAndUnselect() {
        newUserLoggedIn("6");
        MainActivity main = startMain();
        drawerRow(main, 1);
        openCategory(main, "Home Health");
        // Riverside is not selected yet, so its row offers no set-default link.
        assertEquals(View.GONE, setDefaultVisibility(main, "Riverside Home Health"));
        tapCheck(main, "Riverside Home Health");
        waitFor(() -> shown(main) instanceof ConsentsFragment);
        waitFor(() -> "Riverside Home Health".equals(((TextView) main.findViewById(R.id.tv_displa_name)).getText().toString()));

        // Back from the consents and then from the agency's screen to the list.
        back(main);
        back(main);
        assertTrue(shown(main) instanceof AgancyFragment);
        waitFor(() -> setDefaultVisibility(main, "Riverside Home Health") == View.VISIBLE);
        click(row(main, R.id.rv_ride_history, R.id.tv_agency_name, "Riverside Home Health").findViewById(R.id.tv_set_default));
        // The stored public key becomes the new default agency's key; it is kept encrypted, hence
        // getDecrypted.
        waitFor(() -> "pk_test_agency_1_riverside".equals(Utility.getDecrypted(EvbeRiaPreferencesManager.getInstance().getPublicKey())));

        // The home screen loads the default's display name; the drawer header is checked after the
        // list and back, once that name is stored.
        drawerRow(main, 0);
        waitFor(() -> "Riverside Home Health".equals(EvbeRiaPreferencesManager.getInstance().getDisplayNameKey()));
        drawerRow(main, 1);
        openCategory(main, "Home Health");
        back(main);
        assertEquals("Riverside Home Health", ((TextView) main.findViewById(R.id.tv_agency)).getText().toString());

        openCategory(main, "Home Health");
        tapCheck(main, "Bexley Home Health");
        ImageView check = main.findViewById(R.id.img_check);
        // Unselecting swaps the check for the uncheck drawable.
        waitFor(() -> shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.uncheck);
        back(main);
        // Once unselected, Bexley's row loses its set-default link.
        waitFor(() -> setDefaultVisibility(main, "Bexley Home Health") == View.GONE);
    }

    /**
     * The server's refusals show: unselecting the default agency; a session replaced by a login
     * elsewhere, on the agency list (which offers the login screen) and on the categories.
     */
    @Test
    public void refusalsShow() {
        // With adminId "6", Bexley Home Health is the default, so unselecting it is refused.
        String email = newUserLoggedIn("6");
        MainActivity main = startMain();
        drawerRow(main, 1);
        openCategory(main, "Home Health");
        tapCheck(main, "Bexley Home Health");
        dialogWith("You cannot remove your default agency");

        back(main);
        back(main);
        assertTrue(shown(main) instanceof HomeHealthFragment);
        // The list is loaded before the session is replaced, so only the tap meets the refusal.
        View homeHealth = row(main, R.id.rv_ride_history, R.id.tv_healthIssueName, "Home Health");
        // auth 1 answers with an OTP, and auth 2 with that OTP logs the same user in again. That
        // second login replaces the session the app holds.
        String otp = data(post(API + "loginseeker", "{\"email\":\"" + email + "\",\"password\":\"Password@123\",\"auth\":\"1\",\"login_type\":\"1\"}")).get("otp").getAsString();
        data(post(API + "loginseeker", "{\"email\":\"" + email + "\",\"password\":\"Password@123\",\"auth\":\"2\",\"login_type\":\"1\",\"otp\":\"" + otp + "\"}"));
        click(homeHealth);
        // OK on the refusal sends the user to the login screen.
        dialogWith("User already logged in different device").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());

        // A new main screen on the same intent still holds the replaced session; opening the
        // categories (drawer row 1) meets the same refusal.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        drawerRow(again, 1);
        dialogWith("User already logged in different device");
    }

    /**
     * An agency whose consent forms are not all signed is not selected: its consent screen opens
     * instead. Once they are signed, selecting asks first: No leaves the agency's screen unselected,
     * Yes selects it and opens its consent screen.
     */
    @Test
    public void selectingNeedsSignedFormsAndConfirmation() {
        newUserLoggedIn("1");
        MainActivity main = startMain();
        drawerRow(main, 1);
        openCategory(main, "Home Health");
        tapCheck(main, "Short North Nursing");
        waitFor(() -> shown(main) instanceof ConsentsFragment);
        waitFor(() -> "Short North Nursing".equals(((TextView) main.findViewById(R.id.tv_displa_name)).getText().toString()));
        // The first form starts out incomplete.
        waitFor(() -> main.getString(R.string.txt_status_incomplete).equals(ConsentFormsTest.status(main, 0)));
        // Form 0 is signed through the screen. Forms 1 to 7 are then signed by posting to the URL
        // it loaded with the form number changed, so that URL must contain "&form=0".
        String url = shadowOf((WebView) ConsentFormsTest.openAndSign(main, 0)).getLastLoadedUrl();
        for (int form = 1; form < 8; form++) {
            post(url.replace("&form=0", "&form=" + form), "signature=Ann+Lee&agree=1");
        }
        // Back from the form, the consents and the agency's screen to the list.
        back(main);
        back(main);
        back(main);
        assertTrue(shown(main) instanceof AgancyFragment);
        // Signing alone does not select the agency: no set-default link yet.
        waitFor(() -> setDefaultVisibility(main, "Short North Nursing") == View.GONE);

        // Must match the dialog's text exactly, including the newline.
        String question = "Are you sure! \nYou want to apply signature copied to all forms for Short North Nursing.";
        tapCheck(main, "Short North Nursing");
        dialogWith(question).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(shown(main) instanceof AgancyFragment);
        waitFor(() -> setDefaultVisibility(main, "Short North Nursing") == View.GONE);

        tapCheck(main, "Short North Nursing");
        dialogWith(question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(main) instanceof ConsentsFragment);
        back(main);
        back(main);
        // Yes selects the agency, so its row now offers the set-default link.
        waitFor(() -> setDefaultVisibility(main, "Short North Nursing") == View.VISIBLE);
    }
}
