/*
 * Sends a SendRequest through HTTPOperationController.sendRequest and reports the outcome on the
 * default EventBus. A null CZResponse posts SERVER_ERROR with an empty string.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.SendRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class SendRequestRequester implements Runnable {
    private final SendRequest sendRequest;

    public SendRequestRequester(SendRequest sendRequest) {
        this.sendRequest = sendRequest;
    }

    @Override
    public void run() {
        CZResponse sendRequestData = HTTPOperationController.sendRequest(sendRequest);
        if (sendRequestData != null) {
            BaseResponse sendResponse = ((BaseResponse) sendRequestData.getResponse());
            if (sendResponse.getResponse_status() == 1) {
                // Both SEND_REQUEST_SUCCESS and SEND_REQUEST_ERROR carry only the server's message
                // string, so the event constant is the only signal of which outcome occurred.
                EventBus.getDefault().post(new EventObject(EventConstant.SEND_REQUEST_SUCCESS, sendResponse.getResponse_msg()));
            } else if (sendResponse.getResponse_status() == 0) {
                // Any status other than 1 or 0 leaves run() without posting.
                EventBus.getDefault().post(new EventObject(EventConstant.SEND_REQUEST_ERROR, sendResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
