/*
 * Fetches address data when run with one blocking call to HTTPOperationController.addressRequest.
 * It then makes one EventBus post chosen by the reply's status, and posts nothing for statuses
 * other than 1 or 0.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class AddressRequestRequester implements Runnable {
    private final BaseRequest request;

    public AddressRequestRequester(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        CZResponse resp = HTTPOperationController.addressRequest(request);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // Success hands subscribers only the response_data part, not the whole
                // BaseResponse, so they must cast to that data type.
                EventBus.getDefault().post(new EventObject(EventConstant.ADDRESS_REQUEST_SUCCESS, baseResponse.getResponse_data()));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.ADDRESS_REQUEST_ERROR, baseResponse.getResponse_msg()));
            }

        } else {
            // A null reply is reported with an empty string payload, which differs in type from
            // both status events.
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
