/*
 * Requests the sub-admin list and posts the result on the default EventBus. Status 1 posts
 * SUB_ADMIN_SUCCESS with the whole BaseResponse, status 0 posts SUB_ADMIN_ERROR with only
 * response_msg, and a null CZResponse posts SERVER_ERROR with an empty string.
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

public class SubAdminListRequester implements Runnable {
    public static String TAG = "evberia.seeker.requester.SubAdminListRequester";
    private BaseRequest subAdminRequest;
    public SubAdminListRequester(BaseRequest subAdminRequest){
        this.subAdminRequest = subAdminRequest;
    }
    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        // This is the same call ServiceListRequester makes, but this path leaves the login state
        // untouched.
        CZResponse czResponse = HTTPOperationController.subAdminList(subAdminRequest);
        if(czResponse != null)
        {
            BaseResponse response = (BaseResponse) czResponse.getResponse();
            // Any other status posts nothing, so a screen waiting on either event gets no reply.
            if(response.getResponse_status() == 1) {
                EventBus.getDefault().post(new EventObject(EventConstant.SUB_ADMIN_SUCCESS, response));
            }
            else if(response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.SUB_ADMIN_ERROR, response.getResponse_msg()));
            }
        }
        else{
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
