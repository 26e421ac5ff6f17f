// Stand-in for the TheOne SDK's config request (ConfigFactory): reads the settings file again.
package com.common.theone.interfaces.common.factory;

import com.common.theone.base.TheoneSettings;

public final class ConfigFactory {

    private static final ConfigFactory INSTANCE = new ConfigFactory();

    private ConfigFactory() {
    }

    public static ConfigFactory getInstance() {
        return INSTANCE;
    }

    public void getConfig(FactoryCallBack callBack) {
        if (TheoneSettings.load()) {
            callBack.onSuccess();
        } else {
            callBack.onError();
        }
    }
}
