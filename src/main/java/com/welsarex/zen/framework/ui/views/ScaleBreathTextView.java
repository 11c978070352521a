/*
 * One animator drives scaleX and scaleY together; it is built on attach and cancelled on detach,
 * so the pulse lives only between the two calls.
 */
package com.welsarex.zen.framework.ui.views;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that slowly grows and shrinks, like breathing, while it is on screen.
 */
public class ScaleBreathTextView extends AppCompatTextView {
    private ObjectAnimator breath;

    public ScaleBreathTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach builds a fresh animator, so a view attached again starts over at scale 1.
        breath = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.1f));
        breath.setDuration(800);
        // INFINITE with REVERSE goes from 1 to 1.1 in 800 ms and back in 800 ms, a full breath
        // every 1.6 s, until cancelled.
        breath.setRepeatCount(ValueAnimator.INFINITE);
        breath.setRepeatMode(ValueAnimator.REVERSE);
        breath.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // breath is set only in onAttachedToWindow, so this expects an attach to have come first.
        breath.cancel();
        super.onDetachedFromWindow();
    }
}
