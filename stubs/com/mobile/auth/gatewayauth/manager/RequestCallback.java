// Stand-in for the one-click sign-in SDK's request callback (RequestCallback).
package com.mobile.auth.gatewayauth.manager;

public interface RequestCallback<T, E> {
    void onSuccess(T data);

    void onError(E error);
}
