/*
 * Signs a user in through HTTPOperationController.cognitoSigninUser when run and reports the
 * outcome on the default EventBus. It posts COGNITO_SUCCESS or COGNITO_ERROR for statuses 1 and 0,
 * nothing for other statuses, and SERVER_ERROR when no reply arrives.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.CognitoRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class CognitoRequester implements Runnable{

    private String TAG = CognitoRequester.class.getName();
    private CognitoRequest cognitoRequest;

    public CognitoRequester(CognitoRequest cognitoRequest){
        this.cognitoRequest = cognitoRequest;
    }

    @Override
    public void run() {
        LogManager.d(TAG,"run method called");
        CZResponse resp = HTTPOperationController.cognitoSigninUser(cognitoRequest);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // Both status outcomes post the raw response object, the same one cast above, so
                // subscribers cast it to BaseResponse themselves.
                EventBus.getDefault().post(new EventObject(EventConstant.COGNITO_SUCCESS, resp.getResponse()));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.COGNITO_ERROR, resp.getResponse()));

            }
        } else {
            // This empty string payload differs in type from the other two events.
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
