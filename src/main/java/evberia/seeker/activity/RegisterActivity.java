package evberia.seeker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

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

    /**
     * This is static and takes a Context, so the hosted fragments can step back without holding
     * this activity.
     */
    public static void backpress(Context context) {
        LogManager.d(TAG, "on back clicked");
        FragmentFactory.back(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManager.d(TAG, "onCreate() method");
        // This reuses the forgot-password layout. It must provide R.id.container for
        // changeFragment.
        setContentView(R.layout.activity_forgot_password);
        // The form's own entry counts in the back stack, which is why onBackPressed needs more
        // than one entry before popping.
        changeFragment(new RegisterFragment(), "register_frag");
    }

    @Override
    @Subscribe
    public void onEvent(EventObject event) {
        // Events are only logged here. onHandleBaseEvent is not called, so the shared error
        // dialogs do not show on these screens.
        LogManager.d(TAG, "onEvent method");
    }

    /**
     * The form starts the photo pick and uCrop from this activity: their results go to the
     * fragment in the container.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            // Only the fragment now in the container gets the result, and it gets it before super.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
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
