// Stand-in for the GatherAd ad SDK's start-up (GatherAdSDK); no ad network is reached.
package com.gatherad.sdk;

import android.app.Application;

public final class GatherAdSDK {

    private static boolean initialized;

    private GatherAdSDK() {
    }

    public static void init(Application application, boolean debug) {
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
