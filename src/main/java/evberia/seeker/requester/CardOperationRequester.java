/*
 * Runs one card operation whose kind is given by a CardFragment.CardOperationType. run passes both
 * the request and that type to cardOperationRequest and waits for the reply. It posts
 * GET_CARDOPERATION or GET_CARDOPERATION_ERROR with the server message, or SERVER_ERROR when
 * nothing comes back.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.fragment.CardFragment;
import evberia.seeker.model.request.CardOprationRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class CardOperationRequester implements Runnable {

    /**
     * Package-private and not final, unlike the request; it is only forwarded unchanged to the
     * HTTP call and never read here.
     */
    CardFragment.CardOperationType value;
    private final CardOprationRequest cardOprationRequest;


    public CardOperationRequester(CardOprationRequest cardOprationRequest, CardFragment.CardOperationType value) {
        this.cardOprationRequest = cardOprationRequest;
        this.value = value;
    }


    @Override
    public void run() {
        CZResponse response = HTTPOperationController.cardOperationRequest(cardOprationRequest, value);
        if (response != null) {
            BaseResponse baseResponse = (BaseResponse) response.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // The posted events do not include the operation type, so a subscriber cannot tell
                // from the event alone which operation finished.
                EventBus.getDefault().post(new EventObject(EventConstant.GET_CARDOPERATION, baseResponse.getResponse_msg()));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.GET_CARDOPERATION_ERROR, baseResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
