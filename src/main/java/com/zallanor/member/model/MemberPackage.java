package com.zallanor.member.model;

/**
 * A membership package on sale, lasting days.
 */
public class MemberPackage {
    private int days;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
