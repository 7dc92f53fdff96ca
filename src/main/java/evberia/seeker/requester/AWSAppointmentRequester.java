/*
 * Sends an appointment upload request when run and reports the outcome on the default EventBus
 * instead of returning it. The constructor stores the request and a click type. run makes one
 * synchronous call to HTTPOperationController.awsAppointmentData and waits for it. It then maps
 * the reply to one event: a success event chosen by click type, AWS_APPOINTMENT_ERROR with the
 * server message, or SERVER_ERROR when no reply comes back.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.fragment.RideHistoryDetailFragment;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.AWSAppointmentRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class AWSAppointmentRequester implements Runnable {

    public static String TAG = AWSAppointmentRequester.class.getName();
    private AWSAppointmentRequest awsAppointmentRequest;
    /**
     * Picks which success event run posts; any value other than UPLOAD_AWS_IMAGE falls through to
     * the video success event.
     */
    private final RideHistoryDetailFragment.ClickItemType clickItemType;

    public AWSAppointmentRequester(AWSAppointmentRequest awsAppointmentRequest, RideHistoryDetailFragment.ClickItemType clickItemType) {
        this.awsAppointmentRequest = awsAppointmentRequest;
        this.clickItemType = clickItemType;
    }

    @Override
    public void run() {
        LogManager.d(TAG,"run method called");
        CZResponse resp = HTTPOperationController.awsAppointmentData(awsAppointmentRequest);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            // Only statuses 1 and 0 are handled; any other status posts no event at all, so
            // listeners hear nothing back.
            if (baseResponse.getResponse_status() == 1) {
                //if upload image from Gallery
                if (clickItemType.equals(RideHistoryDetailFragment.ClickItemType.UPLOAD_AWS_IMAGE)) {
                    EventBus.getDefault().post(new EventObject(EventConstant.AWS_APPOINTMENT_SUCCESS, baseResponse));
                } //if upload image from Camera
                else {
                    EventBus.getDefault().post(new EventObject(EventConstant.AWS_VIDEO_APPOINTMENT_SUCCESS, baseResponse));
                }
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.AWS_APPOINTMENT_ERROR, baseResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
