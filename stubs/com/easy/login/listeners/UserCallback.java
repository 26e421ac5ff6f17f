// Stand-in for the sign-in SDK's user callback (UserCallback).
package com.easy.login.listeners;

import com.easy.login.entity.UserInfo;

public interface UserCallback {
    void onSuccess(UserInfo userInfo);

    void onFail(String code, String message);
}
