/*
 * Fetches appointment data by passing the stored AppointmentRequest to
 * HTTPOperationController.getAppointment when run. It waits for the reply, then posts
 * APPOINTMENT_SUCCESS, APPOINTMENT_ERROR or SERVER_ERROR on the default EventBus.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.AppointmentRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class AppointmentRequester implements Runnable {

    /**
     * A private per-instance field here, unlike the public static TAG in some sibling requesters;
     * it only labels the log line in run.
     */
    private String TAG = AppointmentRequester.class.getName();
    private final AppointmentRequest request;

    public AppointmentRequester(AppointmentRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        LogManager.d(TAG,"run method called");
        CZResponse resp = HTTPOperationController.getAppointment(request);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // Success posts response_data alone, while status 0 posts the server message
                // string; any other status posts nothing.
                EventBus.getDefault().post(new EventObject(EventConstant.APPOINTMENT_SUCCESS, baseResponse.getResponse_data()));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.APPOINTMENT_ERROR, baseResponse.getResponse_msg()));
            }

        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
