/*
 * Callbacks for one native request; onFetched also carries when fetching began.
 */
package com.welsarex.zen.ad;

public interface AdNativeListener {
    void onFetched(AdRender render, AdClick click, long startFetchTimeMillis);

    void onNativeLoadFail();

    void onClosed();
}
