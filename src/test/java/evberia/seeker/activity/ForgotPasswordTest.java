package evberia.seeker.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.fragment.ConfirmPasswordFragment;
import evberia.seeker.fragment.EmailVerifyFragment;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Resetting a forgotten password from the login screen: email, OTP, new password, log in again.
 */
public class ForgotPasswordTest extends TestSupport {

    private static final String API = "https://admin.appserver.example/seeker/api/";
    /**
     * Both passwords pass the length check, while "Short@1" (seven characters) fails it in the
     * checks below.
     */
    private static final String OLD_PASSWORD = "Before@123";
    private static final String NEW_PASSWORD = "After@1234";

    /**
     * The OTP step refuses an empty and a short code and takes the one a resend sent; the new
     * password set twice brings the user back to the login screen, where the old password fails
     * and the new one logs in through the OTP step.
     */
    @Test
    public void resetPasswordThenLogInWithNewOne() {
        String email = newUser();
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginController.get();
        login.findViewById(R.id.forgotpassword).performClick();
        Intent intent = nextStarted(login);
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen is now covered, as on a device: it stops and stops listening.
        loginController.pause().stop();

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        toOtpStep(forgot, email);

        // Each pair is the OTP typed and the name of the string resource expected in the toast;
        // "12" is too short.
        String[][] checks = {{"", "pleaseenterotp"}, {"12", "otpvalid"}};
        for (String[] check : checks) {
            setText(forgot, R.id.enterotp_edittext, check[0]);
            click(forgot, R.id.verifybutton);
            assertEquals(string(forgot, check[1]), ShadowToast.getTextOfLatestToast());
        }
        Replies replies = new Replies();
        // Registered just before the resend, so count 1 means its reply, not the first OTP's.
        EventBus.getDefault().register(replies);
        RegisterTest.clickSpan(forgot.findViewById(R.id.didnotreceive));
        waitFor(() -> replies.count == 1);
        EventBus.getDefault().unregister(replies);
        // The code from the resend is the one the step accepts.
        toNewPasswordStep(forgot, replies.otp);

        setText(forgot, R.id.newpassword_edittext, NEW_PASSWORD);
        setText(forgot, R.id.confirmpassword_edittext, NEW_PASSWORD);
        click(forgot, R.id.resetbutton);
        Intent back = nextStarted(forgot);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Password reset successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        setText(again, R.id.email_edittext, email);
        setText(again, R.id.password_edittext, OLD_PASSWORD);
        click(again, R.id.loginbutton);
        // The old password is now refused.
        assertEquals("Incorrect password", dialogMessage(null));
        setText(again, R.id.password_edittext, NEW_PASSWORD);
        click(again, R.id.loginbutton);
        Intent otpIntent = nextStarted(again);
        OTPActivity otpActivity = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        setText(otpActivity, R.id.enterotp_edittext, otpIntent.getStringExtra(OTPActivity.OTP));
        click(otpActivity, R.id.verifybutton);
        assertEquals(MainActivity.class.getName(), nextStarted(otpActivity).getComponent().getClassName());
    }

    /**
     * The email step checks an empty and a malformed email, then shows the server's refusal of an
     * unknown one.
     */
    @Test
    public void emailChecksAndUnknownEmail() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        click(forgot, R.id.resetbutton);
        assertEquals(string(forgot, "email"), ShadowToast.getTextOfLatestToast());
        setText(forgot, R.id.email_edittext, "nobody@");
        click(forgot, R.id.resetbutton);
        assertEquals(string(forgot, "valid_email"), ShadowToast.getTextOfLatestToast());
        setText(forgot, R.id.email_edittext, "nobody" + System.nanoTime() + "@example.com");
        click(forgot, R.id.resetbutton);
        assertEquals("No account is registered with this email", dialogMessage(null));
    }

    /**
     * The new-password step checks, in order, both fields' presence and length and their match;
     * then the server refuses the reset for a wrong code typed at the OTP step.
     */
    @Test
    public void newPasswordChecksInOrder() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        String otp = toOtpStep(forgot, newUser());
        // A code surely unlike the one sent: "1111" if the server sent "0000". The OTP step lets
        // it through and the server refuses it only at the reset.
        toNewPasswordStep(forgot, otp.equals("0000") ? "1111" : "0000");
        // Order matters: each row fixes the failure of the row before, so the next check is
        // reached. Each row gives the new password, the confirmation and the expected toast's
        // resource name.
        String[][] checks = {
                {"", "", "newenter_password"},
                {"Short@1", "", "newvalid_password"},
                {NEW_PASSWORD, "", "confirmenter_password"},
                {NEW_PASSWORD, "Short@1", "confirmvalid_password"},
                {NEW_PASSWORD, "After@12345", "password_not_match"},
        };
        for (String[] check : checks) {
            setText(forgot, R.id.newpassword_edittext, check[0]);
            setText(forgot, R.id.confirmpassword_edittext, check[1]);
            click(forgot, R.id.resetbutton);
            assertEquals(string(forgot, check[2]), ShadowToast.getTextOfLatestToast());
        }
        // With every check passed, the reset reaches the server.
        setText(forgot, R.id.confirmpassword_edittext, NEW_PASSWORD);
        click(forgot, R.id.resetbutton);
        assertEquals("Invalid OTP", dialogMessage(null));
    }

    /** Asks for an OTP for the email; returns the OTP the server sent (the user reads it in the email). */
    private static String toOtpStep(ForgotPasswordActivity forgot, String email) {
        // Registered before the click so the server's reply can't be missed, and dropped once the
        // OTP screen shows.
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        setText(forgot, R.id.email_edittext, email);
        click(forgot, R.id.resetbutton);
        waitFor(() -> current(forgot) instanceof EmailVerifyFragment);
        EventBus.getDefault().unregister(replies);
        return replies.otp;
    }

    private static void toNewPasswordStep(ForgotPasswordActivity forgot, String otp) {
        setText(forgot, R.id.enterotp_edittext, otp);
        click(forgot, R.id.verifybutton);
        waitFor(() -> current(forgot) instanceof ConfirmPasswordFragment);
    }

    /** Counts the server's OTP replies (event 2) and keeps the code the last one sent. */
    public static class Replies {
        /**
         * Written when the reply event is handled and read by the test thread while it waits, so
         * kept volatile.
         */
        volatile int count;
        volatile String otp;

        @Subscribe
        public void onEvent(EventObject event) {
            if (event.getId() == 2) {
                otp = ((BaseResponse) event.getObject()).getResponse_data().getOtp();
                count++;
            }
        }
    }

    /** Signs a new user up on the server directly (both OTP steps), with OLD_PASSWORD. */
    private static String newUser() {
        String email = "forgot" + System.nanoTime() + "@example.com";
        // "381" and seven digits from 1000000 to 9999999 give a ten-digit mobile.
        String mobile = "381" + (1000000 + new Random().nextInt(9000000));
        String fields = "\"email\":\"" + email + "\",\"mobile\":\"" + mobile + "\",\"password\":\"" + OLD_PASSWORD
                + "\",\"name\":\"Kim\",\"lastname\":\"Park\",\"country_code\":\"+1\"";
        // Request type "3" returns both OTPs; request type "5" sends the same fields with them.
        BaseResponse otps = GsonUtil.toModel(post(API + "signupseeker", "{\"request_type\":\"3\"," + fields + "}"), BaseResponse.class);
        BaseResponse made = GsonUtil.toModel(post(API + "signupseeker", "{\"request_type\":\"5\",\"sms_otp\":\""
                + otps.getResponse_data().getSms_otp() + "\",\"email_otp\":\"" + otps.getResponse_data().getEmail_otp()
                + "\"," + fields + "}"), BaseResponse.class);
        assertEquals(1, made.getResponse_status());
        return email;
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String string(Activity activity, String name) {
        // The string is looked up by resource name, so the check tables can hold plain names.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private static Fragment current(ForgotPasswordActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
