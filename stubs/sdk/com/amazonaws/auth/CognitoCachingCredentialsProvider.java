// Stand-in for com.amazonaws.auth.CognitoCachingCredentialsProvider (AWS Android SDK; Cognito
// identity pools need AWS's own servers): the stand-in S3 client needs no credentials, so the
// logins (provider name to ID token) are taken and not used.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

import java.util.Map;

public class CognitoCachingCredentialsProvider {

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }

    public void setLogins(Map<String, String> logins) {
    }
}
