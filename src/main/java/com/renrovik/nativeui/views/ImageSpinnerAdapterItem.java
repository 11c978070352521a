package com.renrovik.nativeui.views;

/**
 * One spinner row: an image resource (negative for none), its text, and whether it may be chosen.
 */
public class ImageSpinnerAdapterItem {
    public int image_id;
    public String text;
    public boolean enabled = true;

    public ImageSpinnerAdapterItem(int image_id, String text) {
        this.image_id = image_id;
        this.text = text;
    }
}
