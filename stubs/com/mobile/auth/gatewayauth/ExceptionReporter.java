// Stand-in for the one-click sign-in SDK's ExceptionReporter: logs the error.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable error) {
        Log.e("ExceptionReporter", "reported", error);
    }
}
