/*
 * Uploads profile media through HTTPOperationController.awsData when run and reports the result
 * only through EventBus events. The call is synchronous, so run waits for the reply before posting
 * anything. The click type given to the constructor decides which success event fires. A null
 * reply posts SERVER_ERROR with an empty string.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.fragment.EditProfileFragment;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.AWSRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class AWSRequester implements Runnable{
    public static String TAG = AWSRequester.class.getName();
    private AWSRequest awsRequest;
    /**
     * Only UPLOAD_AWS_IMAGE and UPLOAD_AWS_CAMERA_IMAGE are tested by name; every other value
     * reaches the video branch on success.
     */
    private final EditProfileFragment.ClickItemType clickItemType;

    public AWSRequester(AWSRequest awsRequest, EditProfileFragment.ClickItemType clickItemType){
        this.awsRequest = awsRequest;
        this.clickItemType =clickItemType;
    }

    @Override
    public void run() {
        LogManager.d(TAG,"run method called");
        CZResponse resp = HTTPOperationController.awsData(awsRequest);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            // Gallery and camera uploads both post event 62; any other click type posts 102.
            if (baseResponse.getResponse_status() == 1) {
                //if upload image from Gallery
                if(clickItemType.equals(EditProfileFragment.ClickItemType.UPLOAD_AWS_IMAGE)){
                    EventBus.getDefault().post(new EventObject(EventConstant.AWS_SUCCESS, baseResponse));
                } //if upload image from Camera
                else if(clickItemType.equals(EditProfileFragment.ClickItemType.UPLOAD_AWS_CAMERA_IMAGE)){
                    EventBus.getDefault().post(new EventObject(EventConstant.AWS_SUCCESS, baseResponse));
                }else{
                    EventBus.getDefault().post(new EventObject(EventConstant.AWS_VIDEO_SUCCESS, baseResponse));
                }
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.AWS_ERROR, baseResponse.getResponse_msg()));
            } else if(clickItemType.equals(EditProfileFragment.ClickItemType.UPLOAD_AWS_CAMERA_IMAGE)){
                EventBus.getDefault().post(new EventObject(EventConstant.AWS_ERROR, baseResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
