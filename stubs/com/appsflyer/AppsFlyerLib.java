// Stand-in for the AppsFlyer SDK (attribution, not rebuilt): no install campaign is known here, so
// start() reports the install as organic, on the main thread; events are only logged.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("af_status", "Organic");
                listener.onConversionDataSuccess(data);
            }
        });
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Log.d("AppsFlyer", eventName + " " + values);
    }
}
