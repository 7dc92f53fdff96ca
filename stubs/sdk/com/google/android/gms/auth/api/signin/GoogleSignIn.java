// Stand-in for Google Sign-In (Google Play services, a sign-in service that is not rebuilt here).
// Signing in asks nothing: it answers with the identity this stand-in made for this device on its first use
// (an id kept in the app's preferences; email "google.<first 8 of id>@example.com", name
// "Google User"), so the app's social login can run.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GoogleSignIn {

    private final String id;

    private GoogleSignIn(String id) {
        this.id = id;
    }

    public static GoogleSignIn signIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("id", id).apply();
        }
        return new GoogleSignIn(id);
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return "google." + id.substring(0, 8) + "@example.com";
    }

    public String getFirstName() {
        return "Google";
    }

    public String getLastName() {
        return "User";
    }
}
