/*
 * Retrieves video data via HTTPOperationController.getVideoData for a ShowVideoRequest and reports
 * it on the default EventBus. A null CZResponse posts SERVER_ERROR with an empty string. Status 1
 * posts VIDEO_SUCCESS with the response data, and status 0 posts VIDEO_ERROR with the server's
 * message text.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.ShowVideoRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class GetVideoRequester implements Runnable {
    public static String TAG = "evberia.seeker.requester.GetVideoRequester";
    private ShowVideoRequest request;

    public GetVideoRequester(ShowVideoRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.getVideoData(request);
        if (czResponse != null) {
            BaseResponse response = ((BaseResponse) czResponse.getResponse());
            // The two events carry different payload types, a data object versus a message, so
            // subscribers must branch on the event constant before casting. Other statuses post
            // nothing.
            if (response.getResponse_status() == 1) {

                EventBus.getDefault().post(new EventObject(EventConstant.VIDEO_SUCCESS, response.getResponse_data()));

            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.VIDEO_ERROR, response.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
