package evberia.seeker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.activity.OTPActivity;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for tests that run the app against the replacement backend (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    /**
     * Each test gets a new application and empty preferences, but singletons would keep the
     * previous test's preferences file, and ButterKnife's tap filter a tap the previous test left
     * pending: reset both.
     */
    @Before
    public void freshApp() throws Exception {
        Field instance = EvbeRiaPreferencesManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Re-enabled so that the first click of this test is not dropped by the tap filter.
        enabled.set(null, true);
    }

    public static final String EMAIL = "jane.doe@example.com";
    public static final String MOBILE = "6145550100";
    public static final String PASSWORD = "Password@123";

    /**
     * Runs the main looper until the condition holds; requests run on background threads.
     */
    public static <T> T waitFor(Callable<T> condition) {
        // The whole wait is capped at 20 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                T value = condition.call();
                // Null and Boolean.FALSE mean "not yet"; any other value ends the wait, so a
                // condition returning an empty string counts as met.
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                // The pause leaves the background request threads time to run between looper
                // passes.
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test at once instead of being
            // retried.
            throw new AssertionError(e);
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("condition not met in time");
        return null;
    }

    /** A screen's private field, for state that no view shows. */
    public static Object field(Object target, String name) throws Exception {
        // Only fields declared on the runtime class itself are found, not those of superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static Intent nextStarted(final Activity activity) {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The next started intent for the given activity class, passing over the others (the list of
     * started activities is the whole application's).
     */
    public static Intent nextStarted(final Activity activity, final Class<?> started) {
        return waitFor(() -> {
            // getNextStartedActivity removes the intent it returns, so intents for other classes
            // passed over here are gone for later callers.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            return intent != null && intent.getComponent() != null
                    && started.getName().equals(intent.getComponent().getClassName()) ? intent : null;
        });
    }

    /** The showing alert dialog with this message, once one shows. */
    public static AlertDialog dialogWith(String message) {
        return waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also lists dialogs since dismissed, hence the isShowing check.
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    TextView text = dialog.findViewById(android.R.id.message);
                    if (text != null && message.equals(text.getText().toString())) return (AlertDialog) dialog;
                }
            }
            return null;
        });
    }

    /**
     * The message of the newest dialog, once one shows that differs from the given one.
     */
    public static String dialogMessage(final Dialog before) {
        return waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Compared by identity: the dialog given as "before" never counts, even if its message
            // changes.
            TextView message = dialog == null || dialog == before || !dialog.isShowing() ? null
                    : (TextView) dialog.findViewById(android.R.id.message);
            return message == null ? null : message.getText().toString();
        });
    }

    /**
     * Logs the seeded user in as a user does: the login screen, then the OTP screen with the code
     * the server sent. Returns the intent the OTP screen starts (MainActivity).
     */
    public static Intent login() {
        return login(EMAIL, PASSWORD);
    }

    public static Intent login(String email, String password) {
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) loginActivity.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) loginActivity.findViewById(R.id.password_edittext)).setText(password);
        loginActivity.findViewById(R.id.loginbutton).performClick();
        Intent otpIntent = nextStarted(loginActivity, OTPActivity.class);
        OTPActivity otpActivity = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        ((EditText) otpActivity.findViewById(R.id.enterotp_edittext)).setText(otpIntent.getStringExtra(OTPActivity.OTP));
        otpActivity.findViewById(R.id.verifybutton).performClick();
        Intent main = nextStarted(otpActivity, MainActivity.class);
        // The login screen, still listening, opens home on the login event too, before the OTP
        // screen stores the login reply that home reads (the event follows the session and key).
        waitFor(() -> !EvbeRiaPreferencesManager.getInstance().getLoginData().isEmpty());
        return main;
    }

    /**
     * Calls the replacement backend directly (its control endpoints, or the API as the app would).
     */
    public static String post(String url, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Codes of 400 and above return the error body as the result instead of throwing.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            // The "\A" delimiter makes the whole body a single token; an empty body yields "".
            try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return scanner.hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Activities and fragments a test leaves started stay registered on the default EventBus, and
     * would answer the next test's events (dialogs, started activities): each test gets a new bus.
     */
    @Before
    public void freshEventBus() throws Exception {
        // With the default instance cleared, the next EventBus.getDefault call creates a new bus.
        Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Screens send their request in onViewCreated and take the reply from onStart on; a phone's
     * network is slower than those steps, but this backend can answer first and the reply is lost.
     * Requests start once the main thread has finished what it is doing, as they would on a phone.
     */
    @Before
    public void requestsAfterMainThreadWork() throws Exception {
        // Clearing the singleton first makes getInstance build a new executor for this test, whose
        // service is then replaced.
        Field instance = evberia.seeker.requester.BackgroundExecutor.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Object executor = evberia.seeker.requester.BackgroundExecutor.getInstance();
        Field service = executor.getClass().getDeclaredField("executorService");
        service.setAccessible(true);
        // Core size 0, no upper bound and a SynchronousQueue give each request a thread at once:
        // an idle thread is reused, otherwise a new one starts, and idle threads end after 60
        // seconds.
        service.set(executor, new java.util.concurrent.ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
                java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.SynchronousQueue<>()) {
            @Override
            public void execute(Runnable command) {
                // Posting to the main looper defers each request until that looper next runs,
                // which in these tests happens in waitFor's idleMainLooper; a request submitted
                // without a later waitFor never starts.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> super.execute(command));
            }
        });
    }
}
