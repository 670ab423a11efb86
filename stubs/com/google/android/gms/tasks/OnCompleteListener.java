// Stand-in for Google Play services (a sign-in service, not rebuilt).
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
