/*
 * Runs one distance lookup through HTTPOperationController.DistanceData and reports the outcome on
 * the default EventBus instead of returning it. A null CZResponse becomes SERVER_ERROR with an
 * empty string. Otherwise the BaseResponse status picks DISTANCE_SUCCESS, carrying the response
 * data, or DISTANCE_ERROR, carrying the server message.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class DistanceRequestRequester implements Runnable {
    /**
     * Set once at construction and sent unchanged each time run() is called.
     */
    private final BaseRequest request;

    public DistanceRequestRequester(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        CZResponse distance = HTTPOperationController.DistanceData(request);
        if (distance != null) {
            BaseResponse sendResponse = ((BaseResponse) distance.getResponse());
            // A status other than 1 or 0 falls through both branches, so no event is posted and
            // listeners get nothing.
            if (sendResponse.getResponse_status() == 1) {
                EventBus.getDefault().post(new EventObject(EventConstant.DISTANCE_SUCCESS, sendResponse.getResponse_data()));
            } else if (sendResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.DISTANCE_ERROR, sendResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
