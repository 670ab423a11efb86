// Stand-in for the antifake library (not served): the emulator check, kept in shared preferences once made.
package com.snail.antifake.deviceid.emulator;

import android.content.Context;
import android.content.SharedPreferences;

import com.snail.antifake.deviceid.AndroidDeviceIMEIUtil;

public class EmuCheckUtil {
    public interface CheckEmulatorCallBack {
        void onCheckSuccess(boolean isRunOnEmulator);

        void onCheckFaild();
    }

    public static void checkEmulatorFromCache(Context context, CheckEmulatorCallBack callBack) {
        boolean isEmulator;
        try {
            SharedPreferences cache = context.getSharedPreferences("emulator_check", Context.MODE_PRIVATE);
            if (!cache.contains("isEmulator")) {
                cache.edit().putBoolean("isEmulator", AndroidDeviceIMEIUtil.isRunOnEmulator(context)).apply();
            }
            isEmulator = cache.getBoolean("isEmulator", false);
        } catch (RuntimeException e) {
            callBack.onCheckFaild();
            return;
        }
        callBack.onCheckSuccess(isEmulator);
    }
}
