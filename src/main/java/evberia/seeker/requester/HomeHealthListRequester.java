/*
 * Requests the home health list through HTTPOperationController.homeHealthList and relays the
 * outcome on the default EventBus. A null CZResponse posts SERVER_ERROR with an empty string.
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

public class HomeHealthListRequester implements Runnable {
    public static String TAG = "evberia.seeker.requester.HomeHealthListRequester";
    /**
     * Given at construction and sent as is on each run().
     */
    private BaseRequest request;

    public HomeHealthListRequester(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.homeHealthList(request);
        if (czResponse != null) {
            BaseResponse response = ((BaseResponse) czResponse.getResponse());
            // Both status 1 and status 0 hand subscribers the complete BaseResponse, so the list
            // and the message are pulled out on the receiving side. Any other status posts
            // nothing.
            if (response.getResponse_status() == 1) {

                EventBus.getDefault().post(new EventObject(EventConstant.HOMEHEALTH_SUCCESS, response));

            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.HOMEHEALTH_ERROR, response));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
