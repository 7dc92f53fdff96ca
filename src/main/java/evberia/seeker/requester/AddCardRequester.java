/*
 * Adds a payment card by sending the stored request through addCardRequestRequest when run. Once
 * the reply is back, it posts ADD_CARD_SUCCESS or ADD_CARD_ERROR with the server message. It posts
 * SERVER_ERROR with an empty string when no reply arrives.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.AddCardReuest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class AddCardRequester implements Runnable {

    private final AddCardReuest addCardReuest;

    public AddCardRequester(AddCardReuest addCardReuest) {
        this.addCardReuest = addCardReuest;
    }

    @Override
    public void run() {
        CZResponse resp = HTTPOperationController.addCardRequestRequest(addCardReuest);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // Success carries only the message text, not the BaseResponse, so subscribers to
                // this event receive a String.
                EventBus.getDefault().post(new EventObject(EventConstant.ADD_CARD_SUCCESS, baseResponse.getResponse_msg()));
            } else if (baseResponse.getResponse_status() == 0) {
                EventBus.getDefault().post(new EventObject(EventConstant.ADD_CARD_ERROR, baseResponse.getResponse_msg()));
            }
        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }

    }
}
