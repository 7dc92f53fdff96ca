/*
 * Sends the stored request to HTTPOperationController.saveAgency when run, then tells listeners
 * through the default EventBus. Nothing is returned to the caller, so the event is the only way to
 * learn the outcome.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class AgencyRequester implements Runnable {

    public static String TAG = AgencyRequester.class.getName();
    /**
     * Not final, but assigned only in the constructor and read once per run.
     */
    private BaseRequest request;

    public AgencyRequester(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse resp = HTTPOperationController.saveAgency(request);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            // Success posts the whole response as event 85, status 0 as 86 (the screen shows its
            // message); any other status posts nothing.
            if (baseResponse.getResponse_status() == 1) {
                EventBus.getDefault().post(new EventObject(EventConstant.SAVE_AGENCY_SERVICE_SUCCESS, baseResponse));
            } else if (baseResponse.getResponse_status() == 0) {
                // Error posts the full BaseResponse rather than the message string, unlike the
                // agency list and default agency requesters, so subscribers read the message from
                // it.
                EventBus.getDefault().post(new EventObject(EventConstant.SAVE_AGENCY_SERVICE_ERROR, baseResponse));
            }
        } else {
            // With no reply at all, SERVER_ERROR carries an empty string instead of a
            // BaseResponse.
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
