package evberia.seeker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.TestSupport;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.fragment.HomeFragment;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static evberia.seeker.TestSupport.EMAIL;
import static evberia.seeker.TestSupport.MOBILE;
import static evberia.seeker.TestSupport.PASSWORD;
import static evberia.seeker.TestSupport.dialogMessage;
import static evberia.seeker.TestSupport.nextStarted;
import static evberia.seeker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Logging in from the login screen, through the OTP step, into the main screen.
 */
public class OtpLoginTest extends TestSupport {

    /**
     * A wrong password shows the server's message; the right one leads to the OTP screen, which
     * refuses an empty and a wrong OTP and opens the main screen with the drawer and home on the
     * right one.
     */
    @Test
    public void emailLoginWithOtpOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edittext)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.password_edittext)).setText("Wrong@123");
        login.findViewById(R.id.loginbutton).performClick();
        assertEquals("Incorrect password", dialogMessage(null));

        ((EditText) login.findViewById(R.id.password_edittext)).setText(PASSWORD);
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.loginbutton).performClick();
        Intent otpIntent = nextStarted(login);
        assertEquals(OTPActivity.class.getName(), otpIntent.getComponent().getClassName());

        OTPActivity otpActivity = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        EditText otpField = otpActivity.findViewById(R.id.enterotp_edittext);
        Dialog wrongPassword = ShadowDialog.getLatestDialog();
        otpActivity.findViewById(R.id.verifybutton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(otpActivity.getString(R.string.otp_valid), ShadowToast.getTextOfLatestToast());
        otpField.setText("000");
        otpActivity.findViewById(R.id.verifybutton).performClick();
        assertEquals("Invalid OTP", dialogMessage(wrongPassword));

        otpField.setText(otpIntent.getStringExtra(OTPActivity.OTP));
        otpActivity.findViewById(R.id.verifybutton).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(otpActivity).getComponent().getClassName());
        waitFor(() -> EvbeRiaPreferencesManager.getInstance().isLogin());
        // The login screen opens home too, before the OTP screen stores the reply home reads.
        waitFor(() -> !EvbeRiaPreferencesManager.getInstance().getLoginData().isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.lst_menu_items);
        assertEquals(10, menu.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    /**
     * The mobile login asks for an OTP the same way, and the resend link brings a new one, which
     * opens home.
     */
    @Test
    public void mobileLoginWithResentOtpOpensHome() {
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginController.get();
        login.findViewById(R.id.radio_mobile).performClick();
        ((EditText) login.findViewById(R.id.edt_mobile_number)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(PASSWORD);
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.loginbutton).performClick();
        Intent otpIntent = nextStarted(login);
        assertEquals("2", otpIntent.getStringExtra(OTPActivity.LOGIN_TYPE));
        // Covered by the OTP screen, the login screen stops (and stops taking the resend's reply).
        loginController.pause().stop();

        OTPActivity otpActivity = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        TextView resend = otpActivity.findViewById(R.id.didnotreceive);
        SentCode sent = new SentCode();
        EventBus.getDefault().register(sent);
        ((Spanned) resend.getText()).getSpans(0, resend.length(), ClickableSpan.class)[0].onClick(resend);
        assertNotNull(dialogMessage(null));
        EventBus.getDefault().unregister(sent);

        ((EditText) otpActivity.findViewById(R.id.enterotp_edittext)).setText(sent.otp);
        otpActivity.findViewById(R.id.verifybutton).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(otpActivity).getComponent().getClassName());
    }

    /** Keeps the code a login reply sent (event 60), as the user reads it in the email or SMS. */
    public static class SentCode {
        volatile String otp;

        @Subscribe
        public void onEvent(EventObject event) {
            if (event.getId() == 60) {
                otp = ((BaseResponse) event.getObject()).getResponse_data().getOtp();
            }
        }
    }
}
