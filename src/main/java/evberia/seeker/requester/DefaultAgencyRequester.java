/*
 * Sends a default-agency request through HTTPOperationController.defaultAgency when run and
 * reports on the default EventBus. Status 1 posts DEFAULT_AGENCY_SERVICE_SUCCESS and status 0
 * posts DEFAULT_AGENCY_SERVICE_ERROR. A null reply posts SERVER_ERROR with an empty string.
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

/**
 * Runnable that sends a default-agency request through defaultAgency and posts the result.
 */
public class DefaultAgencyRequester implements Runnable {
    public static String TAG = DefaultAgencyRequester.class.getName();
    /**
     * Not final, but assigned only in the constructor.
     */
    private BaseRequest request;


    public DefaultAgencyRequester(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        LogManager.d(TAG,"run method called");
        CZResponse resp = HTTPOperationController.defaultAgency(request);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // Success posts the whole BaseResponse, while failure posts only its message
                // string; statuses other than 1 or 0 post nothing.
                EventBus.getDefault().post(new EventObject(EventConstant.DEFAULT_AGENCY_SERVICE_SUCCESS, baseResponse));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.DEFAULT_AGENCY_SERVICE_ERROR, baseResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }

}
