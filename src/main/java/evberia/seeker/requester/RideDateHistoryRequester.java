/*
 * Fetches date-based ride records through HTTPOperationController.getDateRideHistory, passing the
 * Service along with the request, and reports the reply on the default EventBus. The Service also
 * picks which success event is posted, while every status 0 reply shares DATERIDE_HISTORY_ERROR. A
 * null CZResponse posts SERVER_ERROR with an empty string; every other event carries the full
 * response object.
 */
package evberia.seeker.requester;

import evberia.seeker.enums.Service;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.RideDateHistoryRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class RideDateHistoryRequester implements Runnable {
    private final RideDateHistoryRequest request;
    /**
     * Passed to the HTTP call and used again to choose the success event; fixed at construction.
     */
    private final Service service;
    private String TAG = RideDateHistoryRequester.class.getName();

    public RideDateHistoryRequester(RideDateHistoryRequest request, Service service) {
        this.request = request;
        this.service = service;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse dateRideHistory = HTTPOperationController.getDateRideHistory(request, service);
        if (dateRideHistory != null) {
            BaseResponse response = ((BaseResponse) dateRideHistory.getResponse());
            if (response.getResponse_status() == 1) {
                // HISTORY_SERVICE maps to DATERIDE_HISTORY_SUCCESS, ACTIVE_SERVICE to
                // MYSCHEDULE_SUCCESS and REQUEST_SERVICE to AVAILABILITY_SUCCESS. Any other
                // Service value gets a successful reply but posts no event.
                if (service == Service.HISTORY_SERVICE) {
                    EventBus.getDefault().post(new EventObject(EventConstant.DATERIDE_HISTORY_SUCCESS, dateRideHistory.getResponse()));
                } else if (service == Service.ACTIVE_SERVICE) {
                    EventBus.getDefault().post(new EventObject(EventConstant.MYSCHEDULE_SUCCESS, dateRideHistory.getResponse()));
                } else if (service == Service.REQUEST_SERVICE) {
                    EventBus.getDefault().post(new EventObject(EventConstant.AVAILABILITY_SUCCESS, dateRideHistory.getResponse()));
                }
            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.DATERIDE_HISTORY_ERROR, dateRideHistory.getResponse()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
