// Stand-in for the GatherAd ad SDK's start-up (GatherAdSDK); no ad network is reached.
package com.gatherad.sdk;

import android.app.Application;

public final class GatherAdSDK {

    private static Application started;

    private GatherAdSDK() {
    }

    public static void init(Application application, boolean debug) {
        started = application;
    }

    static boolean isInitialized() {
        return started != null;
    }

    /** The application the SDK was last started for; null before init. */
    public static Application getApplication() {
        return started;
    }
}
