/*
 * Stand-in for the QQ open SDK, which is not served: only the members the app calls. It hands the
 * share to the QQ app as plain text, and answers onError where QQ is not installed.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
