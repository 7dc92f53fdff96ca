// Stand-in for com.uber.sdk.rides.client.SessionConfiguration (Uber rides SDK, not served): the
// app's client id, redirect URI and server token.
package com.uber.sdk.rides.client;

public class SessionConfiguration {

    public static class Builder {
        private String clientId;
        private String redirectUri;
        private String serverToken;

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder setServerToken(String serverToken) {
            this.serverToken = serverToken;
            return this;
        }

        public SessionConfiguration build() {
            return new SessionConfiguration(clientId, redirectUri, serverToken);
        }
    }

    private final String clientId;
    private final String redirectUri;
    private final String serverToken;

    SessionConfiguration(String clientId, String redirectUri, String serverToken) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.serverToken = serverToken;
    }

    public String getClientId() {
        return clientId;
    }
}
