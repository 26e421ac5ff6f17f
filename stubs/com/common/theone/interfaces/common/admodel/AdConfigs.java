// Stand-in for the TheOne SDK's switch config (AdConfigs): each key of "ad_configs" in the
// settings file has a switch ("display") and a number ("type").
package com.common.theone.interfaces.common.admodel;

import com.common.theone.base.TheoneSettings;
import com.easy.login.LoginTool;

import org.json.JSONObject;

public final class AdConfigs {

    private static final AdConfigs INSTANCE = new AdConfigs();

    private AdConfigs() {
    }

    public static AdConfigs getInstance() {
        return INSTANCE;
    }

    public boolean isAdConfigsDisplay(String key) {
        return isAdConfigsDisplay(key, false);
    }

    public boolean isAdConfigsDisplay(String key, boolean defaultValue) {
        // The server serves the default-token flag off to a signed-in user.
        if ("defaultTokenFlag".equals(key) && LoginTool.getInstance().hasUser()) {
            return false;
        }
        JSONObject item = TheoneSettings.section("ad_configs").optJSONObject(key);
        return item == null ? defaultValue : item.optBoolean("display", defaultValue);
    }

    public int getAdConfigsType(String key) {
        return getAdConfigsType(key, 0);
    }

    public int getAdConfigsType(String key, int defaultValue) {
        JSONObject item = TheoneSettings.section("ad_configs").optJSONObject(key);
        return item == null ? defaultValue : item.optInt("type", defaultValue);
    }
}
