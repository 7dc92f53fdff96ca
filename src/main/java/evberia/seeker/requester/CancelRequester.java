/*
 * Cancels a request by sending the stored CancelRequest through
 * HTTPOperationController.cancelRequest when run. It reports CANCEL_SUCCESS, CANCEL_error or
 * SERVER_ERROR on the default EventBus.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.CancelRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class CancelRequester implements Runnable {

    private final CancelRequest cancelRequest;

    public CancelRequester(CancelRequest cancelRequest) {
        this.cancelRequest = cancelRequest;
    }




    @Override
    public void run() {
        CZResponse resp = HTTPOperationController.cancelRequest(cancelRequest);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // Both status outcomes carry only the message string, so subscribers tell success
                // from failure by the event constant, not by payload type.
                EventBus.getDefault().post(new EventObject(EventConstant.CANCEL_SUCCESS, baseResponse.getResponse_msg()));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.CANCEL_error, baseResponse.getResponse_msg()));
            }
        } else {
            // An empty string is posted when no reply comes back.
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
