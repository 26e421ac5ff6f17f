// Stand-in for the TheOne SDK's request callback (FactoryCallBack).
package com.common.theone.interfaces.common.factory;

public interface FactoryCallBack {
    void onSuccess();

    void onError();
}
