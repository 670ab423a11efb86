/*
 * Builds a JSON string describing the device from android.os.Build: brand, manufacturer, model and
 * release as strings, and the SDK level as a number.
 */
package org.cocos2dx.lua;

import android.os.Build;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    public static String getPInfoString() {
        Map<String, Object> map = new HashMap<>();
        map.put("brand", Build.BRAND);
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("model", Build.MODEL);
        map.put("release", Build.VERSION.RELEASE);
        map.put("sdk", Build.VERSION.SDK_INT);
        return new JSONObject(map).toString();
    }
}
