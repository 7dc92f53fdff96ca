/*
 * Signs the user in and turns the reply into a two-step sequence of EventBus posts. Status 1 first
 * posts SIGN_UP_SUCCESS. Then, only if the reply carries a profile, it stores the user, session
 * token, publish and subscribe channel names and public key, marks the user logged in and posts
 * FINAL_SIGN_UP_SUCCESS; without a profile it posts FINAL_SIGN_UP_ERROR instead. Status 0 posts
 * SIGN_UP_ERROR, and a null CZResponse posts SERVER_ERROR.
 */
package evberia.seeker.requester;

import android.util.Log;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.request.SignInRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class SignInUserRequester implements Runnable {

    private SignInRequest signIn;
    private String TAG= SignInUserRequester.class.getName();
    public SignInUserRequester(SignInRequest signIn) {
        this.signIn=signIn;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.signinUser(signIn);
        if(czResponse != null)
        {
            LogManager.d(TAG, "run method called");
            BaseResponse response = (BaseResponse) czResponse.getResponse();
            if(response.getResponse_status() == 1) {
                // This first event goes out for every status-1 reply, whether or not a profile
                // follows, so a listener sees it before learning which final event comes next.
                EventBus.getDefault().post(new EventObject(EventConstant.SIGN_UP_SUCCESS, czResponse.getResponse()));
                // A missing profile is the only case that splits status 1, and the error event
                // still carries the full response rather than just a message.
                if(response.getResponse_data().getProfile()!=null){
                    // The session token, channels and public key are stored before setLogin(true)
                    // and event 15, so the stored values are already in place once the user is
                    // flagged as logged in.
                    UserManager.getInstance().setUser(response.getResponse_data().getProfile());
                    EvbeRiaPreferencesManager.getInstance().setSessionToken(response.getResponse_data().getSession_token());
                    EvbeRiaPreferencesManager.getInstance().setPubnub_publishchn(response.getResponse_data().getPub_chn());
                    EvbeRiaPreferencesManager.getInstance().setPubnub_subcribechn(response.getResponse_data().getSer_chn());
                    EvbeRiaPreferencesManager.getInstance().setPublicKey(response.getResponse_data().getSystem_config().getPublic_key());
                    UserManager.getInstance().setLogin(true);
                    EventBus.getDefault().post(new EventObject(EventConstant.FINAL_SIGN_UP_SUCCESS, czResponse.getResponse()));
                }else{
                    EventBus.getDefault().post(new EventObject(EventConstant.FINAL_SIGN_UP_ERROR, czResponse.getResponse()));
                }
            }
            else if(response.getResponse_status() == 0) {
                // Failure sends the full response object, not only response_msg as several sibling
                // requesters do.
                EventBus.getDefault().post(new EventObject(EventConstant.SIGN_UP_ERROR, czResponse.getResponse()));
            }
        }
        else{

            Log.d("czResponseczResponse","something");
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));

        }
    }
}
