// Stand-in for the TheOne SDK's value config (PreAdConfigs): the "values" of the settings file.
package com.common.theone.interfaces.common.admodel;

import com.common.theone.base.TheoneSettings;

public final class PreAdConfigs {

    private static final PreAdConfigs INSTANCE = new PreAdConfigs();

    private PreAdConfigs() {
    }

    public static PreAdConfigs getInstance() {
        return INSTANCE;
    }

    public String getValue(String key, String defaultValue) {
        return TheoneSettings.section("values").optString(key, defaultValue);
    }
}
