/*
 * Abstract base for the app's fragments. It keeps the attached Context and subscribes the fragment
 * to the default EventBus only between onStart and onStop. It also turns shared error events into
 * dialogs. Subclasses receive events in onEvent and may pass them to onHandleBaseEvent, while
 * replaceFragment hands fragment swaps to the hosting BaseActivity.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.SoftKeyboardUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Class which has foundation of operation of BaseFragment
 */

public abstract class BaseFragment extends Fragment {

    public static final String TAG = "BaseFragment";

    /**
     * Set in onAttach and used for dialogs and the host check, so it is null before the fragment
     * is attached.
     */
    protected Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. Keeping the pair balanced matters because EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);

    }

    @Subscribe
    public abstract void onEvent(EventObject eventObject);

    public void onHandleBaseEvent(EventObject eventObject) {
        // Null events are only logged, and ids other than the three cases below are ignored.
        if (eventObject == null) {
            LogManager.d(TAG, "on event method called but event object is null");
            return;
        }

        switch (eventObject.getId()) {
            case EventConstant.NETWORK_ERROR:
                DialogUtil.showOkButtonDialog(context, getString(R.string.error),
                        getString(R.string.no_internet_connection));
                break;
            case EventConstant.SERVER_ERROR:
                DialogUtil.showOkButtonDialog(context, getString(R.string.error),
                        getString(R.string.msg_server_error));
                break;
            case EventConstant.TOKEN_EXPIRE:
                DialogUtil.showOkButtonDialog(context, getString(R.string.error), getString(R.string.msg_session_expired),
                        new DialogUtil.AlertDialogInterface.OneButtonDialogClickListener() {
                            @Override
                            public void onButtonClick() {
                                // The login flag is cleared before the login screen is launched,
                                // so the expired session is already marked logged out when that
                                // screen appears.
                                EvbeRiaPreferencesManager.getInstance().setLogin(false);

                                startActivity(LoginActivity.createIntent(getActivity()));
                            }
                        });
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }



    void replaceFragment(BaseFragment fragment, String tag) {
        // Only a BaseActivity host can swap fragments. With any other host the call does nothing,
        // not even hiding the keyboard.
        if (context instanceof BaseActivity) {
            SoftKeyboardUtil.hideKeyboard(getActivity());
            ((BaseActivity) context).changeFragmentWithTag(fragment, tag);
        }
    }
}
