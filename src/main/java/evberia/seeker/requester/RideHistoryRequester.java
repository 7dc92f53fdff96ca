/*
 * Loads ride history for a RideHistoryRequest through HTTPOperationController.getRideHistory and
 * relays it on the default EventBus. A null CZResponse posts SERVER_ERROR with an empty string.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.RideHistoryRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class RideHistoryRequester implements Runnable {
    private String TAG = RideHistoryRequester.class.getName();
    /**
     * Sent unchanged on every run(), so running the same instance again repeats the identical
     * call.
     */
    private final RideHistoryRequest request;

    public RideHistoryRequester(RideHistoryRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse rideHistory = HTTPOperationController.getRideHistory(request);
        if (rideHistory != null) {
            BaseResponse response = ((BaseResponse) rideHistory.getResponse());
            // Status 1 posts GET_RIDE_HISTORY_SUCCESS and status 0 posts GET_RIDE_HISTORY_ERROR,
            // each with the full response object so subscribers read the list or the message from
            // it. Other statuses post nothing.
            if (response.getResponse_status() == 1) {
                EventBus.getDefault().post(new EventObject(EventConstant.GET_RIDE_HISTORY_SUCCESS, rideHistory.getResponse()));
            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.GET_RIDE_HISTORY_ERROR, rideHistory.getResponse()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
