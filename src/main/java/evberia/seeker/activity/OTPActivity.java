/*
 * Handles the one-time-password step of sign-in. createIntent packs the email, password, login
 * type and code as extras, and onCreate unpacks them and shows OTPVerifyFragment with them. The
 * toolbar arrow and the system back button both finish the whole activity. The static backpress
 * pops one fragment through FragmentFactory for any caller that holds a context.
 */
package evberia.seeker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import evberia.seeker.R;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.fragment.OTPVerifyFragment;
import evberia.seeker.manager.LogManager;
import evberia.seeker.util.FragmentFactory;

import org.greenrobot.eventbus.Subscribe;

public class OTPActivity extends BaseActivity {

    public static String TAG = "evberia.seeker.activity.OTPActivity";
    public static String KEY_EMAIL_ID = "email";
    public static String LOGIN_TYPE = "LoginType";
    public static String PASSWORD = "pwd";
    public static String OTP = "otp";
    public static String SUBADMIN_ID = "subadmin_id";
    String email, pwd, loginType, otp;

    public static Intent createIntent(Context context, String emailId, String pwd, String logintype, String otp) {
        Intent intent = new Intent(context, OTPActivity.class);
        intent.putExtra(KEY_EMAIL_ID, emailId);
        intent.putExtra(PASSWORD, pwd);
        intent.putExtra(LOGIN_TYPE, logintype);
        intent.putExtra(OTP, otp);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManager.d(TAG, "onCreate() method");
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras all four fields stay null, and the fragment is still created with those
        // nulls.
        if (bundle != null) {
            email = bundle.getString(KEY_EMAIL_ID);
            pwd = bundle.getString(PASSWORD);
            loginType = bundle.getString(LOGIN_TYPE);
            otp = bundle.getString(OTP);
        }
        // The fragment is added under the tag "OTP_frag".
        changeFragment(OTPVerifyFragment.newInstance(this, email, pwd, loginType, otp), "OTP_frag");

    }

    @Subscribe
    @Override
    public void onEvent(EventObject eventObject) {
        // Events are only logged; none is handled here.
        LogManager.d(TAG, "onEvent method");
    }

    @OnClick(R.id.iv_back)
    @Optional
    void back() {
        LogManager.d(TAG, "onBack click");
        finish();
    }

    @Override
    public void onBackPressed() {
        LogManager.d(TAG, "onBackPressed");
        // Finishes instead of popping fragments, so back always leaves this screen.
        finish();
    }

    /**
     * Static, so it acts on whatever context is passed in, not on an instance of this activity.
     */
    public static void backpress(Context context) {
        LogManager.d(TAG, "on back clicked");
        FragmentFactory.back(context);
    }
}
