/*
 * Logs in through a third-party account and, on success, stores the session the same way
 * SignInUserRequester does. Status 1 posts SOCIAL_LOGIN_SUCCESS with the whole response, then sets
 * the user, saves the session token, publish and subscribe channel names and public key, and marks
 * the user logged in. Status 0 posts SOCIAL_LOGIN_ERROR with the whole response, and a null
 * CZResponse posts SERVER_ERROR.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.request.ThirdPartyLoginRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class ThirdPartyLoginRequester implements Runnable {

    private ThirdPartyLoginRequest thirdPartyLoginRequest;
    private String TAG= ThirdPartyLoginRequester.class.getName();
    public ThirdPartyLoginRequester(ThirdPartyLoginRequest thirdPartyLoginRequest) {
        this.thirdPartyLoginRequest=thirdPartyLoginRequest;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.social_loginUser(thirdPartyLoginRequest);
        if(czResponse != null) {
            BaseResponse response = (BaseResponse) czResponse.getResponse();
            if(response.getResponse_status() == 1) {
                // The event is posted before any of the stores below, and there is no profile
                // check here, so the stored values come from whatever response_data holds.
                EventBus.getDefault().post(new EventObject(EventConstant.SOCIAL_LOGIN_SUCCESS, response));
                UserManager.getInstance().setUser(response.getResponse_data().getProfile());
                EvbeRiaPreferencesManager.getInstance().setSessionToken(response.getResponse_data().getSession_token());
                EvbeRiaPreferencesManager.getInstance().setPubnub_publishchn(response.getResponse_data().getPub_chn());
                EvbeRiaPreferencesManager.getInstance().setPubnub_subcribechn(response.getResponse_data().getSer_chn());
                EvbeRiaPreferencesManager.getInstance().setPublicKey(response.getResponse_data().getSystem_config().getPublic_key());
                // Set last, after the token, channels and key are saved.
                UserManager.getInstance().setLogin(true);
            }
            else if(response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.SOCIAL_LOGIN_ERROR, response));
            }
        }
        else{
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }

}
