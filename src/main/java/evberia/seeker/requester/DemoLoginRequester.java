/*
 * Logs in a demo user: run sends the request through demologinUser and waits for the reply. It
 * posts the generic LOGIN_SUCCESS and LOGIN_ERROR events rather than demo-specific ones. On status
 * 1 it also stores the profile in UserManager, and the session token and two PubNub channel names
 * in EvbeRiaPreferencesManager. It then marks the user logged in. A null reply posts SERVER_ERROR
 * with an empty string.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.request.DemoLoginRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class DemoLoginRequester implements Runnable {



    /**
     * TAG is taken from LoginUserRequester, so log lines from this class carry that class's name.
     */
    private String TAG = LoginUserRequester.class.getName();
    private DemoLoginRequest loginRequest;

    public DemoLoginRequester(DemoLoginRequest loginRequest){
        this.loginRequest = loginRequest;
    }

    @Override
    public void run() {
        LogManager.d(TAG,"run method called");
        CZResponse resp = HTTPOperationController.demologinUser(loginRequest);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                EventBus.getDefault().post(new EventObject(EventConstant.LOGIN_SUCCESS, baseResponse));
                // Profile, session token and both channel names all come from response_data of the
                // same reply.
                UserManager.getInstance().setUser(baseResponse.getResponse_data().getProfile());
                EvbeRiaPreferencesManager.getInstance().setSessionToken(baseResponse.getResponse_data().getSession_token());
                EvbeRiaPreferencesManager.getInstance().setPubnub_publishchn(baseResponse.getResponse_data().getPub_chn());
                EvbeRiaPreferencesManager.getInstance().setPubnub_subcribechn(baseResponse.getResponse_data().getSer_chn());
                // The login flag is set last, after the profile and preferences are stored.
                UserManager.getInstance().setLogin(true);
            } else if(baseResponse.getResponse_status() == 0)
            {
                // Failure posts the whole BaseResponse, not just the message, so subscribers read
                // the message from it.
                EventBus.getDefault().post(new EventObject(EventConstant.LOGIN_ERROR, baseResponse));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
