// Stand-in for com.amazonaws.auth.CognitoCachingCredentialsProvider (AWS Android SDK; Cognito
// identity pools need AWS's own servers): keeps the logins (provider name to ID token) the
// stand-in S3 client is made with.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

import java.util.HashMap;
import java.util.Map;

public class CognitoCachingCredentialsProvider {

    private final Map<String, String> logins = new HashMap<>();

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }

    public void setLogins(Map<String, String> logins) {
        this.logins.clear();
        this.logins.putAll(logins);
    }

    public Map<String, String> getLogins() {
        return logins;
    }
}
