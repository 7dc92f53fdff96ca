/*
 * Sends an uncheck-agency request and posts UNCHECK_AGENCY_SERVICE_SUCCESS for status 1 or
 * UNCHECK_AGENCY__SERVICE_ERROR for status 0 on the default EventBus, both carrying the whole
 * BaseResponse. A null CZResponse posts SERVER_ERROR with an empty string.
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

public class UncheckRequester implements Runnable {
    public static String TAG = "evberia.seeker.requester.UncheckRequester";
    private BaseRequest request;
    public UncheckRequester(BaseRequest request){
        this.request = request;
    }
    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.uncheckAgency(request);
        if(czResponse != null) {
            BaseResponse response = (BaseResponse) czResponse.getResponse();
            // Both outcomes hand over the full response, so a listener tells them apart only by
            // the event constant; other statuses post nothing.
            if(response.getResponse_status() == 1) {
                EventBus.getDefault().post(new EventObject(EventConstant.UNCHECK_AGENCY_SERVICE_SUCCESS, response));
            }
            else if(response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.UNCHECK_AGENCY__SERVICE_ERROR, response));
            }
        }
        else{
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
