// Stand-in for Google sign-in's client (a sign-in service, not rebuilt), under the short names that the code calls:
// q() is the sign-in screen's intent, s() the sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class b {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions options;

    b(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent q() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("server_client_id", options.serverClientId)
                .putExtra("request_email", options.requestEmail);
    }

    public Task s() {
        Log.i("GoogleSignIn", "signed out");
        return new Task();
    }
}
