/*
 * Loads the saved card list through HTTPOperationController.cardListRequest when run and posts the
 * result on the default EventBus. Subscribers get the whole response on success, a message string
 * on failure, or an empty string when no reply comes back.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class CardListRequester implements Runnable {
    private final BaseRequest baseRequest;

    public CardListRequester(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }


    @Override
    public void run() {
        CZResponse resp = HTTPOperationController.cardListRequest(baseRequest);
        if (resp != null) {

            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // Success posts the whole BaseResponse so subscribers can read the card list from
                // it.
                EventBus.getDefault().post(new EventObject(EventConstant.GET_CARDLIST_SUCCESS, baseResponse));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.GETCARD_CARD_ERROR, baseResponse.getResponse_msg()));
            } else if (baseResponse.getResponse_status() == 2) {
                EventBus.getDefault().post(new EventObject(EventConstant.GETCARD_CARD_ERROR, baseResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }


    }
}
