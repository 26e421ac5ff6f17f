// Stand-in for the GatherAd SDK's banner/interstitial listener (OnAdEventListener).
package com.gatherad.sdk.style.listeners;

import android.view.View;

public interface OnAdEventListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdShowLoaded();

    void onAdShowLoadFail(int code, String message);

    void onRenderSuccess(View view);

    void onRenderFail(int code, String message);
}
