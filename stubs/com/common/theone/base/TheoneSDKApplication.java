// Stand-in for the TheOne SDK's start-up (com.common.theone.base.TheoneSDKApplication):
// keeps the app context and reports success once the settings are read.
package com.common.theone.base;

import android.app.Application;
import android.content.Context;

public final class TheoneSDKApplication {

    public interface InitCallback {
        void onResult(boolean success);
    }

    private static Context context;

    private TheoneSDKApplication() {
    }

    public static void initSdk(Application application, boolean debug, InitCallback callback) {
        context = application;
        callback.onResult(TheoneSettings.ready());
    }

    /** Lets the Application hand its context over before initSdk runs. */
    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
