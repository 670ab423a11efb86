// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): no network; "me" is the user of the token.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers the fields asked for that the token knows (id, name); no token, no object. */
    public void executeAsync() {
        Map<String, Object> me = new HashMap<>();
        if (accessToken != null) {
            for (String field : parameters.getString("fields", "id").split(",")) {
                if (field.equals("id")) me.put(field, accessToken.userId);
                if (field.equals("name")) me.put(field, accessToken.name);
            }
        }
        callback.onCompleted(accessToken == null ? null : new JSONObject(me), new GraphResponse());
    }
}
