/*
 * Sends the device push token to the server through HTTPOperationController.updateDeviceToken and
 * discards whatever it returns, so no event is posted and callers get no report of success or
 * failure.
 */
package evberia.seeker.requester;

import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.webservices.HTTPOperationController;

public class UpdatePushTokenRequester implements Runnable
{
    private BaseRequest request;
    private static String TAG = "evberia.seeker.requester.UpdatePushTokenRequester";


    public UpdatePushTokenRequester(BaseRequest request)
    {
        this.request = request;
    }
    @Override
    public void run()
    {
        LogManager.d(TAG, "on run method");
        HTTPOperationController.updateDeviceToken(request);
    }
}
