/*
 * Runs one network call off the caller's thread and reports the outcome on the default EventBus.
 * Status 1 posts SERVICE_SUCCESS with the whole response and then logs the user out through
 * UserManager. Status 0 posts SERVICE_ERROR with the server message, and a null CZResponse posts
 * SERVER_ERROR with an empty string.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.manager.UserManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class ServiceListRequester implements Runnable {
    public static String TAG = "evberia.seeker.requester.ServiceListRequester";
    private BaseRequest subAdminRequest;
    public ServiceListRequester(BaseRequest subAdminRequest){
        this.subAdminRequest = subAdminRequest;
    }
    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        // The request goes through HTTPOperationController.subAdminList, the same call
        // SubAdminListRequester makes; only the events posted and the logout differ.
        CZResponse czResponse = HTTPOperationController.subAdminList(subAdminRequest);
        if(czResponse != null) {
            BaseResponse response = (BaseResponse) czResponse.getResponse();
            // Any status other than 1 or 0 falls through both branches and posts nothing, so
            // listeners get no event at all.
            if(response.getResponse_status() == 1) {
                EventBus.getDefault().post(new EventObject(EventConstant.SERVICE_SUCCESS, response));
                UserManager.getInstance().logout();
            }
            else if(response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.SERVICE_ERROR, response.getResponse_msg()));
            }
        }
        else{
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
