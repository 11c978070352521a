/*
 * Implemented by MainTabActivity to reload a native ad and hand out its cached render.
 */
package com.welsarex.zen.camera;

import com.welsarex.zen.ad.AdRender;

public interface RenderNativeAndReload {
    void reloadNative();
    AdRender getAdRenderCache();
}
