// Stand-in for the one-click sign-in SDK's TokenMaskManager: a mask update issues a new login
// token for the masked number and hands the result to TokenMaskUpdateCallback.
package com.mobile.auth.gatewayauth.manager;

import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.manager.base.CallbackError;

import java.util.UUID;

public class TokenMaskManager {

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void e(String... messages) {
            Log.e(tag, TextUtils.join(" ", messages));
        }

        public void info(String... messages) {
            Log.i(tag, TextUtils.join(" ", messages));
        }
    }

    public final Logger logger = new Logger("TokenMaskManager");

    private String loginToken;

    /** mask is a masked phone number such as 138****5678. */
    public void updateMask(String mask) {
        RequestCallback<String, CallbackError> callback = new TokenMaskUpdateCallback(this);
        if (mask == null || !mask.matches("1\\d{2}\\*{4}\\d{4}")) {
            callback.onError(new CallbackError("-1", "invalid mask: " + mask));
            return;
        }
        loginToken = UUID.randomUUID().toString();
        callback.onSuccess(loginToken);
    }
}
