/*
 * Hosts the forgot-password form. onCreate sets the layout, binds views and hands a
 * ForgotPasswordFragment to changeFragment under the tag forgot_password_frag. The toolbar back
 * icon and the system back key both finish the activity, while the static backpress method passes
 * back handling to FragmentFactory for callers that hold only a Context.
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
import evberia.seeker.fragment.ForgotPasswordFragment;
import evberia.seeker.manager.LogManager;
import evberia.seeker.util.FragmentFactory;

import org.greenrobot.eventbus.Subscribe;

/**
 * <h>ForgotPasswordActivity</h>
 * <p>
 * This activity is display forgot password form
 */
public class ForgotPasswordActivity extends BaseActivity {
    public static String TAG = ForgotPasswordActivity.class.getName();

    public static Intent createIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }

    /**
     * Static, so it can be called with just a Context and without a reference to this activity
     * instance.
     */
    public static void backpress(Context context) {
        LogManager.d(TAG, "on back clicked");
        FragmentFactory.back(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManager.d(TAG, "onCreate() method");
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        // The tag string is the key under which the fragment is placed, so lookups by tag
        // elsewhere must use the same literal.
        changeFragment(new ForgotPasswordFragment(), "forgot_password_frag");

    }

    @Override
    @Subscribe
    public void onEvent(EventObject event) {
        LogManager.d(TAG, "onEvent method");
    }

    /***
     * implementation of back button
     */
    @Optional
    @OnClick(R.id.iv_back)
    void back() {
        LogManager.d(TAG, "onBack click");
        finish();
    }

    @Override
    public void onBackPressed() {
        LogManager.d(TAG, "onBackPressed");
        // Skips super, so any fragment back stack is not popped and the whole activity closes
        // instead.
        finish();
    }


}
