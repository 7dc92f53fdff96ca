/*
 * Requests map status via HTTPOperationController.mapStatusRequest and publishes the outcome on
 * the default EventBus. A null CZResponse posts SERVER_ERROR with an empty string.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class MapOpenRequester implements Runnable {
    private final BaseRequest baseRequest;

    public MapOpenRequester(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    @Override
    public void run() {
        CZResponse mapData = HTTPOperationController.mapStatusRequest(baseRequest);
        if (mapData != null) {
            BaseResponse sendResponse = ((BaseResponse) mapData.getResponse());
            if (sendResponse.getResponse_status() == 1) {
                // Success forwards only getProviders() from the response data, so
                // MAP_SERVICE_SUCCESS subscribers never see the BaseResponse or its message.
                EventBus.getDefault().post(new EventObject(EventConstant.MAP_SERVICE_SUCCESS, sendResponse.getResponse_data().getProviders()));
            } else if (sendResponse.getResponse_status() == 0) {
                // Errors forward just the message string; statuses other than 1 or 0 post nothing.
                EventBus.getDefault().post(new EventObject(EventConstant.MAP_SERVICE_ERROR, sendResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
