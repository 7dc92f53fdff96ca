/*
 * Sends a password reset through HTTPOperationController.resetpassword and relays the reply on the
 * default EventBus. It uses a ForgotRequest, the same request type the forgot-password flow takes.
 * A null CZResponse posts SERVER_ERROR with an empty string.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.ForgotRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordRequester implements Runnable {
    private String TAG = ResetPasswordRequester.class.getName();
    private final ForgotRequest forgotRequest;

    public ResetPasswordRequester(ForgotRequest forgotRequest) {
        this.forgotRequest = forgotRequest;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse resetpassword = HTTPOperationController.resetpassword(forgotRequest);
        if (resetpassword != null) {
            BaseResponse response = ((BaseResponse) resetpassword.getResponse());
            // Status 1 posts RESET_PASSWORD_SUCCESS and status 0 posts RESET_PASSWORD_ERROR, both
            // with the full response object. Any other status posts nothing.
            if (response.getResponse_status() == 1) {
                EventBus.getDefault().post(new EventObject(EventConstant.RESET_PASSWORD_SUCCESS, resetpassword.getResponse()));
            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.RESET_PASSWORD_ERROR, resetpassword.getResponse()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
