/*
 * Fetches the form list via HTTPOperationController.formRequest and announces the result on the
 * default EventBus. A null CZResponse posts SERVER_ERROR with an empty string.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class FormRequester implements Runnable {
    private final BaseRequest baseRequest;

    public FormRequester(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    @Override
    public void run() {
        CZResponse form = HTTPOperationController.formRequest(baseRequest);
        if (form != null) {
            BaseResponse sendResponse = ((BaseResponse) form.getResponse());
            if (sendResponse.getResponse_status() == 1) {
                // Success publishes only the forms from the response data, not the wrapping
                // BaseResponse, so FORMLIST_SUCCESS subscribers receive exactly what getForms()
                // returns.
                EventBus.getDefault().post(new EventObject(EventConstant.FORMLIST_SUCCESS, sendResponse.getResponse_data().getForms()));
            } else if (sendResponse.getResponse_status() == 0) {
                // Errors pass the whole BaseResponse, so subscribers must cast the two events'
                // payloads differently. A status other than 1 or 0 posts nothing.
                EventBus.getDefault().post(new EventObject(EventConstant.FORMLIST_ERROR, sendResponse));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
