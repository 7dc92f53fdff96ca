// Stand-in for com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser (AWS Cognito user
// pools): a user of the stand-in CognitoUserPool.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

public class CognitoUser {

    private final CognitoUserPool pool;
    private String userId;

    CognitoUser(CognitoUserPool pool, String userId) {
        this.pool = pool;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Runs on the calling thread. A user already signed in this process gets its session at once;
     * otherwise the handler is asked for the authentication details, and continueTask checks them
     * and ends in onSuccess or onFailure.
     */
    public void getSession(final AuthenticationHandler handler) {
        CognitoUserSession cached = pool.cachedSession(userId);
        if (cached != null) {
            handler.onSuccess(cached, null);
            return;
        }
        handler.getAuthenticationDetails(new AuthenticationContinuation(new AuthenticationContinuation.Task() {
            @Override
            public void signIn(AuthenticationDetails details) {
                String id = details != null && details.getUserId() != null ? details.getUserId() : userId;
                CognitoUserSession session = details == null ? null : pool.signIn(id, details.getPassword());
                if (session == null) {
                    // A wrong name or password fails with SecurityException in this stub, unlike
                    // the SDK, which reports a service exception.
                    handler.onFailure(new SecurityException("Incorrect username or password."));
                    return;
                }
                userId = id;
                handler.onSuccess(session, null);
            }
        }), userId);
    }
}
