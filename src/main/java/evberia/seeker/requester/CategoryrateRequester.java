/*
 * Sends a CategoryrateRequest through HTTPOperationController.categoryrateRequest when run, after
 * a debug log line. It reports the outcome on the default EventBus as CATEGORYRATE_SUCCESS,
 * CATEGORYRATE_ERROR or SERVER_ERROR.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.CategoryrateRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class CategoryrateRequester implements Runnable {

    public static String TAG = CategoryrateRequester.class.getName();
    /**
     * Held from construction and sent once per run; running the same instance twice repeats the
     * HTTP call.
     */
    private CategoryrateRequest categoryrateRequest;

    public CategoryrateRequester(CategoryrateRequest categoryrateRequest){
        this.categoryrateRequest = categoryrateRequest;
    }

    @Override
    public void run() {
        LogManager.d(TAG,"run method called");

        CZResponse resp = HTTPOperationController.categoryrateRequest(categoryrateRequest);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // Success and failure both post the same BaseResponse object; only the event
                // constant tells them apart, and subscribers read the message or data from it.
                EventBus.getDefault().post(new EventObject(EventConstant.CATEGORYRATE_SUCCESS, baseResponse));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.CATEGORYRATE_ERROR, baseResponse));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
