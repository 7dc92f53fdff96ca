/*
 * Ties each activity's event subscription to the time it is started, and gives subclasses one
 * place to react to the app-wide failure events. A subclass's onEvent calls onHandleBaseEvent
 * first, as LoginActivity does, and then handles its own ids. Ids not listed here have no effect.
 * The expired-session branch is the only one that changes state: it clears the stored login flag
 * and replaces the current activity with LoginActivity.
 */
package evberia.seeker.activity;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import evberia.seeker.R;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.FragmentFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's activities: receives bus events while started, shows the shared error
 * dialogs and swaps fragments into R.id.container.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final String TAG = "BaseActivity";

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and dropped in onStop, so only a started activity gets events. The
        // two calls must stay paired: EventBus throws on a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public abstract void onEvent(EventObject eventObject);

    /**
     * Null events are only logged, and ids without a case fall through, so subclasses can pass
     * every event through here.
     */
    public void onHandleBaseEvent(EventObject eventObject) {
        if (eventObject == null) {
            LogManager.d(TAG, "on event method called but event object is null");
            return;
        }
        switch (eventObject.getId()) {
            case EventConstant.NETWORK_ERROR:
                DialogUtil.showOkButtonDialog(this, getString(R.string.error),
                        getString(R.string.no_internet_connection));
                break;
            case EventConstant.SERVER_ERROR:
                DialogUtil.showOkButtonDialog(this, getString(R.string.error),
                        getString(R.string.msg_server_error));
                break;
            case EventConstant.TOKEN_EXPIRE:
                DialogUtil.showOkButtonDialog(this, getString(R.string.error), getString(R.string.msg_session_expired),
                        new DialogUtil.AlertDialogInterface.OneButtonDialogClickListener() {
                            @Override
                            public void onButtonClick() {
                                // The flag is cleared before LoginActivity starts, because its
                                // onCreate checks it and would otherwise jump straight on to
                                // MainActivity. finish removes this screen from the task.
                                EvbeRiaPreferencesManager.getInstance().setLogin(false);
                                startActivity(LoginActivity.createIntent(BaseActivity.this));
                                finish();
                            }
                        });
                break;
        }
    }

    /**
     * Shows the fragment in R.id.container and keeps the one before it on the back stack.
     */
    public void changeFragment(Fragment fragment, String tag) {
        FragmentFactory.replaceFragmentBackStack(fragment, R.id.container, this, tag);
    }

    /**
     * Shows the fragment in R.id.container under its tag, kept on the back stack.
     */
    public void changeFragmentWithTag(Fragment fragment, String tag) {
        FragmentFactory.replaceFragmentBackStack(fragment, R.id.container, this, tag);
    }
}
