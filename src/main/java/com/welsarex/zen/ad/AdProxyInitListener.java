/*
 * Told when a proxy's ad SDK has started and ads may be requested.
 */
package com.welsarex.zen.ad;

public interface AdProxyInitListener {
    void onInitSuccess();
}
