// Stand-in for the AppsFlyer attribution SDK (an ad service, not rebuilt): no network; events are logged, and the
// id and the stop are kept in shared preferences, as for an install.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private SharedPreferences preferences;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Only opens preferences; the dev key and listener are ignored, so no conversion data ever
     * arrives, unlike the SDK.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        preferences = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        return this;
    }

    public void start(Context context) {
        started = true;
    }

    public void stop(boolean shouldStop, Context context) {
        preferences.edit().putBoolean("stopped", shouldStop).apply();
    }

    public boolean isStopped() {
        return preferences.getBoolean("stopped", false);
    }

    public String getAppsFlyerUID(Context context) {
        if (!preferences.contains("uid")) {
            preferences.edit().putString("uid", System.currentTimeMillis() + "-" + UUID.randomUUID()).apply();
        }
        return preferences.getString("uid", null);
    }

    public void setCustomerUserId(String id) {
        AppsFlyerProperties.getInstance().set(AppsFlyerProperties.APP_USER_ID, id);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        if (!started || isStopped()) {
            listener.onError(11, started ? "SDK is stopped" : "SDK is not started");
            return;
        }
        // Sends no request; it logs and reports success at once, unlike the SDK.
        Log.i(TAG, "logEvent " + eventName + " " + eventValues);
        listener.onSuccess();
    }
}
