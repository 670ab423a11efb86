// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): the token of the user that the log-in screen answered.
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;
    final String token;
    final String userId;
    final String name;

    public AccessToken(String token, String userId, String name) {
        this.token = token;
        this.userId = userId;
        this.name = name;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
