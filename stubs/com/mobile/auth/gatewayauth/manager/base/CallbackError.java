// Stand-in for the one-click sign-in SDK's error value (CallbackError).
package com.mobile.auth.gatewayauth.manager.base;

public class CallbackError {

    private final String code;
    private final String msg;

    public CallbackError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CallbackError{code=" + code + ", msg=" + msg + "}";
    }
}
