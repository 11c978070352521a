/*
 * Stand-in for part of the GDT (Tencent Youlianghui) ad SDK, which is not served: only the members
 * the app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
