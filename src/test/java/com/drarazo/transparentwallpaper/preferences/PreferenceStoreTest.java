/*
 * Tests PreferenceStore's singleton, resetting its private static instance through reflection so
 * each test starts with a store that has not been initialised. Before init, get, put and clear
 * throw, while contains answers false. After init, values written directly or through AppSettings
 * survive into a fresh instance, missing numeric keys read as zero, and a value of an unsupported
 * type is not kept.
 */
package com.drarazo.transparentwallpaper.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    /**
     * Nulling the field makes getInstance build a new store, so a second init shows only what
     * reached the preferences through the old instance.
     */
    private static PreferenceStore fresh() throws Exception {
        Field instance = PreferenceStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return PreferenceStore.getInstance();
    }

    @Test
    public void callsBeforeInitThrowOrAnswerNo() throws Exception {
        PreferenceStore store = fresh();
        assertThrows(RuntimeException.class, () -> store.get("k", String.class));
        assertThrows(RuntimeException.class, () -> store.put("k", 1));
        assertThrows(RuntimeException.class, store::clear);
        assertFalse(store.contains("k"));
    }

    @Test
    public void valuesOutliveTheStoreAndDefaultByType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        fresh().init(context);
        assertFalse(AppSettings.isRated());
        AppSettings.setRated();
        AppSettings.setShowGrid(true);
        PreferenceStore.getInstance().put("name", "透明");
        // A plain Object is not kept, as the contains check on the fresh instance shows.
        PreferenceStore.getInstance().put("ignored", new Object());

        PreferenceStore again = fresh();
        again.init(context);
        assertTrue(AppSettings.isRated());
        assertTrue(AppSettings.isShowGrid());
        assertEquals("透明", again.get("name", String.class));
        assertEquals(0, again.get("count", Integer.class));
        assertEquals(0L, again.get("since", Long.class));
        assertFalse(again.contains("ignored"));

        again.clear();
        assertFalse(again.contains("name"));
    }
}
