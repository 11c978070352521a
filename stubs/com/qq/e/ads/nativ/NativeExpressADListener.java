/*
 * Stand-in for part of the GDT (Tencent Youlianghui) ad SDK, which is not served: only the members
 * the app calls. Every request answers with one plain placeholder ad, or no fill for an empty ad id.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> views);

    void onNoAD(AdError adError);
}
