package evberia.seeker.model.request;

/***
 * Card edit and delete share this body; delete sends only the card id.
 */
public class CardOprationRequest extends BaseRequest {
    public CardOprationRequest() {
        // Session token only. For delete, set just card_id; the expiry fields then stay null and
        // are not sent.
        super(false, true, false, false);
    }

    private String card_id;
    private String exp_month;
    private String exp_year;

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setExp_month(String exp_month) {
        this.exp_month = exp_month;
    }

    public void setExp_year(String exp_year) {
        this.exp_year = exp_year;
    }
}
