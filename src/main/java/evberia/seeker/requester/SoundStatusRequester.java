/*
 * Sends a sound-status request through HTTPOperationController.soundStatus and reports on the
 * default EventBus. Status 1 posts SOUND_SUCCESS with response_data, status 0 posts SOUND_ERROR
 * with the server message, and a null CZResponse posts SERVER_ERROR.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.SoundStatusRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class SoundStatusRequester implements Runnable
{
    private final SoundStatusRequest request;
    private String TAG = SoundStatusRequester.class.getName();

    public SoundStatusRequester(SoundStatusRequest request)
    {
        this.request = request;
    }

    @Override
    public void run()
    {
        LogManager.d(TAG, "run method called");
        CZResponse czResponse = HTTPOperationController.soundStatus(request);
        if(czResponse != null)
        {
            BaseResponse response = (BaseResponse) czResponse.getResponse();
            // Statuses other than 1 and 0 post nothing.
            if(response.getResponse_status() == 1)
            {
                // Only response_data is passed on, not the whole response, so listeners get no
                // status or message on success.
                EventBus.getDefault().post(new EventObject(EventConstant.SOUND_SUCCESS, response.getResponse_data()));
            } else if(response.getResponse_status() == 0)
            {
                EventBus.getDefault().post(new EventObject(EventConstant.SOUND_ERROR, response.getResponse_msg()));
            }
        }
        else{
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
