// Stand-in for the GatherAd ad SDK's ad slots (GatherAdService): there is never an ad to show,
// and each request says so through the listener's load-failure callback. Requests are recorded
// as "<kind> <slot id>".
package com.gatherad.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.gatherad.sdk.style.listeners.OnAdEventListener;
import com.gatherad.sdk.style.listeners.OnSplashAdEventListener;

import java.util.ArrayList;
import java.util.List;

public final class GatherAdService {

    public static final int NOT_INITIALIZED = -1;
    public static final int NO_FILL = 204;

    private static final List<String> requests = new ArrayList<>();

    private GatherAdService() {
    }

    public static SplashAd splashAd(String adId) {
        return new SplashAd(adId);
    }

    public static InterstitialAd interstitialAd(String adId) {
        return new InterstitialAd(adId);
    }

    public static BannerAd bannerAd(String adId) {
        return new BannerAd(adId);
    }

    /** The requests made since the last call, oldest first. */
    public static synchronized List<String> takeRequests() {
        List<String> taken = new ArrayList<>(requests);
        requests.clear();
        return taken;
    }

    private static synchronized void record(String kind, String adId) {
        requests.add(kind + " " + adId);
    }

    private static int failCode() {
        return GatherAdSDK.isInitialized() ? NO_FILL : NOT_INITIALIZED;
    }

    private static String failMessage(String adId) {
        return GatherAdSDK.isInitialized() ? "no ad for slot " + adId : "GatherAdSDK is not initialized";
    }

    public static final class SplashAd {
        private final String adId;

        SplashAd(String adId) {
            this.adId = adId;
        }

        public void showAd(Activity activity, ViewGroup container, OnSplashAdEventListener listener) {
            record("splash", adId);
            listener.onAdShowLoadFail(failCode(), failMessage(adId));
        }
    }

    public static final class InterstitialAd {
        private final String adId;

        InterstitialAd(String adId) {
            this.adId = adId;
        }

        public InterstitialAd setAdSize(float width, float height) {
            return this;
        }

        public void showAd(Activity activity, OnAdEventListener listener) {
            record("interstitial", adId);
            listener.onAdShowLoadFail(failCode(), failMessage(adId));
        }
    }

    public static final class BannerAd {
        private final String adId;

        BannerAd(String adId) {
            this.adId = adId;
        }

        public BannerAd setRefreshTime(int millis) {
            return this;
        }

        public void showAd(Activity activity, ViewGroup container, OnAdEventListener listener) {
            record("banner", adId);
            listener.onAdShowLoadFail(failCode(), failMessage(adId));
        }
    }
}
