package evberia.seeker.model.request;

/***
 * One body for every password step: request_type "1" asks for an OTP by email, "2" sets the new
 * password with that OTP; the old/new password form changes the password of the signed-in user.
 */
public class ForgotRequest extends BaseRequest {
    private String email;
    private String request_type;
    private String otp;
    private String newpassword;
    private String oldpassword;

    /**
     * No common values: used where each field is set separately through the setters.
     */
    public ForgotRequest() {
    }

    /**
     * OTP steps send no device, session or seeker values; the agency id goes as admin_id.
     */
    public ForgotRequest(String email, String request_type, String admin_id) {
        this.email = email;
        this.request_type = request_type;
        setAdmin_id(admin_id);
    }

    /**
     * session true also sends the session token, so the server knows whose password changes.
     */
    public ForgotRequest(String oldpassword, String newpassword, boolean session) {
        // Without session only the two passwords are sent.
        super(false, session, false, false);
        this.oldpassword = oldpassword;
        this.newpassword = newpassword;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }
}
