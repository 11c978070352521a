package com.welsarex.zen.framework.app;

public interface OnPrivacyPolicyCallBack {
    /**
     * @param first true when the user has just agreed, false when it was agreed before
     */
    void onAgree(boolean first);
}
