// Stand-in for the cocos2d-x engine's web view helper (native, not served): it keeps what each web view is given.
package org.cocos2dx.lib;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

/**
 * No web view exists here: each call only records its values in a Bundle, where cocos2d-x drives a
 * real WebView.
 */
public class Cocos2dxWebViewHelper {
    private static final String TAG = "Cocos2dxWebViewHelper";
    /** What all web views are given: close button, progress layout, back button, callback. */
    public static final Bundle settings = new Bundle();
    /** What each web view is given, by its id. */
    public static final SparseArray<Bundle> webViews = new SparseArray<>();

    public static int createWebView() {
        int id = webViews.size();
        webViews.put(id, new Bundle());
        return id;
    }

    public static void setBtnBackground(int drawableId) {
        settings.putInt("btnBackground", drawableId);
    }

    public static void setProgressDialogLayout(int layoutId) {
        settings.putInt("progressLayout", layoutId);
    }

    public static void setBtnBackgroundVisible(boolean visible) {
        settings.putBoolean("btnVisible", visible);
    }

    public static void setBackButtonEnable(boolean enable) {
        settings.putBoolean("backEnabled", enable);
    }

    public static void setCallBackFucntion(int listenerId) {
        settings.putInt("callback", listenerId);
    }

    public static void setJavascriptInterfaceScheme(int index, String scheme) {
        webViews.get(index).putString("scheme", scheme);
    }

    public static void setVisible(int index, boolean visible) {
        webViews.get(index).putBoolean("visible", visible);
    }

    public static void setWebViewRect(int index, int left, int top, int maxWidth, int maxHeight) {
        webViews.get(index).putIntArray("rect", new int[] {left, top, maxWidth, maxHeight});
    }

    public static void setScalesPageToFit(int index, boolean scalesPageToFit) {
        webViews.get(index).putBoolean("scalesPageToFit", scalesPageToFit);
    }

    /**
     * This stub ignores cleanCachedData, while cocos2d-x uses it to skip the page cache.
     */
    public static void loadUrl(int index, String url, boolean cleanCachedData) {
        Log.i(TAG, "loadUrl " + index + ": " + url);
        webViews.get(index).putString("url", url);
    }

    public static void reload(int index) {
        webViews.get(index).putInt("reloads", webViews.get(index).getInt("reloads") + 1);
    }
}
