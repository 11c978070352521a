/*
 * Holds a membership's state as two plain fields with getters and setters: whether it has expired,
 * and its last day as text.
 */
package com.zallanor.member.model;

public class MemberInfo {
    private boolean expired;
    /**
     * The last day of the membership, as "yyyy年M月d日".
     */
    private String expireTime;

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
