// Stand-in for the TheOne analytics agent (TheoneclickAgent): records events in memory; with
// automatic page collection it records each activity that comes to the front as "page:<name>".
package com.theone.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.common.theone.base.TheoneSDKApplication;
import com.theone.analytics.event.TheoneEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TheoneclickAgent {

    public enum PageMode {
        AUTO
    }

    private static final List<String> events = new ArrayList<>();
    private static Application collectedApp;

    private TheoneclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        Application app = (Application) TheoneSDKApplication.getContext().getApplicationContext();
        if (mode == PageMode.AUTO && app != collectedApp) {
            app.registerActivityLifecycleCallbacks(new PageCollector());
            collectedApp = app;
        }
    }

    public static void onEvent(Context context, String code) {
        onEvent(context, code, null);
    }

    public static synchronized void onEvent(Context context, String code, TheoneEvent event) {
        events.add(event == null ? code : code + " " + event);
    }

    /** The events recorded in this process, oldest first: the code, then its attributes if any. */
    public static synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private static final class PageCollector implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            onEvent(activity, "page:" + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
