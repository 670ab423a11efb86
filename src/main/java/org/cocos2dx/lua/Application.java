/*
 * Starts attribution when the process starts and keeps the latest install-conversion data in
 * static fields for the Lua-facing getters. onCreate initialises the AppsFlyer library with the
 * dev key from resources and registers this object as the conversion listener.
 * onConversionDataSuccess overwrites all four fields, and the getters return them. Until a success
 * arrives each getter returns an empty string, and a failure only logs and leaves earlier values
 * in place.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.paisoo.tprummy.R;

import org.json.JSONObject;

import java.util.Map;

public class Application extends android.app.Application implements AppsFlyerConversionListener {
    private static final String TAG = Application.class.getSimpleName();
    private static String installStatus = "";
    private static String referrerId = "";
    private static String linkHashId = "";
    private static String mgmInfo = "";

    @Override
    public void onCreate() {
        super.onCreate();
        AppsFlyerLib.getInstance().init(getString(R.string.af_dev_key), this, this);
        AppsFlyerLib.getInstance().start(this);
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        Log.i(TAG, "onConversionDataSuccess " + conversionData);
        installStatus = valueOf(conversionData, "af_status");
        referrerId = valueOf(conversionData, "inviteCode");
        linkHashId = valueOf(conversionData, "shortlink");
        mgmInfo = new JSONObject(conversionData).toString();
    }

    @Override
    public void onConversionDataFail(String error) {
        Log.e(TAG, "onConversionDataFail " + error);
    }

    /**
     * Turns a missing key or a null value into "" rather than null or "null", so a conversion
     * without an invite code makes getReferrerId return "".
     */
    private static String valueOf(Map<String, Object> conversionData, String key) {
        Object value = conversionData.get(key);
        return value == null ? "" : value.toString();
    }

    public static String getInstallStatus() {
        return installStatus;
    }

    public static String getReferrerId() {
        return referrerId;
    }

    public static String getLinkHashId() {
        return linkHashId;
    }

    public static String getMGMInfo() {
        return mgmInfo;
    }
}
