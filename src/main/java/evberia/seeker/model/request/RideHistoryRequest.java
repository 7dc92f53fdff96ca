/*
 * Sends the stored session token; any filters go through the base setters.
 */
package evberia.seeker.model.request;

public class RideHistoryRequest extends BaseRequest {
    public RideHistoryRequest() {
        super(false, true, false, false);
    }
}
