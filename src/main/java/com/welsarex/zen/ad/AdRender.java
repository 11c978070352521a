package com.welsarex.zen.ad;

import android.view.View;

/**
 * A fetched native ad: add its view to a container, then render it.
 */
public interface AdRender {
    View getView();

    void render();
}
