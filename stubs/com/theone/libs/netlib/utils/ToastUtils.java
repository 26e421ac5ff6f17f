// Stand-in for the TheOne SDK's ToastUtils: an Android toast on the app context.
package com.theone.libs.netlib.utils;

import android.widget.Toast;

import com.common.theone.base.TheoneSDKApplication;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String message) {
        Toast.makeText(TheoneSDKApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
