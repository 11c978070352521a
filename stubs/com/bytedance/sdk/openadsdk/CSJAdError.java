/*
 * Stand-in for part of the CSJ (Pangle) / GroMore ad SDK, which is not served: only the members the
 * app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    public static final int NO_FILL = 20001;
    public static final int NO_APP_ID = 40000;

    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
