package evberia.seeker.requester;

import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.RateReviewRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

/**
 * Submits a rating and review and reports through EventBus: 44 with the whole response, 45 with
 * its message, 500 on no response.
 */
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
                EventBus.getDefault().post(new EventObject(44, rateReview.getResponse()));
            } else if (response.getResponse_status() == 0) {
                // This casts the same response again instead of reusing the variable above; the
                // message is the only payload on rejection.
                EventBus.getDefault().post(new EventObject(45, ((BaseResponse) rateReview.getResponse()).getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(500, ""));
        }

    }
}
