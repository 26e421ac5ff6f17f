// Stand-in for the TheOne SDK's privacy centre (PrivacyCenter): a dialog built in code that
// shows the configured privacy policy and user agreement addresses.
package com.common.theone.privacy;

import android.app.Activity;
import android.app.AlertDialog;

import com.common.theone.utils.ConfigUtils;

public final class PrivacyCenter {

    public interface OnCloseListener {
        void onClose();
    }

    private static final PrivacyCenter INSTANCE = new PrivacyCenter();

    private PrivacyCenter() {
    }

    public static PrivacyCenter getInstance() {
        return INSTANCE;
    }

    public void openCenter(Activity activity, OnCloseListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("隐私中心")
                .setMessage("隐私政策：" + ConfigUtils.getPrivateUrl() + "\n\n用户协议：" + ConfigUtils.getAgreementUrl())
                .setPositiveButton("关闭", null)
                .setOnDismissListener(dialog -> listener.onClose())
                .show();
    }
}
