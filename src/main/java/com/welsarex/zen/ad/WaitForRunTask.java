package com.welsarex.zen.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs run() on the main thread once waitCondition() turns false, checking every delay() ms for
 * as long as the activity lives.
 */
public abstract class WaitForRunTask {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WaitForRunTask(Activity activity) {
        this.activity = activity;
    }

    public abstract boolean waitCondition();

    public abstract void run();

    public abstract int delay();

    public void execute() {
        handler.postDelayed(this::check, delay());
    }

    private void check() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (waitCondition()) {
            execute();
        } else {
            run();
        }
    }
}
