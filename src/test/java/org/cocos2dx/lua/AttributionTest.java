/*
 * Robolectric tests of the attribution calls LuaFunctions makes through the AppsFlyer library.
 * They check messages in the log and the stopped state the library keeps. setUp starts the
 * activity, so the Application has already initialised and started the library. The tests cover
 * events before and after a stop, the install and customer ids, conversion data read back through
 * LuaFunctions, and an invite link sent to a Lua callback.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    @Before
    public void setUp() {
        AppActivityTest.start();
    }

    /**
     * Matches by prefix across every tag, so a message only needs to start with the expected text.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(message)) return true;
        }
        return false;
    }

    @Test
    public void eventsGoOutUntilStopped() {
        LuaFunctions.AFSendRegistionInfo("phone", "u1");
        LuaFunctions.AFSendLoginInfo("phone", "u1");
        LuaFunctions.AFSendRevenueInfo(100f, "o1");
        // A negative amount is expected to log a cancel_purchase event instead of recharge.
        LuaFunctions.AFSendRevenueInfo(-100f, "o2");
        assertTrue(logged("logEvent registration"));
        assertTrue(logged("logEvent login"));
        assertTrue(logged("logEvent recharge"));
        assertTrue(logged("logEvent cancel_purchase"));
        assertTrue(logged("cancel_purchase onTrackingRequestSuccess"));

        // The state reads false before stopAppsFlyer and true after it.
        assertFalse(LuaFunctions.getAppsFlyerRunningState());
        LuaFunctions.stopAppsFlyer();
        assertTrue(LuaFunctions.getAppsFlyerRunningState());
        LuaFunctions.AFSendStatistics("level_up", "o3");
        // After the stop, events are expected to go unlogged and the failure listener to run
        // instead.
        assertFalse(logged("logEvent level_up"));
        assertTrue(logged("COMPLETE_REGISTRATION onTrackingRequestFailure"));
    }

    @Test
    public void idsAndInstallState() {
        String id = LuaFunctions.getAppsFlyerId();
        assertFalse(id.isEmpty());
        // The id is expected to stay the same from one call to the next.
        assertEquals(id, LuaFunctions.getAppsFlyerId());
        LuaFunctions.setAppsFlyerCustomerUserId("c9");
        assertEquals("c9", LuaFunctions.getAppsFlyerCustomerUserId());

        // Calling the Application's listener directly supplies the data that LuaFunctions reads
        // back field by field, and as the whole map in JSON.
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("af_status", "Non-organic");
        conversion.put("inviteCode", "uuid-5");
        conversion.put("shortlink", "h4sh");
        ((Application) RuntimeEnvironment.getApplication()).onConversionDataSuccess(conversion);
        assertEquals("Non-organic", LuaFunctions.getAFInstallStatus());
        assertEquals("uuid-5", LuaFunctions.getReferrerId());
        assertEquals("h4sh", LuaFunctions.getLinkHashId());
        assertEquals(new JSONObject(conversion).toString(), LuaFunctions.getAFMGMInfo());
    }

    @Test
    public void inviteLinkCarriesUuid() throws Exception {
        LuaFunctions.AFCreateShareUrl("Join", "whatsapp", "uuid-5", 71);
        // Callback 71 receives JSON whose url carries the invite code and channel as query
        // parameters.
        Uri link = Uri.parse(new JSONObject(lua(71)).getString("url"));
        assertEquals("uuid-5", link.getQueryParameter("inviteCode"));
        assertEquals("whatsapp", link.getQueryParameter("af_channel"));
    }
}
