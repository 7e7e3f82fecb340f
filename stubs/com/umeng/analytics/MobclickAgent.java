// Stand-in for Umeng analytics (not rebuilt): the served SDK fails bytecode verification under the
// Robolectric host. Events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d("Umeng", eventId + " " + map);
    }
}
