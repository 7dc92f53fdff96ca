/*
 * Sends a forgot-password request through HTTPOperationController.forgotUser and turns the reply
 * into one EventBus event. A null CZResponse yields SERVER_ERROR with an empty string. Otherwise
 * status 1 posts FORGOT_PASSWORD_SUCCESS and status 0 posts FORGOT_PASSWORD_ERROR, each carrying
 * the full BaseResponse so subscribers can read its message.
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

public class ForgotUserRequester implements Runnable {
    private String TAG = ForgotUserRequester.class.getName();

    private final ForgotRequest forgotRequest;

    public ForgotUserRequester(ForgotRequest forgotRequest) {
        this.forgotRequest = forgotRequest;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "on run method");
        CZResponse forgotUser = HTTPOperationController.forgotUser(forgotRequest);
        if (forgotUser != null) {
            BaseResponse response = ((BaseResponse) forgotUser.getResponse());
            // Only 1 and 0 are handled; any other status leaves subscribers without an event.
            if (response.getResponse_status() == 1) {
                EventBus.getDefault().post(new EventObject(EventConstant.FORGOT_PASSWORD_SUCCESS, response));
            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.FORGOT_PASSWORD_ERROR, response));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
