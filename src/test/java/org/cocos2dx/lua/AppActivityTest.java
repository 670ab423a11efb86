/*
 * Robolectric tests of app start-up, plus helpers the other test classes import. start launches
 * the activity with a "param" extra, lua reads what reached a Lua function from the engine
 * bridge's log, and answer completes the last screen started for a result. The tests check that
 * the start parameter is kept, that function id 0 reaches nothing, and that saving null keeps
 * earlier values.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** Starts the game as the launcher does. */
    static AppActivity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("param", "room=7");
        // setup() runs create, start and resume, so AppActivity.onCreate has initialised
        // LuaFunctions by the time start returns.
        return Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    /** The last text that reached the Lua function through the engine's bridge, or null. */
    static String lua(int function) {
        String text = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            // Log lines read "<function>: <text>", and the loop keeps the last match, so lua(5)
            // gives "ready". The "5: " prefix does not match a line starting "51: ".
            if (item.msg.startsWith(function + ": ")) text = item.msg.substring((function + ": ").length());
        }
        return text;
    }

    /** Answers the screen last started for a result, as the other app would; returns that screen's intent. */
    static Intent answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent screen = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(screen, resultCode, data);
        return screen;
    }

    @Test
    public void startKeepsParamsAndReachesLua() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        assertEquals("room=7", LuaFunctions.getStartParams());
        LuaFunctions.callbackLuaFunc(5, "ready");
        // Function id 0 is expected to reach no Lua function, so lua(0) stays null.
        LuaFunctions.callbackLuaFunc(0, "nobody");
        assertEquals("ready", lua(5));
        assertNull(lua(0));
    }

    @Test
    public void keptValues() {
        start();
        LuaFunctions.saveAccount("player1");
        // A null save is expected to keep the earlier value, as the asserts below still read the
        // first values.
        LuaFunctions.saveAccount(null);
        LuaFunctions.saveInstallId("install1");
        LuaFunctions.saveInstallId(null);
        assertEquals("player1", LuaFunctions.getAccount());
        assertEquals("install1", LuaFunctions.getInstallId());
        LuaFunctions.Log("lua", "hello");
        assertEquals("hello", ShadowLog.getLogsForTag("lua").get(0).msg);
    }
}
