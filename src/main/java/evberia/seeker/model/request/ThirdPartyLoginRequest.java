/*
 * Social login body built in one step. The constructor attaches the stored device id, type and
 * push token and takes the provider's user id, the provider type, the email and both names.
 */
package evberia.seeker.model.request;

/***
 * Social login body, sent as multipart parts named after the fields.
 */
public class ThirdPartyLoginRequest extends BaseRequest {
    private String social_id;
    private String social_type;
    private String email;
    private String name;
    private String lastname;

    public ThirdPartyLoginRequest(String social_id, String social_type, String email, String name, String lastname) {
        super(true, false, false, false);
        this.social_id = social_id;
        this.social_type = social_type;
        this.email = email;
        this.name = name;
        this.lastname = lastname;
    }
}
