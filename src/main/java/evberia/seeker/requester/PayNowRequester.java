/*
 * Submits a payment through HTTPOperationController.payNow and reports the result on the default
 * EventBus. A null CZResponse posts SERVER_ERROR with an empty string.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.PaynowRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class PayNowRequester implements Runnable {
    private final PaynowRequest paynowRequest;

    public PayNowRequester(PaynowRequest paynowRequest) {
        this.paynowRequest = paynowRequest;
    }

    @Override
    public void run() {
        CZResponse payNow = HTTPOperationController.payNow(paynowRequest);
        if (payNow != null) {
            BaseResponse paybaseResponse = ((BaseResponse) payNow.getResponse());
            if (paybaseResponse.getResponse_status() == 1) {
                // Success and failure both carry only getResponse_msg(), so subscribers tell them
                // apart by the event constant, not by the payload type.
                EventBus.getDefault().post(new EventObject(EventConstant.PAYNOW_SUCCESS, paybaseResponse.getResponse_msg()));
            } else if (paybaseResponse.getResponse_status() == 0) {
                // A status other than 1 or 0 posts no event at all.
                EventBus.getDefault().post(new EventObject(EventConstant.PAYNOW_ERROR, paybaseResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
