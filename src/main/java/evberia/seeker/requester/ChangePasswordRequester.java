/*
 * Changes a password using a ForgotRequest passed to the constructor. run sends it through
 * HTTPOperationController.changePassword, waits for the reply, and posts CHANGE_PASSWORD_SUCCESS,
 * CHANGE_PASSWORD_ERROR or SERVER_ERROR on the default EventBus.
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

public class ChangePasswordRequester implements Runnable {

    private String TAG = ChangePasswordRequester.class.getName();
    private final ForgotRequest forgotRequest;

    public ChangePasswordRequester(ForgotRequest forgotRequest) {
        this.forgotRequest = forgotRequest;
    }




    @Override
    public void run() {
        LogManager.d(TAG,"run method called");

        CZResponse resp = HTTPOperationController.changePassword(forgotRequest);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // resp.getResponse() is the same object already cast to baseResponse, so both
                // status events carry the full response.
                EventBus.getDefault().post(new EventObject(EventConstant.CHANGE_PASSWORD_SUCCESS, resp.getResponse()));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.CHANGE_PASSWORD_ERROR, resp.getResponse()));
            }
        } else {
            // No reply posts an empty string, whose type differs from the two status events.
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
