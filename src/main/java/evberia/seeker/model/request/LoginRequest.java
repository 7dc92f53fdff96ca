package evberia.seeker.model.request;

/***
 * Login body for email or mobile login. email holds the email or the mobile number, login_type
 * says which ("1" email, "2" mobile), auth "1" asks for an OTP and "2" sends the checked one.
 */
public class LoginRequest extends BaseRequest {
    private String email;
    private String password;
    private String auth;
    private String login_type;
    private String otp;
    private String country_code;

    public LoginRequest(String email, String password, String auth, String login_type, String otp, String country_code) {
        // Device values only; no session token is sent with a login.
        super(true, false, false, false);
        this.email = email;
        this.password = password;
        this.auth = auth;
        this.login_type = login_type;
        // Fields unused by a step, such as otp on the first call, may be passed as null and are
        // then not sent.
        this.otp = otp;
        this.country_code = country_code;
    }
}
