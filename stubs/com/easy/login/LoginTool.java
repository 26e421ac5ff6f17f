// Stand-in for the sign-in SDK (LoginTool): one-click sign-in takes a phone number typed on the
// screen in place of the SIM's; the user it holds is kept in SharedPreferences ("easy_login"),
// with the membership expiry ("member_expire_day.<nickName>") that only the billing server (a
// test) writes; a user without one is no member.
package com.easy.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.theone.base.TheoneSDKApplication;
import com.easy.login.entity.LogoutData;
import com.easy.login.entity.UserInfo;
import com.easy.login.listeners.LogoutCallback;
import com.easy.login.listeners.UserCallback;
import com.mobile.auth.gatewayauth.manager.TokenMaskManager;

public final class LoginTool {

    private static final String PREFS = "easy_login";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_MEMBER_EXPIRE_DAY = "member_expire_day.";

    private static final LoginTool INSTANCE = new LoginTool();

    private final TokenMaskManager tokenMaskManager = new TokenMaskManager();

    private LoginTool() {
    }

    public static LoginTool getInstance() {
        return INSTANCE;
    }

    public void oneClickLogin(Activity activity, String phone, UserCallback callback) {
        if (TextUtils.isEmpty(phone)) {
            callback.onFail("-1", "请输入手机号");
            return;
        }
        if (!phone.matches("1\\d{10}")) {
            callback.onFail("-2", "手机号格式不正确");
            return;
        }
        String nickName = phone.substring(0, 3) + "****" + phone.substring(7);
        prefs(activity).edit().putString(KEY_NICK_NAME, nickName).commit();
        tokenMaskManager.updateMask(nickName);
        callback.onSuccess(user(nickName));
    }

    public void getUserInfo(UserCallback callback) {
        String nickName = heldNickName();
        if (nickName == null) {
            callback.onFail("-1", "未登录");
        } else {
            callback.onSuccess(user(nickName));
        }
    }

    public void logout(LogoutCallback callback) {
        signOut(callback);
    }

    /** Cancels the account: the held user is removed. */
    public void removeUser(LogoutCallback callback) {
        signOut(callback);
    }

    /** Whether a user is signed in (read by the config stand-in). */
    public boolean hasUser() {
        return heldNickName() != null;
    }

    private void signOut(LogoutCallback callback) {
        if (heldNickName() == null) {
            callback.onFail("-1", "未登录");
            return;
        }
        prefs(TheoneSDKApplication.getContext()).edit().remove(KEY_NICK_NAME).commit();
        callback.onSuccess(new LogoutData());
    }

    private String heldNickName() {
        Context context = TheoneSDKApplication.getContext();
        return context == null ? null : prefs(context).getString(KEY_NICK_NAME, null);
    }

    private static UserInfo user(String nickName) {
        String expireDay = prefs(TheoneSDKApplication.getContext()).getString(KEY_MEMBER_EXPIRE_DAY + nickName, null);
        return new UserInfo(null, nickName, expireDay != null, expireDay);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
