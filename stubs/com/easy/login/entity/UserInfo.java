// Stand-in for the sign-in SDK's user (UserInfo).
package com.easy.login.entity;

public class UserInfo {

    private final String avatar;
    private final String nickName;
    private final boolean memberFlag;
    private final String memberExpireDay;

    public UserInfo(String avatar, String nickName, boolean memberFlag, String memberExpireDay) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.memberFlag = memberFlag;
        this.memberExpireDay = memberExpireDay;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean getMemberFlag() {
        return memberFlag;
    }

    public String getMemberExpireDay() {
        return memberExpireDay;
    }
}
