/*
 * Hosts the Cocos2d-x game and routes results from other screens back to Lua. onCreate lets the
 * engine set up first, then hands this activity to LuaFunctions and initialises the Google SDK.
 * onActivityResult turns request 1000 into a JSON answer for the Google callback and passes every
 * other request to the Facebook handler.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuaFunctions.initFunctions(this);
        LuaFunctions.initGGSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // Google sign-in
            Map<String, Object> map = new HashMap<>();
            try {
                // getResult throws ApiException when the returned sign-in task failed, including a
                // cancelled screen with no data (see GoogleSignInTest), so only a real account
                // fills the id, name, email and token fields.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                map.put("resCode", "LOGIN_SUCC");
                map.put("id", account.getId());
                map.put("name", account.getDisplayName());
                map.put("email", account.getEmail());
                map.put("idToken", account.getIdToken());
            } catch (ApiException e) {
                map.put("resCode", "LOGIN_FAIL");
            }
            // Both outcomes reach Lua as one JSON object; a failure holds only resCode, giving
            // {"resCode":"LOGIN_FAIL"}.
            LuaFunctions.callGgCb(new JSONObject(map).toString());
        } else {
            LuaFunctions.onFacebookResult(requestCode, resultCode, data);
        }
    }
}
