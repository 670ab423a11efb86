/*
 * Robolectric tests of Facebook login and sharing as LuaFunctions drives them.
 * AppActivityTest.answer answers the other screen, and the result flows through
 * AppActivity.onActivityResult. Each test reads the JSON a Lua callback received. Login takes a
 * status callback and a player-info callback, and only a successful login is expected to fill the
 * second.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.answer;
import static org.cocos2dx.lua.AppActivityTest.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = AppActivityTest.start();
    }

    @Test
    public void logInSendsPlayerInfo() throws Exception {
        LuaFunctions.fb_login(11, 12);
        // The answer carries id, name and token extras, and the icon is expected to be built from
        // the id: id 42 gives graph.facebook.com/42/picture?type=large.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("id", "42").putExtra("name", "Asha").putExtra("token", "t1"));
        assertEquals("{\"resCode\":\"LOGIN_SUCC\"}", lua(11));
        JSONObject player = new JSONObject(lua(12));
        assertEquals("42", player.getString("id"));
        assertEquals("Asha", player.getString("name"));
        assertEquals("graph.facebook.com/42/picture?type=large", player.getString("icon"));
    }

    @Test
    public void cancelledOrFailedLogInSendsNoPlayerInfo() {
        LuaFunctions.fb_login(21, 22);
        answer(activity, Activity.RESULT_CANCELED, null);
        assertEquals("{\"resCode\":\"LOGIN_CANCEL\"}", lua(21));
        LuaFunctions.fb_login(23, 22);
        // An OK result with an error extra counts as failure, and across both attempts callback 22
        // is expected never to receive anything.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("error", "network"));
        assertEquals("{\"resCode\":\"LOGIN_FAIL\"}", lua(23));
        assertNull(lua(22));
    }

    @Test
    public void sharesAnswerTheirCallback() {
        LuaFunctions.fb_share_img(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 31);
        answer(activity, Activity.RESULT_OK, new Intent());
        assertEquals("{\"resCode\":\"SHARE_SUCC\"}", lua(31));

        LuaFunctions.fb_share_links("https://game.example/r/7", "#cards", 32);
        Intent screen = answer(activity, Activity.RESULT_CANCELED, null);
        // The link share is expected to pass its url and hashtag as extras of the screen it
        // starts. A cancel without data gives SHARE_CANCEL, and a cancel with an error extra gives
        // SHARE_FAIL.
        assertEquals("https://game.example/r/7", screen.getStringExtra("url"));
        assertEquals("#cards", screen.getStringExtra("hashtag"));
        assertEquals("{\"resCode\":\"SHARE_CANCEL\"}", lua(32));

        LuaFunctions.fb_share_links("https://game.example/r/7", "#cards", 33);
        answer(activity, Activity.RESULT_CANCELED, new Intent().putExtra("error", "no app"));
        assertEquals("{\"resCode\":\"SHARE_FAIL\"}", lua(33));
    }
}
