package com.welsarex.zen.framework.app;

import android.widget.FrameLayout;

import com.welsarex.zen.ad.AdSplashHolder;
import com.welsarex.zen.ad.AdSplashListener;
import com.welsarex.zen.ad.AdSplashListenerV2;

/**
 * Keeps a splash that a proxy preloaded (loadSplash) until the next showSplash, and turns the
 * splash managers' callbacks into those of the screen that shows it.
 */
public class AdSplashManager {
    /**
     * A splash manager's way to load one splash.
     */
    public interface SplashRequest {
        /**
         * Starts loading a splash for listener; false when the manager is busy with another request.
         */
        boolean load(AdSplashListenerV2 listener);
    }

    private AdSplashHolder splashHolder;
    private AdSplashListener showListener;

    private final AdSplashListenerV2 preloadListener = new AdSplashListenerV2() {
        @Override
        public void onSplashLoaded(AdSplashHolder holder) {
            splashHolder = holder;
        }

        @Override
        public void onSplashShow() {
            if (showListener != null) {
                showListener.onADPresent();
            }
        }

        @Override
        public void onSplashLoadFail() {
            if (showListener != null) {
                showListener.onSplashLoadFail();
            }
        }

        @Override
        public void onSplashDismiss() {
            splashHolder = null;
            AdSplashListener listener = showListener;
            showListener = null;
            if (listener != null) {
                listener.onDismiss();
            }
        }
    };

    public AdSplashManager(YHApplication application) {
    }

    /**
     * The listener a proxy preloads a splash with.
     */
    public AdSplashListenerV2 getPreloadListener() {
        return preloadListener;
    }

    /**
     * Shows the preloaded splash in container while it has not expired (it is used up either way),
     * else one that request loads now. A request the manager can't take fails at once.
     */
    public void showSplash(FrameLayout container, AdSplashListener listener, SplashRequest request) {
        AdSplashHolder holder = splashHolder;
        splashHolder = null;
        if (holder != null && !holder.isExpired()) {
            showListener = listener;
            holder.showSplashIn(container);
        } else if (!request.load(showWhenLoaded(container, listener))) {
            listener.onSplashLoadFail();
            listener.onDismiss();
        }
    }

    private AdSplashListenerV2 showWhenLoaded(FrameLayout container, AdSplashListener listener) {
        return new AdSplashListenerV2() {
            @Override
            public void onSplashLoaded(AdSplashHolder holder) {
                holder.showSplashIn(container);
            }

            @Override
            public void onSplashShow() {
                listener.onADPresent();
            }

            @Override
            public void onSplashLoadFail() {
                listener.onSplashLoadFail();
            }

            @Override
            public void onSplashDismiss() {
                listener.onDismiss();
            }
        };
    }
}
