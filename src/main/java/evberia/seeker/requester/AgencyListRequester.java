/*
 * Loads the agency list on the calling thread via HTTPOperationController.agencyList and publishes
 * the outcome to the default EventBus instead of returning it.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class AgencyListRequester implements Runnable {
    private final BaseRequest baseRequest;

    public AgencyListRequester(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    @Override
    public void run() {
        CZResponse resp = HTTPOperationController.agencyList(baseRequest);
        // A null CZResponse is reported as SERVER_ERROR with an empty string payload, so
        // subscribers of that event must not expect a BaseResponse.
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // Success posts the whole BaseResponse, leaving subscribers to pull the list out
                // themselves; failure posts only the message string.
                EventBus.getDefault().post(new EventObject(EventConstant.AGENCY_SERVICE_SUCCESS, baseResponse));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.AGENCY_SERVICE_ERROR, baseResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
