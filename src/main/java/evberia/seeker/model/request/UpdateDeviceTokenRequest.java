/*
 * Request body holding one device token, which is fixed at construction, while BaseRequest's
 * no-argument constructor runs implicitly.
 */
package evberia.seeker.model.request;

public class UpdateDeviceTokenRequest extends BaseRequest {
    private String device_token;

    public UpdateDeviceTokenRequest(String device_token) {
        this.device_token = device_token;
    }
}
