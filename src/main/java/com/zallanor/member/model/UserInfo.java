/*
 * Carries a member's account details as plain fields read and written through getters and setters:
 * a numeric user id, plus union id, phone, nickname and avatar as strings. Until set, the id is 0
 * and the strings are null.
 */
package com.zallanor.member.model;

public class UserInfo {
    private int userId;
    private String unionId;
    private String phone;
    private String nickname;
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
