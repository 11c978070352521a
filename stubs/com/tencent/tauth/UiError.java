/*
 * Stand-in for the QQ open SDK, which is not served: only the members the app calls. It hands the
 * share to the QQ app as plain text, and answers onError where QQ is not installed.
 */
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
