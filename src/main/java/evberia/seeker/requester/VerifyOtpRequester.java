/*
 * Verifies a one-time code for the ForgotRequest given at construction and reports on the default
 * EventBus. Status 1 stores the returned profile as the current user and posts VERIFY_OTP_SUCCESS
 * with the full response. Status 0 posts VERIFY_OTP_ERROR, and a null CZResponse posts
 * SERVER_ERROR.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.request.ForgotRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class VerifyOtpRequester implements Runnable {
    private final ForgotRequest forgotRequest;
    private String TAG= VerifyOtpRequester.class.getName();

    public VerifyOtpRequester(ForgotRequest forgotRequest) {
        this.forgotRequest = forgotRequest;
    }


    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.verifyotp(forgotRequest);
        if(czResponse != null) {
            BaseResponse response = (BaseResponse) czResponse.getResponse();
            if(response.getResponse_status() == 1) {
                // The user is set before the success event, so a subscriber that reads UserManager
                // already sees the new profile; the login flag is not changed here.
                UserManager.getInstance().setUser(( response.getResponse_data().getProfile()));
                EventBus.getDefault().post(new EventObject(EventConstant.VERIFY_OTP_SUCCESS, czResponse.getResponse()));
            }
            else if(response.getResponse_status() == 0) {
                // Failure posts the full response as event 7; a null response posts 500.
                EventBus.getDefault().post(new EventObject(EventConstant.VERIFY_OTP_ERROR, czResponse.getResponse()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
