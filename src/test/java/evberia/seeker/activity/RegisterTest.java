/*
 * Drives sign-up from the login screen's link through RegisterActivity's form, its mobile and
 * email OTP steps and on to the main screen, checking the server's side afterwards. Tests that
 * need the codes register a Replies subscriber on the default EventBus before opening the screen
 * and unregister it in finally, so the shared bus keeps no stale subscriber. Fragment changes
 * inside the activity are awaited with waitFor on current(), since the steps move forward and back
 * between fragments. A fresh email and mobile for each run keep repeated runs from meeting the
 * already-registered refusal.
 */
package evberia.seeker.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.enums.LoginAuthention;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.fragment.EmailVerifyOtpFragment;
import evberia.seeker.fragment.MobileVerifyFragment;
import evberia.seeker.fragment.RegisterFragment;
import evberia.seeker.fragment.TermAndConditionFragment;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.LoginRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.webservices.HTTPOperationController;

import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing up from the login screen: the form with its photo, the mobile OTP, the email OTP, home.
 */
public class RegisterTest extends TestSupport {

    /**
     * Used as both password and confirmation; in the form-check table it gets past the rule that
     * refuses the plain "password".
     */
    private static final String NEW_PASSWORD = "Secret@2024";

    /**
     * A new user picks and crops a photo, which the form shows, and an agency, fills the form,
     * passes both OTP steps and lands on the home screen logged in; the photo reached the server,
     * the account belongs to the agency picked, and it logs in by mobile.
     */
    @Test
    public void registerWithPhotoOpensHome() throws Exception {
        Replies replies = new Replies();
        // Registered before the screen opens so no event 9 reply can arrive unseen.
        EventBus.getDefault().register(replies);
        try {
            RegisterActivity register = openRegister();
            // The agency field fills in only after its list loads, so the test waits for it before
            // picking.
            waitFor(() -> text(register, R.id.tv_id).length() > 0);

            File photo = pickAndCropPhoto(register);
            // A RoundedBitmapDrawable in the avatar shows that the cropped result was taken up by
            // the form.
            waitFor(() -> ((ImageView) register.findViewById(R.id.user_image)).getDrawable() instanceof RoundedBitmapDrawable);
            click(register, R.id.tv_id);
            ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Position 1 picks the second agency in the list, and the field must then show that
            // item's text.
            list.performItemClick(null, 1, 1);
            String agency = text(register, R.id.tv_id);
            assertEquals(list.getAdapter().getItem(1).toString(), agency);
            // nanoTime makes the email unique per run.
            String email = "reg" + System.nanoTime() + "@example.com";
            String mobile = uniqueMobile();
            fill(register, "Ann", "Lee", mobile, email, NEW_PASSWORD, NEW_PASSWORD);
            ((CheckBox) register.findViewById(R.id.terms_condition_check)).setChecked(true);
            click(register, R.id.signupbutton);
            waitFor(() -> current(register) instanceof MobileVerifyFragment);

            // last holds the newest event 9, here the sign-up reply, whose SMS code is typed into
            // the mobile step.
            type(register, replies.last.getResponse_data().getSms_otp());
            click(register, R.id.verifybutton);
            waitFor(() -> current(register) instanceof EmailVerifyOtpFragment);
            type(register, replies.last.getResponse_data().getEmail_otp());
            click(register, R.id.verifybutton);
            assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
            waitFor(() -> EvbeRiaPreferencesManager.getInstance().isLogin());
            assertEquals(email, UserManager.getInstance().getUser().getEmail());
            // The test expects the agency that was picked to appear first in this list after
            // sign-up.
            BaseResponse agencies = (BaseResponse) HTTPOperationController.agencyList(new BaseRequest(false, true, false, false)).getResponse();
            assertEquals(agency, agencies.getResponse_data().getAgency().get(0).getDisplay_name());

            String picture = UserManager.getInstance().getUser().getProfile_pic();
            // The stored picture is downloaded and compared byte for byte with the cropped file,
            // so the upload must arrive unchanged.
            try (InputStream in = new URL("https://admin.appserver.example/uploads/seeker/" + picture).openStream()) {
                assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), readAll(in)));
            }
            // Logging in by mobile with login type "2" proves the new account accepts its mobile
            // number; a status of 1 counts as success.
            BaseResponse login = (BaseResponse) HTTPOperationController.loginUser(new LoginRequest(mobile, NEW_PASSWORD,
                    LoginAuthention.LOGIN_NONVALID_AUTH.value, "2", "", "+1")).getResponse();
            assertEquals(1, login.getResponse_status());
        } finally {
            // Always unregistered, even when an assertion fails, because the default bus is shared
            // by every test.
            EventBus.getDefault().unregister(replies);
        }
    }

    /**
     * Each OTP step refuses an empty code; the server refuses the sign-up for a wrong code of
     * either step; after a resend the new code that arrived lets the user go on, and the account
     * is made.
     */
    @Test
    public void wrongOtpThenResentOtpGoesOn() {
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        try {
            RegisterActivity register = openRegister();
            fill(register, "Bo", "Ray", uniqueMobile(), "otp" + System.nanoTime() + "@example.com", NEW_PASSWORD, NEW_PASSWORD);
            ((CheckBox) register.findViewById(R.id.terms_condition_check)).setChecked(true);
            click(register, R.id.signupbutton);
            waitFor(() -> current(register) instanceof MobileVerifyFragment);

            // An empty code is refused on the device with a toast, before anything is sent.
            click(register, R.id.verifybutton);
            assertEquals(register.getString(R.string.otp_valid), ShadowToast.getTextOfLatestToast());
            clickSpan(register.findViewById(R.id.didnotreceive));
            assertEquals("OTP sent to your mobile number", dialogMessage(null));
            // Read after the resend, so this is the newest SMS code.
            String smsOtp = replies.last.getResponse_data().getSms_otp();
            // A wrong SMS code still moves on to the email step; the refusal only comes once the
            // email step submits.
            type(register, wrong(smsOtp));
            click(register, R.id.verifybutton);
            waitFor(() -> current(register) instanceof EmailVerifyOtpFragment);
            click(register, R.id.verifybutton);
            assertEquals(register.getString(R.string.otp_valid), ShadowToast.getTextOfLatestToast());
            // The dialog showing before the tap is handed to dialogMessage so the reply's new
            // dialog can be told apart from it.
            Dialog before = ShadowDialog.getLatestDialog();
            type(register, replies.last.getResponse_data().getEmail_otp());
            click(register, R.id.verifybutton);
            // A correct email code is refused here because the SMS code sent with it was wrong.
            assertEquals("Invalid OTP", dialogMessage(before));

            // Going back to the mobile step lets the right SMS code be entered without starting
            // over.
            click(register, R.id.back);
            waitFor(() -> current(register) instanceof MobileVerifyFragment);
            type(register, smsOtp);
            click(register, R.id.verifybutton);
            waitFor(() -> current(register) instanceof EmailVerifyOtpFragment);
            Dialog refused = ShadowDialog.getLatestDialog();
            // wrong() always returns a code different from the real one.
            type(register, wrong(replies.last.getResponse_data().getEmail_otp()));
            click(register, R.id.verifybutton);
            assertEquals("Invalid OTP", dialogMessage(refused));
            before = ShadowDialog.getLatestDialog();
            clickSpan(register.findViewById(R.id.didnotreceive));
            assertEquals("OTP sent to your email", dialogMessage(before));
            // After the email resend, last holds the reply carrying the new email code.
            type(register, replies.last.getResponse_data().getEmail_otp());
            click(register, R.id.verifybutton);
            assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(replies);
        }
    }

    /**
     * The form's checks run in order (names, mobile length, email, password and its confirmation,
     * terms), the terms link shows the terms and comes back to the filled form, and the server's
     * refusal of a taken email is shown.
     */
    @Test
    public void formChecksInOrderAndServerRefusal() {
        RegisterActivity register = openRegister();
        waitFor(() -> text(register, R.id.tv_id).length() > 0);
        // Each row gives the six field values and the name of the toast string expected; every row
        // makes one more field valid, so each check fires in turn. For example, 4 digits fail the
        // minimum length, 15 fail the maximum, and 10 pass.
        String[][] steps = {
                {"", "", "", "", "", "", "name_valid"},
                {"Ann", "", "", "", "", "", "lastname_valid"},
                {"Ann", "Lee", "", "", "", "", "mobile_valid"},
                {"Ann", "Lee", "6145", "", "", "", "valid_mobilemin_lenght"},
                {"Ann", "Lee", "614555012345678", "", "", "", "valid_mobilemax_lenght"},
                {"Ann", "Lee", "6145550123", "", "", "", "email"},
                {"Ann", "Lee", "6145550123", "ann@", "", "", "valid_email"},
                {"Ann", "Lee", "6145550123", "ann@example.com", "", "", "enter_password"},
                {"Ann", "Lee", "6145550123", "ann@example.com", "password", "", "pwd_invalid"},
                {"Ann", "Lee", "6145550123", "ann@example.com", NEW_PASSWORD, "", "confirmenter_password"},
                {"Ann", "Lee", "6145550123", "ann@example.com", NEW_PASSWORD, "Secret@2025", "password_match_validation"},
                {"Ann", "Lee", "6145550123", "ann@example.com", NEW_PASSWORD, NEW_PASSWORD, "aggree_terms"},
        };
        for (String[] step : steps) {
            fill(register, step[0], step[1], step[2], step[3], step[4], step[5]);
            click(register, R.id.signupbutton);
            // getIdentifier returns 0 for an unknown name, and getString then throws, so a
            // mistyped row fails loudly; step[6] names the failing row in the assertion message.
            int id = register.getResources().getIdentifier(step[6], "string", register.getPackageName());
            assertEquals(step[6], register.getString(id), ShadowToast.getTextOfLatestToast());
        }

        EditText name = register.findViewById(R.id.name_edittext);
        name.setText("");
        // Typed one letter at a time so the field's input handling sees each keystroke; "jo"
        // becomes "Jo" with its first letter capitalized.
        for (char c : "jo".toCharArray()) {
            name.append(String.valueOf(c));
        }
        assertEquals("Jo", name.getText().toString());

        clickSpan(register.findViewById(R.id.terms_condition_text));
        waitFor(() -> current(register) instanceof TermAndConditionFragment
                && text(register, R.id.txt_terms).contains("book care only"));
        // Back from the terms must return to the same form with its typed name kept.
        register.onBackPressed();
        waitFor(() -> current(register) instanceof RegisterFragment);
        assertEquals("Jo", text(register, R.id.name_edittext));

        // The shared test account's mobile and email are already registered, so the server refuses
        // this sign-up.
        fill(register, "Jane", "Doe", MOBILE, EMAIL, NEW_PASSWORD, NEW_PASSWORD);
        ((CheckBox) register.findViewById(R.id.terms_condition_check)).setChecked(true);
        click(register, R.id.signupbutton);
        waitFor(() -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Events 9 carry the OTPs the server sent (the stand-in of the SMS and the email). */
    public static class Replies {
        /**
         * volatile so the waiting test thread sees a reply stored by whichever thread posted the
         * event.
         */
        volatile BaseResponse last;

        @Subscribe
        public void onEvent(EventObject event) {
            // Only event 9 is kept, and each new one overwrites the previous, so last is always
            // the newest reply.
            if (event.getId() == 9) {
                last = (BaseResponse) event.getObject();
            }
        }
    }

    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first clickable span in the login screen's text opens registration; its intent is
        // then used to build the register screen.
        clickSpan(login.findViewById(R.id.donthave));
        Intent intent = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /**
     * Picks a small image from the gallery and answers uCrop with its output; returns the file the
     * form will send.
     */
    private static File pickAndCropPhoto(RegisterActivity register) throws Exception {
        // Granting storage first lets the photo picker start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        register.findViewById(R.id.user_image).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File source = new File(register.getFilesDir(), "photo.png");
        // A 16 by 16 red image is enough to pass through picking, cropping and upload.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file as the gallery result makes the activity start the crop screen next.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Intent crop = shadowOf(register).getNextStartedActivity();
        assertNotNull(crop);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop is answered with the same output URI it was started with, as a finished crop
        // would return.
        shadowOf(register).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The activity records the cropped path under "userphoto" in "myprefs", so the returned
        // file is the one the form sends.
        assertEquals(output.getPath(), register.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("userphoto", ""));
        return new File(output.getPath());
    }

    /** Fills the form; the mobile number is typed a digit at a time, as the dash formatting expects. */
    private static void fill(Activity activity, String name, String lastName, String mobile, String email,
                             String password, String confirm) {
        ((EditText) activity.findViewById(R.id.name_edittext)).setText(name);
        ((EditText) activity.findViewById(R.id.lastname_edittext)).setText(lastName);
        EditText mobileField = activity.findViewById(R.id.edt_mobile_number);
        // The field is cleared, then each digit is appended separately so the dash formatting
        // handles every keystroke.
        mobileField.setText("");
        for (char digit : mobile.toCharArray()) {
            mobileField.append(String.valueOf(digit));
        }
        ((EditText) activity.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) activity.findViewById(R.id.password_edittext)).setText(password);
        ((EditText) activity.findViewById(R.id.edt_confirm_pwd)).setText(confirm);
    }

    private static void type(Activity activity, String otp) {
        ((EditText) activity.findViewById(R.id.enterotp_edittext)).setText(otp);
    }

    private static void click(Activity activity, int id) {
        // Draining before the click lets pending transactions and replies settle; draining after
        // lets the click's posted work and toasts run before the caller checks them.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void clickSpan(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment current(RegisterActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String uniqueMobile() {
        // The random part ranges from 1000000 to 9999999, so the result is always 10 digits; for
        // example, nextInt returning 234567 gives "3801234567".
        return "380" + (1000000 + new Random().nextInt(9000000));
    }

    private static String wrong(String otp) {
        // Any code other than "0000" maps to "0000", and "0000" maps to "1111", so the result
        // never equals the input.
        return otp.equals("0000") ? "1111" : "0000";
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at the end of the stream; each chunk of up to 8192 bytes is copied
        // until then.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
