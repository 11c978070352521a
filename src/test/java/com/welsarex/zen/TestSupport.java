package com.welsarex.zen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;

import com.welsarex.zen.ad.AdSplashHolder;
import com.welsarex.zen.camera.MainTabActivity;
import com.welsarex.zen.camera.SplashActivity;
import com.welsarex.zen.framework.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowValueAnimator;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as Android would, and clears the process-wide state one test
 * leaves for the next.
 */
public class TestSupport {

    /**
     * Host fix (robolectric.properties): Robolectric 4.18.1 fails to bind Choreographer.getFrameDelay,
     * which ValueAnimator.getFrameDelay calls; this answers with Robolectric's frame delay.
     */
    @Implements(ValueAnimator.class)
    public static class FrameDelayShadow extends ShadowValueAnimator {
        @Implementation
        protected static long getFrameDelay() {
            return ShadowChoreographer.getFrameDelay().toMillis();
        }
    }

    /**
     * Host fix (robolectric.properties): Robolectric 4.18.1's own WallpaperManager shadow needs a
     * class that SDK 35 lacks; this one records clear().
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        public static boolean cleared;

        @Implementation
        protected void clear() {
            cleared = true;
        }
    }

    /**
     * The date fromToday days from today, written as the member server and the app write it.
     */
    public static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * Runs the main looper until condition holds, while the app's worker threads go on for real.
     */
    public static void waitFor(BooleanSupplier condition) {
        // counted, not timed: the app's clock is Robolectric's, which only moves when told
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Starts the app at its launcher activity and agrees to the privacy policy.
     *
     * @return what the splash screen starts next
     */
    public static Intent agree() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.btn_agree).performClick();
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /**
     * Starts the app, agrees, and opens the main screen the splash screen asks for.
     */
    public static ActivityController<MainTabActivity> startApp() {
        return Robolectric.buildActivity(MainTabActivity.class, agree()).setup();
    }

    /**
     * Ages a loaded splash past its 60 s: the holders keep their age in wall-clock time, which
     * Robolectric's clock does not move.
     */
    public static void expire(AdSplashHolder holder) throws Exception {
        Field created = holder.getClass().getDeclaredField("createMillis");
        created.setAccessible(true);
        created.setLong(holder, created.getLong(holder) - 61_000);
    }

    /**
     * Puts back the static state of the app's singletons and registries.
     */
    public static void reset() throws Exception {
        for (String name : new String[] {
                "com.welsarex.zen.ad.AdProxyManager",
                "com.welsarex.zen.ad.gdt.AdGdtSplashManagerV2",
                "com.welsarex.zen.ad.gm.AdGmSplashManagerV2",
                "com.welsarex.zen.framework.config.AdConfigManager",
                "com.welsarex.zen.framework.utils.ShowCurrentAdHelper",
                "com.zallanor.member.manager.MembershipManager",
                "com.zallanor.member.manager.UserManager",
                "com.zallanor.member.manager.WeChatPayManager",
                "com.zallanor.member.network.ApiClient",
                "com.zallanor.member.api.ApiManager",
                "com.zallanor.member.common.MemberConfig",
                "com.welsarex.zen.framework.app.BaseSplashActivity"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (!Modifier.isFinal(modifiers)) {
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        Field showSplash = Class.forName("com.welsarex.zen.framework.app.BaseSplashActivity")
                .getDeclaredField("showSplashOnEnterApplication");
        showSplash.setAccessible(true);
        showSplash.set(null, true);
        MainTabActivity.camera_wallpaper_is_set = true;
    }
}
