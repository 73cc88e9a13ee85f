// Stand-in for Facebook Account Kit (no sign-in service is reachable here).
package com.facebook.accountkit;

public class AccessToken {
    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
