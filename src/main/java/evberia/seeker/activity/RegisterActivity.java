package evberia.seeker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import evberia.seeker.R;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.fragment.RegisterFragment;
import evberia.seeker.manager.LogManager;
import evberia.seeker.util.FragmentFactory;

import org.greenrobot.eventbus.Subscribe;

/**
 * <h>RegisterActivity</h>
 * <p>
 * This activity hosts the sign-up steps: RegisterFragment, then MobileVerifyFragment and
 * EmailVerifyOtpFragment (and the terms page opened from the form)
 */
public class RegisterActivity extends BaseActivity {
    public static String TAG = RegisterActivity.class.getName();

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    public static void backpress(Context context) {
        LogManager.d(TAG, "on back clicked");
        FragmentFactory.back(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManager.d(TAG, "onCreate() method");
        setContentView(R.layout.activity_forgot_password);
        changeFragment(new RegisterFragment(), "register_frag");
    }

    @Override
    @Subscribe
    public void onEvent(EventObject event) {
        LogManager.d(TAG, "onEvent method");
    }

    /**
     * System back goes back one step (for example from the terms page to the form, which keeps
     * what was typed); on the form itself it closes the activity.
     */
    @Override
    public void onBackPressed() {
        LogManager.d(TAG, "onBackPressed");
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            FragmentFactory.back(this);
        } else {
            finish();
        }
    }
}
