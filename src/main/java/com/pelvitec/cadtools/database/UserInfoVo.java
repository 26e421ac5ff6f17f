/*
 * Holds display data for a user, and the avatar and label getters never return null.
 */
package com.pelvitec.cadtools.database;

public class UserInfoVo {

    private String avatar;//头像

    private String nickName;//显示名称

    private String comment;//其他说明

    private Integer color;//颜色

    private String vipLogo;//标签

    public UserInfoVo() {

    }


    public UserInfoVo(String avatar, String nickName) {
        this.avatar = avatar;
        this.nickName = nickName;

    }

    public UserInfoVo(String avatar, String nickName, String comment, Integer color, String vipLogo) {
        this.avatar = avatar;
        this.nickName = nickName;

        this.comment = comment;

        this.color = color;
        this.vipLogo = vipLogo;

    }



    public String getAvatar() {
        // A null avatar is replaced by "" and stored, so later calls return the same empty string
        // and setAvatar can still overwrite it.
        if (avatar == null) {
            avatar = "";
        }
        return avatar;
    }

    public String getVipLogo() {
        if (vipLogo == null) {
            vipLogo = "";
        }
        return vipLogo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getComment() {
        return comment;
    }

    public String getVipInfo() {
        // StringBuffer appends a null nickName as the text "null", so this returns "null" rather
        // than null or an empty string.
        StringBuffer st = new StringBuffer();
        st.append(nickName);
        return st.toString();
    }

    public Integer getTextColor() {
        return color;
    }

}
