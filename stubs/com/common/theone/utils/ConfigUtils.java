// Stand-in for the TheOne SDK's ConfigUtils: channel and page addresses from the settings file,
// MD5 device ids from this device.
package com.common.theone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.base.TheoneSettings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static String getChannel() {
        return TheoneSettings.get().optString("channel");
    }

    public static String getPrivateUrl() {
        return TheoneSettings.get().optString("private_url");
    }

    public static String getAgreementUrl() {
        return TheoneSettings.get().optString("agreement_url");
    }

    public static String getMd5AdId() {
        Context context = TheoneSDKApplication.getContext();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : md5(androidId);
    }

    /** No OAID provider is present, so there is no id to hash. */
    public static String getMd5MiitXo() {
        return "";
    }

    public static String getMd5Udid() {
        SharedPreferences prefs = TheoneSDKApplication.getContext().getSharedPreferences("theone_sdk", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString("udid", udid).apply();
        }
        return md5(udid);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
