/*
 * Logs how a login-token update made during a mask update turned out, writing an error with the
 * failure's text or an info line through the manager's logger, and passes any throwable raised
 * while logging to ExceptionReporter.
 */
package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.gatewayauth.ExceptionReporter;
import com.mobile.auth.gatewayauth.manager.base.CallbackError;

class TokenMaskUpdateCallback implements RequestCallback<String, CallbackError> {

    private final TokenMaskManager manager;

    /**
     * @param manager the manager whose mask update is reported
     */
    TokenMaskUpdateCallback(TokenMaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(CallbackError data) {
        try {
            String failReason;
            // A null error is logged with an empty reason, so toString is never called on null.
            if (data == null) {
                failReason = "";
            } else {
                failReason = data.toString();
            }
            this.manager.logger.e("Update LoginToken failed when update mask!", failReason);
        } catch (Throwable error) {
            // If reporting throws, that second throwable is reported once; a throw from that call
            // leaves the callback.
            try {
                ExceptionReporter.report(error);
            } catch (Throwable reportError) {
                ExceptionReporter.report(reportError);
            }
        }

    }

    @Override
    public void onSuccess(String data) {
        try {
            this.manager.logger.info("Update LoginToken success when update mask!");
        } catch (Throwable error) {
            try {
                ExceptionReporter.report(error);
            } catch (Throwable reportError) {
                ExceptionReporter.report(reportError);
            }
        }
    }
}
