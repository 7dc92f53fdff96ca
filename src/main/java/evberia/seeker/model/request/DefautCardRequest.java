/*
 * Request body carrying one card id as a String, with the same four BaseRequest flags as most
 * requests here.
 */
package evberia.seeker.model.request;

public class DefautCardRequest extends BaseRequest {
    public DefautCardRequest() {
        super(false, true, false, false);
    }

    private String card_id;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }


}
