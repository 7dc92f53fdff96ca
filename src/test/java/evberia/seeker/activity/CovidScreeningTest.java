package evberia.seeker.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.dialogfragment.CoronavirusDialogFragment;
import evberia.seeker.enums.LoginAuthention;
import evberia.seeker.fragment.covid.Info.InfoFragment;
import evberia.seeker.fragment.covid.covidtest.TestTypeFragment;
import evberia.seeker.fragment.covid.result.ResultViewFragment;
import evberia.seeker.fragment.covid.symptoms.SymptomFragment;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.request.LoginRequest;
import evberia.seeker.model.request.SignInRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.LoginUserRequester;
import evberia.seeker.webservices.HTTPOperationController;
import evberia.seeker.webservices.URLConstant;

import io.noties.markwon.core.spans.StrongEmphasisSpan;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The COVID self-check page (home screen button) and the screening flow that the daily COVID
 * popup starts: information form, test type, symptoms, the server's advice and the red-flag email.
 * Each test registers a new user, so that the popup, the saved form and the emails start empty.
 */
public class CovidScreeningTest extends TestSupport {

    /**
     * Base of the COVID API. covidUser reads records under it, and the returning-user test posts a
     * saved record to it before the activity starts.
     */
    private static final String COVID_API = "https://covid-19.appserver.example/";

    /**
     * The home screen's COVID button opens the self-check page with this user's id, the seeker
     * type and the language, and hands the page's links to the browser; the daily popup shows on
     * the user's first home screen of the day, and closing it starts nothing.
     */
    @Test
    public void homeCovidButtonOpensSelfCheckPageForThisUser() {
        MainActivity main = loginFromStart(newUser());
        long seekerId = UserManager.getInstance().getUser().getSeeker_id();
        // Closing the popup must start nothing. Idling the main looper first lets any start posted
        // by the click happen before the null check.
        dailyPopup(main).getView().findViewById(R.id.img_close_coronavirus).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.imgBtnCovid).performClick();
        Intent intent = nextStarted(main);
        assertEquals(GenericWebViewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra(GenericWebViewActivity.KEY_FORM_URL);
        // The URL is compared whole: user_type is always 1 and lang follows the JVM's default
        // locale, so the expected language code changes with the locale the tests run under.
        assertEquals("https://assessment.appserver.example?user_id=" + seekerId + "&user_type=1&lang="
                + Locale.getDefault().getLanguage(), url);
        GenericWebViewActivity page = Robolectric.buildActivity(GenericWebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Fetching the page directly checks that the server answered for this seeker, not only
        // that the WebView was handed the URL.
        assertTrue(get(url).contains("User " + seekerId + " (type 1)"));
        // Calling the client's override stands in for tapping a link inside the page; the link
        // must go to the browser as ACTION_VIEW.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, URLConstant.COVID_SYMPTOM_DETAILS);
        Intent browser = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(URLConstant.COVID_SYMPTOM_DETAILS, browser.getDataString());
    }

    /**
     * From the daily popup: a new user's empty form filled through the date picker, the dropdown
     * and the temperature, a test type other than the first, two symptoms that call for a test (the
     * symptoms page opens in the browser); the result shows the server's advice rendered from
     * Markdown, the red-flag email lists the symptoms, and the result's button closes the screening.
     */
    @Test
    public void popupScreeningShowsAdviceAndSendsRedFlagEmail() {
        String email = newUser();
        MainActivity main = loginFromStart(email);
        long seekerId = UserManager.getInstance().getUser().getSeeker_id();
        dailyPopup(main).getView().findViewById(R.id.btn_covid_self_check).performClick();
        Intent intent = nextStarted(main);
        assertEquals(CovidActivity.class.getName(), intent.getComponent().getClassName());
        CovidActivity covid = Robolectric.buildActivity(CovidActivity.class, intent).setup().get();

        RecyclerView form = list(covid, InfoFragment.class, R.id.recylerViewInfo);
        // Four fields, but only rows 0 to 2 are filled before Next is accepted, so the fourth can
        // stay empty.
        assertEquals(4, form.getAdapter().getItemCount());
        assertEquals("", row(form, 0).getText().toString());
        pickDate(form, 0);
        pickItem(form, 1, 0);
        // pickDate passes month 4, which the picker counts from zero, so the field shows May:
        // 1980-05-02.
        assertEquals("1980-05-02", row(form, 0).getText().toString());
        assertEquals("Female", row(form, 1).getText().toString());
        row(form, 2).setText("98.6");
        click(covid, R.id.btnNext);

        RecyclerView tests = list(covid, TestTypeFragment.class, R.id.recylerViewTestType);
        assertEquals(3, tests.getAdapter().getItemCount());
        // Position 1 is the second test type and is saved as type_id 2 (checked below).
        item(tests, 1).findViewById(R.id.rbTestType).performClick();
        click(covid, R.id.btnNext);

        RecyclerView symptoms = list(covid, SymptomFragment.class, R.id.recylerViewTestType);
        assertEquals(9, symptoms.getAdapter().getItemCount());
        click(covid, R.id.btnSymptom);
        assertEquals(URLConstant.COVID_SYMPTOM_DETAILS, nextStarted(covid).getDataString());
        // Positions 1 and 3 are saved as symptom ids 2 and 4, and appear as Cough and Loss of
        // taste or smell in the advice and the email.
        tick(symptoms, 1);
        tick(symptoms, 3);
        click(covid, R.id.btnNext);

        TextView result = (TextView) screen(covid, ResultViewFragment.class).findViewById(R.id.tvTitleTestType);
        Spanned advice = (Spanned) result.getText();
        assertTrue(advice.toString(), advice.toString().startsWith("Get tested for COVID-19. Stay home"));
        assertTrue(advice.toString().endsWith("Cough, Loss of taste or smell"));
        // Exactly one bold span shows the advice's Markdown was rendered, not shown as raw text.
        assertEquals(1, advice.getSpans(0, advice.length(), StrongEmphasisSpan.class).length);
        // The red-flag email does not arrive with the result screen, so the admin endpoint is
        // asked until it lists one; exactly one must be there.
        JsonArray emails = waitFor(() -> redFlagEmails(email).size() > 0 ? redFlagEmails(email) : null);
        assertEquals(1, emails.size());
        assertEquals("Red flag symptoms reported by Covid Tester (" + email + "): Cough, Loss of taste or smell",
                emails.get(0).getAsString());

        JsonObject saved = covidUser(seekerId);
        assertEquals(2, saved.get("type_id").getAsInt());
        assertEquals("[2,4]", saved.get("symptoms_ids").toString());

        // On the result screen the same Next button ends the screening instead of moving on.
        click(covid, R.id.btnNext);
        assertTrue(covid.isFinishing());
    }

    /**
     * The information form's checks in order: its fields loaded (Next before they come shows the
     * error), every required field filled (the toast, nothing sent), then a temperature below 95
     * or above 106 confirmed by the user: No keeps the form, Yes saves it and moves on.
     */
    @Test
    public void infoFormChecksEmptyFieldsThenTemperatureRange() {
        apiLogin(newUser());
        long seekerId = UserManager.getInstance().getUser().getSeeker_id();
        // A one-second delay on the server makes this Next come before the form's fields load,
        // which must show somethingWrong.
        post("https://admin.appserver.example/control/latency", "{\"ms\":1000}");
        CovidActivity covid = Robolectric.buildActivity(CovidActivity.class).setup().get();
        current(covid).getView().findViewById(R.id.btnNext).performClick();
        // The delay is removed before asserting so the following steps get quick replies.
        post("https://admin.appserver.example/control/latency", "{\"ms\":0}");
        assertEquals(covid.getString(R.string.somethingWrong), ShadowToast.getTextOfLatestToast());
        RecyclerView form = list(covid, InfoFragment.class, R.id.recylerViewInfo);
        String fillForm = covid.getString(R.string.fill_form);

        click(covid, R.id.btnNext);
        assertEquals(fillForm, ShadowToast.getTextOfLatestToast());
        pickDate(form, 0);
        pickItem(form, 1, 2);
        // Without the reset, the toast left from the last click has the same text and would pass
        // the check whether or not this click showed one.
        ShadowToast.reset();
        click(covid, R.id.btnNext);
        assertEquals(fillForm, ShadowToast.getTextOfLatestToast());

        // 94.9 and, below, 106.1 sit just outside 95 to 106, the range accepted without asking.
        row(form, 2).setText("94.9");
        click(covid, R.id.btnNext);
        assertEquals("The temperature 94.9 looks too low. Do you want to keep it?", dialogMessage(null));
        AlertDialog low = (AlertDialog) ShadowDialog.getLatestDialog();
        low.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // No keeps the user on the information form.
        assertTrue(current(covid) instanceof InfoFragment);

        row(form, 2).setText("106.1");
        click(covid, R.id.btnNext);
        assertEquals("The temperature 106.1 looks too high. Do you want to keep it?", dialogMessage(low));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list(covid, TestTypeFragment.class, R.id.recylerViewTestType);
        // Three entries only: the empty fourth field is not saved, and the temperature is stored
        // as typed after Yes.
        assertEquals("[{\"field_id\":1,\"value\":\"1980-05-02\"},{\"field_id\":2,\"value\":\"Other\"},"
                + "{\"field_id\":3,\"value\":\"106.1\"}]", covidUser(seekerId).get("form_data").toString());
    }

    /**
     * A returning user finds the saved answers in the form; back goes one screen at a time, and
     * leaving the test types before their save answers keeps the form; with the preselected test
     * type and no symptom ticked, the result says no test is needed and no red-flag email is sent.
     */
    @Test
    public void returningUserFindsAnswersAndNoSymptomSendsNoEmail() throws Exception {
        String email = newUser();
        apiLogin(email);
        long seekerId = UserManager.getInstance().getUser().getSeeker_id();
        // Saving a record straight to the COVID API makes this a returning user before the
        // activity loads the form.
        post(COVID_API + "users", "{\"user_id\":" + seekerId + ",\"user_type\":1,\"form_data\":[{\"field_id\":1,"
                + "\"value\":\"1975-01-31\"},{\"field_id\":2,\"value\":\"Male\"},{\"field_id\":3,\"value\":\"99.1\"},"
                + "{\"field_id\":4,\"value\":\"No\"}]}");
        CovidActivity covid = Robolectric.buildActivity(CovidActivity.class).setup().get();
        RecyclerView form = list(covid, InfoFragment.class, R.id.recylerViewInfo);
        assertEquals("1975-01-31", row(form, 0).getText().toString());
        assertEquals("Male", row(form, 1).getText().toString());
        assertEquals("99.1", row(form, 2).getText().toString());
        assertEquals("No", row(form, 3).getText().toString());
        click(covid, R.id.btnNext);

        list(covid, TestTypeFragment.class, R.id.recylerViewTestType);
        click(covid, R.id.btnNext);
        list(covid, SymptomFragment.class, R.id.recylerViewTestType);
        // Back from the symptoms goes to the test types, one screen only.
        covid.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(current(covid) instanceof TestTypeFragment);
        // Next then back at once leaves before the test type's save replies. The sleep lets that
        // late reply arrive, and the screen must still be the form.
        current(covid).getView().findViewById(R.id.btnNext).performClick();
        covid.onBackPressed();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertTrue(current(covid) instanceof InfoFragment);
        click(covid, R.id.btnNext);
        list(covid, TestTypeFragment.class, R.id.recylerViewTestType);
        click(covid, R.id.btnNext);
        list(covid, SymptomFragment.class, R.id.recylerViewTestType);
        // No symptom is ticked.
        click(covid, R.id.btnNext);
        TextView result = (TextView) screen(covid, ResultViewFragment.class).findViewById(R.id.tvTitleTestType);
        assertTrue(result.getText().toString().startsWith("No symptoms. You do not need a test now."));
        // type_id 1 is the preselected first test type, kept because none was chosen.
        assertEquals(1, covidUser(seekerId).get("type_id").getAsInt());
        // That no email was sent can't be waited for, so a fixed pause gives it time to appear
        // before the count is checked.
        Thread.sleep(1500);
        assertEquals(0, redFlagEmails(email).size());
    }

    /**
     * Registers a new user through the app's sign-up calls (request types "3" then "5").
     */
    private static String newUser() {
        // The remainder keeps at most ten digits. The same stamp makes the email unique and,
        // padded by %010d, a ten-digit mobile: stamp 123456789 gives 0123456789.
        String stamp = String.valueOf(System.nanoTime() % 10000000000L);
        SignInRequest request = new SignInRequest();
        request.setName("Covid");
        request.setLastname("Tester");
        request.setEmail("covid" + stamp + "@example.com");
        request.setMobile(String.format("%010d", Long.parseLong(stamp)));
        request.setPassword(PASSWORD);
        request.setCountry_code("+1");
        request.setRequest_type("3");
        // Request type "3" returns the SMS and email codes; they are copied into the request
        // instead of being read from the messages.
        BaseResponse sent = (BaseResponse) HTTPOperationController.signinUser(request).getResponse();
        request.setSms_otp(sent.getResponse_data().getSms_otp());
        request.setEmail_otp(sent.getResponse_data().getEmail_otp());
        request.setRequest_type("5");
        // Request type "5" with both codes registers the user; status 1 means it worked.
        assertEquals(1, ((BaseResponse) HTTPOperationController.signinUser(request).getResponse()).getResponse_status());
        return request.getEmail();
    }

    /**
     * Logs in on the login and OTP screens and opens the main screen from the intent they start.
     */
    private static MainActivity loginFromStart(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(PASSWORD);
        login.findViewById(R.id.loginbutton).performClick();
        Intent otpIntent = nextStarted(login);
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        ((EditText) otp.findViewById(R.id.enterotp_edittext)).setText(otpIntent.getStringExtra(OTPActivity.OTP));
        otp.findViewById(R.id.verifybutton).performClick();
        Intent main = nextStarted(otp);
        // The login screen opens home too, before the OTP screen stores the reply home reads.
        waitFor(() -> !EvbeRiaPreferencesManager.getInstance().getLoginData().isEmpty());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Logs the user in through the app's requester, as TestSupport.login does for the seeded user.
     */
    private static void apiLogin(String email) {
        // The first call, with LOGIN_NONVALID_AUTH, gets the OTP. The second passes it with
        // LOGIN_VALID_AUTH through the requester, run on this thread.
        BaseResponse sent = (BaseResponse) HTTPOperationController.loginUser(new LoginRequest(email, PASSWORD,
                LoginAuthention.LOGIN_NONVALID_AUTH.value, "1", "", "")).getResponse();
        new LoginUserRequester(new LoginRequest(email, PASSWORD, LoginAuthention.LOGIN_VALID_AUTH.value, "1",
                sent.getResponse_data().getOtp(), "")).run();
    }

    /**
     * The daily popup, once shown; what the home screen started before it (its permission
     * request) is taken off the list of started activities.
     */
    private static CoronavirusDialogFragment dailyPopup(MainActivity main) {
        CoronavirusDialogFragment popup = waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CoronavirusDialogFragment && fragment.getView() != null) {
                    return (CoronavirusDialogFragment) fragment;
                }
            }
            return null;
        });
        // Empties the list of started activities so later nextStarted calls see only what the test
        // itself starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts
        }
        return popup;
    }

    private static Fragment current(CovidActivity covid) {
        return covid.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static View screen(CovidActivity covid, Class<? extends Fragment> type) {
        // Yields the view once the container holds a fragment of that type.
        return waitFor(() -> type.isInstance(current(covid)) ? current(covid).getView() : null);
    }

    /**
     * The screen's list once its items have come from the COVID API.
     */
    private static RecyclerView list(CovidActivity covid, Class<? extends Fragment> type, int id) {
        return waitFor(() -> {
            View view = type.isInstance(current(covid)) ? current(covid).getView() : null;
            RecyclerView list = view == null ? null : (RecyclerView) view.findViewById(id);
            // The adapter is set once the items arrive, so a list without one is not ready yet.
            return list != null && list.getAdapter() != null ? list : null;
        });
    }

    private static void click(CovidActivity covid, int id) {
        // Idling before lets pending fragment changes settle so current finds the right screen;
        // idling after runs the work the click posted.
        ShadowLooper.idleMainLooper();
        current(covid).getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The row at the position, scrolled into view.
     */
    private static View item(RecyclerView list, int position) {
        // Rows off screen have no view holder, so the list is scrolled first and the holder waited
        // for.
        list.scrollToPosition(position);
        return waitFor(() -> list.findViewHolderForAdapterPosition(position)).itemView;
    }

    private static EditText row(RecyclerView form, int position) {
        return item(form, position).findViewById(R.id.edDetail);
    }

    private static void pickDate(RecyclerView form, int position) {
        row(form, position).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is counted from zero: 4 is May.
        picker.updateDate(1980, 4, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pickItem(RecyclerView form, int position, int item) {
        row(form, position).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    private static void tick(RecyclerView symptoms, int position) {
        item(symptoms, position).findViewById(R.id.cbSymptom).performClick();
    }

    private static JsonArray redFlagEmails(String email) {
        return new JsonParser().parse(post("https://admin.appserver.example/control/red_flag_emails",
                "{\"email\":\"" + email + "\"}")).getAsJsonObject().getAsJsonArray("emails");
    }

    /**
     * The user's record on the COVID API, as the form reads it back.
     */
    private static JsonObject covidUser(long seekerId) {
        // The trailing 1 is the user_type, as in the self-check URL and the saved record.
        return new JsonParser().parse(get(COVID_API + "users/" + seekerId + "/1")).getAsJsonObject().getAsJsonObject("data");
    }

    private static String get(String url) {
        // The "\\A" delimiter reads the whole body as one token; an empty body has none, so "" is
        // returned.
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            // Any read failure becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
