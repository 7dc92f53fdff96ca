/*
 * Logs a user in through HTTPOperationController.loginUser. On a full success it stores the
 * session in UserManager and EvbeRiaPreferencesManager before posting LOGIN_SUCCESS on the default
 * EventBus. Status 1 without a profile is a separate outcome, LOGIN_AUTH_SUCCESS, and stores
 * nothing. Status 0 posts LOGIN_ERROR and a null CZResponse posts SERVER_ERROR with an empty
 * string; every outcome except the server error carries the whole BaseResponse.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.request.LoginRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class LoginUserRequester implements Runnable {
    private String TAG = LoginUserRequester.class.getName();

    private LoginRequest loginRequest;

    public LoginUserRequester(LoginRequest loginRequest) {
        this.loginRequest = loginRequest;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.loginUser(loginRequest);
        if (czResponse != null) {
            BaseResponse response = ((BaseResponse) czResponse.getResponse());
            if (response.getResponse_status() == 1) {
                // The profile decides the branch: if present, this is a completed login whose
                // session fields are saved; if absent, the success event goes out with nothing
                // stored locally.
                if (response.getResponse_data().getProfile() != null) {
                    UserManager.getInstance().setUser(response.getResponse_data().getProfile());

                    EvbeRiaPreferencesManager.getInstance().setSessionToken(response.getResponse_data().getSession_token());
                    EvbeRiaPreferencesManager.getInstance().setPubnub_publishchn(response.getResponse_data().getPub_chn());
                    EvbeRiaPreferencesManager.getInstance().setPubnub_subcribechn(response.getResponse_data().getSer_chn());
                    // Reads through getSystem_config(), so on this branch the response data is
                    // expected to include a system config before the login flag is set.
                    EvbeRiaPreferencesManager.getInstance().setPublicKey(response.getResponse_data().getSystem_config().getPublic_key());

                    UserManager.getInstance().setLogin(true);
                    // Posted once everything is stored, so subscribers to event 1 see it.
                    EventBus.getDefault().post(new EventObject(EventConstant.LOGIN_SUCCESS, response));
                } else {
                    EventBus.getDefault().post(new EventObject(EventConstant.LOGIN_AUTH_SUCCESS, response));
                }
            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.LOGIN_ERROR, response));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
