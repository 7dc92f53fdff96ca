// Stand-in for com.uber.sdk.rides.client.ServerTokenSession (Uber rides SDK, not served): a session
// that uses the configuration's server token.
package com.uber.sdk.rides.client;

public class ServerTokenSession {

    private final SessionConfiguration configuration;

    public ServerTokenSession(SessionConfiguration configuration) {
        this.configuration = configuration;
    }
}
