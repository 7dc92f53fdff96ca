/*
 * Sends a logout through HTTPOperationController.logout. On success it posts LOGOUT_SUCCESS and
 * then clears the local session with UserManager.logout(). A null CZResponse posts SERVER_ERROR
 * with an empty string, and status 0 posts LOGOUT_ERROR with only the server message.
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

public class LogoutRequester implements Runnable {
    public static String TAG = "evberia.seeker.requester.LogoutRequester";
    private BaseRequest logoutRequest;

    public LogoutRequester(BaseRequest logoutRequest) {
        this.logoutRequest = logoutRequest;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.logout(logoutRequest);
        if (czResponse != null) {
            BaseResponse response = ((BaseResponse) czResponse.getResponse());
            if (response.getResponse_status() == 1) {
                EventBus.getDefault().post(new EventObject(EventConstant.LOGOUT_SUCCESS, response));

                // Runs after the post, so a subscriber invoked inside post() still sees the
                // logged-in user. A failed or null response leaves local state as it was.
                UserManager.getInstance().logout();

            } else if (response.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.LOGOUT_ERROR, response.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
