/*
 * Sets up process-wide state when the app starts. onCreate publishes the application as the static
 * context and instance, and keeps activityList in step with activity creation and destruction. It
 * posts a BackgroundMusicSwitch on the default EventBus whenever the whole process enters or
 * leaves the foreground. Then it starts the event logger and the attribution SDK, whose conversion
 * callback stores the user status and media source in UsageData and reports them with the seconds
 * elapsed since the stored launch time.
 */
package com.sylaza.stylist;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.mivalia.eyeArt.managers.EventLogger;
import com.sylaza.stylist.managers.UsageData;
import com.sylaza.stylist.models.BackgroundMusicSwitch;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The application: holds the app context and the open activities for the rest of the code, and
 * starts the analytics and the attribution callback at process start.
 */
public class CustomApplication extends Application {

    /** No AppsFlyer dev key ships with the sources. */
    private static final String APPS_FLYER_DEV_KEY = "";

    /**
     * Both statics are null until onCreate assigns them, so code that runs before
     * Application.onCreate reads null here.
     */
    public static Context context;
    public static CustomApplication instance;
    /** Open activities, oldest first; kept from the activity lifecycle. */
    public static final List<Activity> activityList = new ArrayList<>();

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the live list itself, not a copy, so callers see later additions and removals made
     * by the lifecycle callbacks.
     */
    public static List<Activity> getActivityList() {
        return activityList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, so everything started later in this method
        // can already read getContext() and instance.
        context = this;
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                // Appended on creation, which keeps the list oldest first. Entries leave only on
                // destruction, so stopped or backgrounded activities stay listed.
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // remove(Object) drops the first matching entry. Each creation adds the activity
                // once, so each destruction removes its one entry.
                activityList.remove(activity);
            }
        });
        // Background music follows the app going to the foreground or background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                // ProcessLifecycleOwner reports onStart when the first activity of the process
                // starts, so moving between the app's own activities does not switch the music.
                EventBus.getDefault().post(new BackgroundMusicSwitch(true));
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                // onStop arrives only after the last activity has stopped, with a short delay in
                // the library, so a configuration change does not turn the music off.
                EventBus.getDefault().post(new BackgroundMusicSwitch(false));
            }
        });
        // Initialised before the SDK starts, because the conversion callbacks below report through
        // this logger.
        EventLogger.INSTANCE.init();
        initAppsFlyer();
    }

    /** The launch screen waits for the user status that the attribution callback stores. */
    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().init(APPS_FLYER_DEV_KEY, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                // String.valueOf turns a missing key into the text "null" rather than throwing. A
                // payload without af_status therefore stores "null" as the status.
                String status = String.valueOf(data.get("af_status"));
                // Whole seconds since the stored launch time, by integer division: for example,
                // 12,500 ms elapsed gives "12".
                String time = String.valueOf((System.currentTimeMillis() - UsageData.Companion.getINSTANCE().getLongValue("launch_time")) / 1000);
                UsageData.Companion.getINSTANCE().saveUserStatus(status);
                // Unlike the other keys, media_source is cast rather than passed through
                // String.valueOf. A missing key stores null here, while the logger call below
                // receives "null".
                UsageData.Companion.getINSTANCE().saveMediaSource((String) data.get("media_source"));
                EventLogger.INSTANCE.receiveAFCallback(String.valueOf(data.get("media_source")),
                        String.valueOf(data.get("campaign_id")), String.valueOf(data.get("af_siteid")), status, time);
            }

            @Override
            public void onConversionDataFail(String error) {
                EventLogger.INSTANCE.userStatusFailed(error);
                // A failed lookup still stores a status, so code waiting for the user status gets
                // USER_STATUS_UNKNOWN instead of nothing.
                UsageData.Companion.getINSTANCE().saveUserStatus(UsageData.USER_STATUS_UNKNOWN);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> data) {
            }

            @Override
            public void onAttributionFailure(String error) {
            }
        }, this);
        // init only registers the key and the listener. start begins the SDK session that leads to
        // the conversion callbacks above.
        AppsFlyerLib.getInstance().start(this);
    }
}
