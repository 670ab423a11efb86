package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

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
            if (resultCode == RESULT_OK && data != null) {
                map.put("resCode", "LOGIN_SUCC");
                map.put("id", data.getStringExtra("id"));
                map.put("name", data.getStringExtra("name"));
                map.put("email", data.getStringExtra("email"));
                map.put("idToken", data.getStringExtra("idToken"));
            } else {
                map.put("resCode", "LOGIN_FAIL");
            }
            JSONObject jsonObject = new JSONObject(map);
            LuaFunctions.callGgCb(jsonObject.toString());
        } else {
            LuaFunctions.onFacebookResult(requestCode, resultCode, data);
        }
    }
}
