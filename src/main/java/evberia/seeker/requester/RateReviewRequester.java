/*
 * Submits a rating and review via HTTPOperationController.rateReview and announces the result on
 * the default EventBus. A null CZResponse posts SERVER_ERROR with an empty string.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.RateReviewRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class RateReviewRequester implements Runnable {
    private String TAG = RateReviewRequester.class.getName();
    private final RateReviewRequest rateReviewRequest;

    public RateReviewRequester(RateReviewRequest rateReviewRequest) {
        this.rateReviewRequest = rateReviewRequest;
    }

    @Override
    public void run() {
        LogManager.d(TAG, "run method called");
        CZResponse rateReview = HTTPOperationController.rateReview(rateReviewRequest);
        if (rateReview != null) {
            BaseResponse response = ((BaseResponse) rateReview.getResponse());
            if (response.getResponse_status() == 1) {
                // Success carries the whole BaseResponse, taken again from
                // rateReview.getResponse() rather than from the cast local.
                EventBus.getDefault().post(new EventObject(EventConstant.ADD_RATE_SUCCESS, rateReview.getResponse()));
            } else if (response.getResponse_status() == 0) {
                // Failure carries only the message string, so ADD_RATE_SUCCESS and ADD_RATE_ERROR
                // subscribers must cast to different types. Other statuses post nothing.
                EventBus.getDefault().post(new EventObject(EventConstant.ADD_RATE_ERROR, response.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
