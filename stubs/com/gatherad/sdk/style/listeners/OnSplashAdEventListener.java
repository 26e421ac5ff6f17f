// Stand-in for the GatherAd SDK's splash ad listener (OnSplashAdEventListener).
package com.gatherad.sdk.style.listeners;

public interface OnSplashAdEventListener {
    void onAdClick();

    void onAdClose();

    void onAdShow();

    void onAdShowLoadFail(int code, String message);

    void onAdShowLoaded();

    void onAdTick(long time);

    void onAdTimeOver();
}
