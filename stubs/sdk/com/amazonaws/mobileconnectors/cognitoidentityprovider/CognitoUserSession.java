// Stand-in for com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession (AWS
// Cognito user pools): the access, ID and refresh tokens of a signed-in user. The stand-in pool
// makes each token as a fresh random string at sign-in.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import java.util.UUID;

public class CognitoUserSession {

    /** One token of a session; getJWTToken for the access and ID tokens, getToken for the refresh token. */
    public static class Token {

        private final String token;

        Token(String use, String userId) {
            // Plain text, not a signed JWT as in the SDK, so no claims can be decoded from it.
            token = use + "." + userId + "." + UUID.randomUUID();
        }

        public String getJWTToken() {
            return token;
        }

        public String getToken() {
            return token;
        }
    }

    private final Token accessToken;
    private final Token idToken;
    private final Token refreshToken;

    CognitoUserSession(String username) {
        accessToken = new Token("access", username);
        idToken = new Token("id", username);
        refreshToken = new Token("refresh", username);
    }

    public Token getAccessToken() {
        return accessToken;
    }

    public Token getIdToken() {
        return idToken;
    }

    public Token getRefreshToken() {
        return refreshToken;
    }
}
