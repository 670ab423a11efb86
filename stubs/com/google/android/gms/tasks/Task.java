// Stand-in for Google Play services' task (a sign-in service, not rebuilt): done when made; a is the listener's add.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task {
    public Task a(Activity activity, OnCompleteListener listener) {
        listener.onComplete(this);
        return this;
    }
}
