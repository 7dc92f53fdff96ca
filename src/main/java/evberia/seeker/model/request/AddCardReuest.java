package evberia.seeker.model.request;

/***
 * Adds a card by the token the payment provider returned for it.
 */
public class AddCardReuest extends BaseRequest {
    private String stripe_token;

    public AddCardReuest(String stripe_token) {
        // Adds only the session token; no device values, location or seeker id are sent.
        super(false, true, false, false);
        this.stripe_token = stripe_token;
    }

    public void setStripe_token(String stripe_token) {
        this.stripe_token = stripe_token;
    }
}
