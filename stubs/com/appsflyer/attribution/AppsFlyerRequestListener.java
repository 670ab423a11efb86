// Stand-in for the AppsFlyer attribution SDK (an ad service, not rebuilt).
package com.appsflyer.attribution;

import androidx.annotation.NonNull;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, @NonNull String errorDescription);
}
