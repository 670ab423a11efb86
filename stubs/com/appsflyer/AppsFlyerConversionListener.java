// Stand-in for the AppsFlyer attribution SDK (an ad service, not rebuilt): conversion data comes from the run.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);
}
