/*
 * Robolectric tests that drive MainActivity through its drawer: the Settings list's page rows and
 * change-password row, the Share row, and the store-version check at start. Each test logs in a
 * new user with newUserLoggedIn, starts MainActivity, clicks through views and checks the fragment
 * shown, toasts, dialogs or the intent that leaves the screen. Results that arrive after a server
 * answer are polled with waitFor rather than read once. settingsRow and toastAfter are steps
 * shared by several tests.
 */
package evberia.seeker.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static evberia.seeker.fragment.AgencyTest.back;
import static evberia.seeker.fragment.AgencyTest.click;
import static evberia.seeker.fragment.AgencyTest.drawerRow;
import static evberia.seeker.fragment.AgencyTest.logIn;
import static evberia.seeker.fragment.AgencyTest.newUserLoggedIn;
import static evberia.seeker.fragment.AgencyTest.nextScreen;
import static evberia.seeker.fragment.AgencyTest.shown;
import static evberia.seeker.fragment.AgencyTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's Settings (text pages, change password), Share row and the version check at start.
 */
@Config(qualifiers = "w360dp-h740dp")
public class SettingsTest extends TestSupport {

    /**
     * Opens Settings through drawer row 8 and returns child index of ll_settings. The count check
     * of 6 makes a changed layout fail here rather than hand back the wrong row; the tests below
     * use index 5 for change password and index 3 for the contact page.
     */
    static View settingsRow(MainActivity main, int index) {
        drawerRow(main, 8);
        assertTrue(shown(main) instanceof SettingsFragment);
        LinearLayout rows = shown(main).getView().findViewById(R.id.ll_settings);
        assertEquals(6, rows.getChildCount());
        return rows.getChildAt(index);
    }

    /**
     * Resets ShadowToast first, so a null return means this click showed no toast, not that an
     * older toast is still the latest.
     */
    static String toastAfter(View button) {
        ShadowToast.reset();
        click(button);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each page row shows the server's text for it under its title; the contact page shows the
     * help desk's web page instead.
     */
    @Test
    public void pagesShowTheServersText() {
        newUserLoggedIn("1");
        MainActivity main = startMain();
        // One entry per row 0 to 4, as expected title prefix and server text; {null, null} marks
        // row 3, the contact page, which loads a web page instead.
        String[][] pages = {{"Privacy Policy", "We keep your name"}, {"Terms and Conditions", "By using the app you agree"},
                {"Help", "Pick a service on the home screen"}, {null, null}, {"About Us", "We connect families"}};
        for (int i = 0; i < pages.length; i++) {
            View row = settingsRow(main, i);
            String title = ((TextView) row).getText().toString();
            click(row);
            assertTrue(shown(main) instanceof PageFragment);
            assertEquals(title, ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
            View page = shown(main).getView();
            if (pages[i][0] == null) {
                WebView web = page.findViewById(R.id.webView);
                waitFor(() -> web.getVisibility() == View.VISIBLE);
                assertEquals("https://www.helpdesk.example/contact-us", shadowOf(web).getLastLoadedUrl());
            } else {
                // startsWith rather than equals, so the row title may carry more text after the
                // expected one.
                assertTrue(title.startsWith(pages[i][0]));
                // Copied to a local because the lambda needs an effectively final value.
                String text = pages[i][1];
                waitFor(() -> ((TextView) page.findViewById(R.id.web_privacy)).getText().toString().contains(text));
            }
            // Each pass must end back on SettingsFragment before the next row is opened.
            back(main);
            assertTrue(shown(main) instanceof SettingsFragment);
        }
    }

    /**
     * A changed password is the one to log in with after logging out.
     */
    @Test
    public void changePasswordThenLogInWithIt() {
        String email = newUserLoggedIn("1");
        MainActivity main = startMain();
        click(settingsRow(main, 5));
        assertTrue(shown(main) instanceof ResetPasswordFragment);
        ((EditText) main.findViewById(R.id.edt_old_password)).setText("Password@123");
        ((EditText) main.findViewById(R.id.edt_new_password)).setText("Changed@456");
        ((EditText) main.findViewById(R.id.edt_confirm_password)).setText("Changed@456");
        click(main.findViewById(R.id.btn_reset));
        // The toast follows the server's answer, so it is polled; success also returns to
        // SettingsFragment.
        waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(main) instanceof SettingsFragment);

        // Drawer row 9 asks to log out; the positive button confirms, and LoginActivity must be
        // the next screen.
        drawerRow(main, 9);
        AlertDialog confirm = dialogWith(main.getString(R.string.doyouwantlogout));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());

        // Logging in with the new password reaching MainActivity shows the change reached the
        // server.
        assertEquals(MainActivity.class.getName(), logIn(email, "Changed@456").getComponent().getClassName());
    }

    /**
     * The screen's checks in order (blank old password, blank, short, unconfirmed and unmatched new
     * one) send nothing; a wrong old password shows the server's refusal.
     */
    @Test
    public void changePasswordChecks() {
        newUserLoggedIn("1");
        MainActivity main = startMain();
        click(settingsRow(main, 5));
        EditText old = main.findViewById(R.id.edt_old_password);
        EditText password = main.findViewById(R.id.edt_new_password);
        EditText confirm = main.findViewById(R.id.edt_confirm_password);
        View reset = main.findViewById(R.id.btn_reset);
        // Fields are filled one at a time in the order the checks run, so each click trips exactly
        // the next check.
        assertEquals("Old Password field can't be left blank", toastAfter(reset));
        old.setText("Password@123");
        assertEquals("New Password field can't be left blank", toastAfter(reset));
        password.setText("Short@1");
        // Short@1 has 7 characters, one under the 8 the message names.
        assertEquals("New Password must be 8 character", toastAfter(reset));
        password.setText("Changed@456");
        assertEquals("Confirm Password field can't be left blank", toastAfter(reset));
        confirm.setText("Changed@457");
        assertEquals("New and Confirm Password must be same", toastAfter(reset));

        // Now every local check passes, so the request reaches the server, whose refusal comes
        // back as a dialog and leaves the screen open.
        old.setText("Wrong@123");
        confirm.setText("Changed@456");
        click(reset);
        dialogWith("Old password is incorrect");
        assertTrue(shown(main) instanceof ResetPasswordFragment);
    }

    /**
     * The Share row opens the share chooser with the store link.
     */
    @Test
    public void shareOpensChooserWithStoreLink() {
        newUserLoggedIn("1");
        MainActivity main = startMain();
        drawerRow(main, 7);
        Intent chooser = nextScreen(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=evberia.seeker"));
    }

    /**
     * Reads MainActivity's private latestVersion by reflection; a renamed field makes
     * getDeclaredField throw here.
     */
    static String latestVersionRead(MainActivity main) throws Exception {
        Field latest = MainActivity.class.getDeclaredField("latestVersion");
        latest.setAccessible(true);
        return (String) latest.get(main);
    }

    /**
     * With a newer version on the store page the update dialog shows at start and its Update
     * button opens the store; with the app's own version it does not show.
     */
    @Test
    public void updateDialogOnlyForNewerVersion() throws Exception {
        newUserLoggedIn("1");
        // The app's own versionName, used to restore the store version and as the not-newer case.
        String version = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("evberia.seeker", 0).versionName;
        try {
            // The test relies on 9.0 being newer than the app's versionName.
            post("https://admin.appserver.example/control/store_version", "{\"version\":\"9.0\"}");
            MainActivity main = startMain();
            AlertDialog update = dialogWith(main.getString(R.string.available_new));
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("market://details?id=evberia.seeker", nextScreen(main).getDataString());
        } finally {
            // Runs even when an assertion above fails, so later starts don't see the newer
            // version.
            post("https://admin.appserver.example/control/store_version", "{\"version\":\"" + version + "\"}");
        }
        // Clears the dialogs recorded so far, so the loop sees only those from the second start.
        ShadowDialog.reset();
        MainActivity main = startMain();
        // latestVersion matching shows the check has read the store version; idling the main
        // looper then runs anything it posted before the dialogs are inspected.
        waitFor(() -> version.equals(latestVersionRead(main)));
        ShadowLooper.idleMainLooper();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // A dialog without a standard message view passes; only one showing the update message
            // fails.
            assertTrue(message == null || !main.getString(R.string.available_new).equals(message.getText().toString()));
        }
    }
}
