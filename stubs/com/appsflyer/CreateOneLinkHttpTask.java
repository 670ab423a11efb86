// Stand-in for the AppsFlyer attribution SDK (an ad service, not rebuilt).
package com.appsflyer;

public class CreateOneLinkHttpTask {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
