// Stand-in for the cocos2d-x engine's Lua bridge (native, not served): each call that would reach Lua is logged.
package org.cocos2dx.lib;

import android.util.Log;
import android.util.SparseIntArray;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";
    /** How often each Lua function is retained. */
    public static final SparseIntArray retained = new SparseIntArray();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, luaFunctionId + ": " + value);
        return 0;
    }

    public static int retainLuaFunction(int luaFunctionId) {
        retained.put(luaFunctionId, retained.get(luaFunctionId) + 1);
        return retained.get(luaFunctionId);
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        retained.put(luaFunctionId, retained.get(luaFunctionId) - 1);
        return retained.get(luaFunctionId);
    }
}
