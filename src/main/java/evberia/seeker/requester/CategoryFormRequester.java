/*
 * Fetches category forms by sending the stored request through
 * HTTPOperationController.categoryFormRequest when run. It then publishes the outcome on the
 * default EventBus rather than returning it.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class CategoryFormRequester implements Runnable {
    private final BaseRequest baseRequest;

    public CategoryFormRequester(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    @Override
    public void run() {

        CZResponse resp = HTTPOperationController.categoryFormRequest(baseRequest);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            // Status 1 posts the forms as event 104; status 0 posts the message as 105; other values
            // post nothing.
            if (baseResponse.getResponse_status() == 1) {
                // getForms is read from response_data, so subscribers get just that forms value
                // rather than the BaseResponse around it.
                EventBus.getDefault().post(new EventObject(EventConstant.FORM_SERVICE_SUCCESS, baseResponse.getResponse_data().getForms()));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.FORM_SERVICE_ERROR, baseResponse.getResponse_msg()));
            }
        } else {
            // A missing reply is reported as SERVER_ERROR with an empty string, not a
            // BaseResponse.
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
