// Stand-in for com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool (AWS Cognito
// user pools, which need AWS's own servers). The pool lives in memory for the process, keyed by
// its pool id: sign-up registers a user name with its password (confirmed at once), sign-in checks
// them, and the last user signed in is the current user.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.regions.Regions;

import java.util.HashMap;
import java.util.Map;

public class CognitoUserPool {

    private static final Map<String, CognitoUserPool.Users> POOLS = new HashMap<>();

    /** The users of one pool: passwords, sessions and the user last signed in. */
    static class Users {
        final Map<String, String> passwords = new HashMap<>();
        final Map<String, CognitoUserSession> sessions = new HashMap<>();
        String currentUserId;
    }

    private final Users users;

    /**
     * Client id, secret and region are ignored; every pool built with the same pool id shares one
     * set of users.
     */
    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret, Regions region) {
        synchronized (POOLS) {
            Users existing = POOLS.get(userPoolId);
            if (existing == null) {
                existing = new Users();
                POOLS.put(userPoolId, existing);
            }
            users = existing;
        }
    }

    /** Registers the user, then calls the handler on the main thread. */
    public void signUpInBackground(final String userId, String password, CognitoUserAttributes userAttributes,
                                   Map<String, String> validationData, final SignUpHandler handler) {
        Exception failure = null;
        synchronized (users) {
            // Only an empty name or password is refused here, unlike the SDK, whose service also
            // enforces the pool's password policy.
            if (userId == null || userId.isEmpty() || password == null || password.isEmpty()) {
                failure = new IllegalArgumentException("User name and password are required");
            } else if (users.passwords.containsKey(userId)) {
                failure = new IllegalStateException("User already exists");
            } else {
                users.passwords.put(userId, password);
            }
        }
        final Exception result = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    handler.onFailure(result);
                } else {
                    handler.onSuccess(getUser(userId), true, null);
                }
            }
        });
    }

    /** A user whose name comes from the authentication details given at sign-in. */
    public CognitoUser getUser() {
        return new CognitoUser(this, null);
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(this, userId);
    }

    /** The user last signed in through this pool in this process (a user with no name if none). */
    public CognitoUser getCurrentUser() {
        synchronized (users) {
            return new CognitoUser(this, users.currentUserId);
        }
    }

    CognitoUserSession cachedSession(String userId) {
        synchronized (users) {
            return userId == null ? null : users.sessions.get(userId);
        }
    }

    /** Checks the password; on a match starts a new session and makes the user current. */
    CognitoUserSession signIn(String userId, String password) {
        synchronized (users) {
            String stored = users.passwords.get(userId);
            if (stored == null || !stored.equals(password)) {
                return null;
            }
            CognitoUserSession session = new CognitoUserSession(userId);
            users.sessions.put(userId, session);
            users.currentUserId = userId;
            return session;
        }
    }
}
