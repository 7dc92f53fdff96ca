// Stand-in for Facebook Login (Facebook SDK, a sign-in service that is not rebuilt here). Signing in
// asks nothing: it answers with the identity this stand-in made for this device on its first use
// (an id kept in the app's preferences; email "facebook.<first 8 of id>@example.com", name
// "Facebook User"), so the app's social login can run.
package com.facebook.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FacebookSignIn {

    private final String id;

    private FacebookSignIn(String id) {
        this.id = id;
    }

    public static FacebookSignIn signIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("facebook_sign_in", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("id", id).apply();
        }
        return new FacebookSignIn(id);
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return "facebook." + id.substring(0, 8) + "@example.com";
    }

    public String getFirstName() {
        return "Facebook";
    }

    public String getLastName() {
        return "User";
    }
}
