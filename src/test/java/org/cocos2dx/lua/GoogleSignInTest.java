/*
 * Robolectric tests of Google sign-in and sign-out through LuaFunctions, with answers handled by
 * the request-1000 branch of AppActivity.onActivityResult. The success test returns an intent with
 * the account and a success status. It then checks the JSON sent to callback 41, and checks that
 * signing out clears the last signed-in account. A cancelled answer with no data is expected to
 * give LOGIN_FAIL and nothing else.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.answer;
import static org.cocos2dx.lua.AppActivityTest.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // The library's sign-in screen keeps the account and answers with it.
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("ravi@example.com", "com.google"));
        // getLastSignedInAccount, checked after sign-out below, reads the account stored here.
        Storage.getInstance(activity).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        JSONObject answer = new JSONObject(lua(41));
        assertEquals("LOGIN_SUCC", answer.getString("resCode"));
        assertEquals("ravi@example.com", answer.getString("email"));

        assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));
        LuaFunctions.googleSignOut();
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void cancelledSignInFails() {
        LuaFunctions.googleSignIn(42);
        // A null intent makes the returned sign-in task fail, so AppActivity sends a resCode of
        // LOGIN_FAIL and no other field.
        answer(activity, Activity.RESULT_CANCELED, null);
        assertEquals("{\"resCode\":\"LOGIN_FAIL\"}", lua(42));
    }
}
