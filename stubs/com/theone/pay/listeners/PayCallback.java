// Stand-in for the TheOne pay SDK's payment callback (PayCallback).
package com.theone.pay.listeners;

import android.graphics.Bitmap;

public interface PayCallback {
    void onCreateOrder(String orderInfo);

    void onQrOrder(String orderId, Bitmap qrCode);

    void onSuccess(String message);

    void onFail(String code, String message);
}
