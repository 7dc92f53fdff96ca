// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase; the served versions lack
// FirebaseInstanceIdService). The push token is a random string, made anew each time Firebase
// would refresh it (see FirebaseInstanceIdService).
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token = newToken();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike the real getToken.
     */
    public String getToken() {
        return token;
    }

    void refresh() {
        token = newToken();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
