/*
 * Loads profile data through HTTPOperationController.getProfileData and reports it on the default
 * EventBus without touching UserManager. A null CZResponse posts SERVER_ERROR with an empty
 * string. Status 1 posts GET_PROFILEDATA_SUCCESS with the response data, and status 0 posts
 * GET_PROFILEDATA_ERROR with the server message.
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

public class GetProfileDataRequester implements Runnable {
    /**
     * Log tag passed to LogManager.d, spelled as a literal equal to the fully qualified class
     * name.
     */
    public static String TAG = "evberia.seeker.requester.GetProfileDataRequester";
    private BaseRequest request;

    public GetProfileDataRequester(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.getProfileData(request);
        if (czResponse != null) {
            BaseResponse response = ((BaseResponse) czResponse.getResponse());
            // Any status other than 1 or 0 ends run() without posting an event.
            if (response.getResponse_status() == 1) {

                EventBus.getDefault().post(new EventObject(EventConstant.GET_PROFILEDATA_SUCCESS, response.getResponse_data()));

            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.GET_PROFILEDATA_ERROR, response.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
