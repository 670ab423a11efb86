package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.answer;
import static org.cocos2dx.lua.AppActivityTest.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = AppActivityTest.start();
    }

    @Test
    public void signInSendsAccountThenSignsOut() throws Exception {
        LuaFunctions.googleSignIn(41);
        Intent screen = answer(activity, Activity.RESULT_OK, new Intent().putExtra("id", "g7")
                .putExtra("name", "Ravi").putExtra("email", "ravi@example.com").putExtra("idToken", "tok"));
        assertTrue(screen.getBooleanExtra("request_email", false));
        JSONObject account = new JSONObject(lua(41));
        assertEquals("LOGIN_SUCC", account.getString("resCode"));
        assertEquals("g7", account.getString("id"));
        assertEquals("Ravi", account.getString("name"));
        assertEquals("ravi@example.com", account.getString("email"));
        assertEquals("tok", account.getString("idToken"));

        LuaFunctions.googleSignOut();
        assertEquals("signed out", ShadowLog.getLogsForTag("GoogleSignIn").get(0).msg);
    }

    @Test
    public void cancelledSignInFails() {
        LuaFunctions.googleSignIn(42);
        answer(activity, Activity.RESULT_CANCELED, null);
        assertEquals("{\"resCode\":\"LOGIN_FAIL\"}", lua(42));
    }
}
