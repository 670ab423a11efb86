// Stand-in for Google sign-in (a sign-in service, not rebuilt), under the short name that the code calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public class a {
    public static b a(Activity activity, GoogleSignInOptions options) {
        return new b(options);
    }
}
