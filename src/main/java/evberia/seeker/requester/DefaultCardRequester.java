/*
 * Marks a card as default through HTTPOperationController.makeDefaultCard when run. It posts the
 * updated customer cards, the server message or a SERVER_ERROR on the default EventBus.
 */
package evberia.seeker.requester;

import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.DefautCardRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.webservices.CZResponse;
import evberia.seeker.webservices.HTTPOperationController;

import org.greenrobot.eventbus.EventBus;

public class DefaultCardRequester implements Runnable {

    private final DefautCardRequest defautCardRequest;

    public DefaultCardRequester(DefautCardRequest defautCardRequest) {
        this.defautCardRequest = defautCardRequest;
    }

    @Override
    public void run() {
        CZResponse resp = HTTPOperationController.makeDefaultCard(defautCardRequest);
        if (resp != null) {
            BaseResponse baseResponse = (BaseResponse) resp.getResponse();
            if (baseResponse.getResponse_status() == 1) {
                // On success, subscribers receive the customer_cards value from response_data
                // rather than the whole response.
                EventBus.getDefault().post(new EventObject(EventConstant.DEFAULT_CARD_SUCCESS, baseResponse.getResponse_data().getCustomer_cards()));
            } else if (baseResponse.getResponse_status() == 0) {
                // Failure posts only the message string.
                EventBus.getDefault().post(new EventObject(EventConstant.DEFAULT_CARD_ERROR, baseResponse.getResponse_msg()));
            }

        } else {
            EventBus.getDefault().post(new EventObject(EventConstant.SERVER_ERROR, ""));
        }
    }
}
