// Stand-in for the AppsFlyer SDK (attribution, not rebuilt): the served SDK needs a Xiaomi referrer
// library that no registry serves and stops at init without it. The callbacks the app implements.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> data);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> data);

    void onAttributionFailure(String error);
}
