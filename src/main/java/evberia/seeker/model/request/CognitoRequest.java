/*
 * Request body holding a Cognito user name and password, which are given at construction and can
 * be changed through the setters.
 */
package evberia.seeker.model.request;

public class CognitoRequest extends BaseRequest {

    private String cognito_username;
    private String cognito_password;


    public CognitoRequest(String cognito_username, String cognito_password) {
        // Java requires this super call to come first, so the flags are set before the two
        // credential fields are assigned.
        super(false, true, false, false);

        this.cognito_username = cognito_username;
        this.cognito_password = cognito_password;

    }

    public String getCognito_username() {
        return cognito_username;
    }

    public void setCognito_username(String cognito_username) {
        this.cognito_username = cognito_username;
    }

    public String getCognito_password() {
        return cognito_password;
    }

    public void setCognito_password(String cognito_password) {
        this.cognito_password = cognito_password;
    }
}
