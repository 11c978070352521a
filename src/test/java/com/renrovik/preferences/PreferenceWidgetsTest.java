/*
 * Tests the preference widgets inside a SettingActivity under Robolectric. setUp swaps the
 * activity's content for an empty FrameLayout and opens the default SharedPreferences. attrs
 * builds an attribute set with a key, a default and optional extra attributes, and attach adds a
 * widget and idles the looper. Each widget test writes through the widget and checks the stored
 * value, then writes to the preferences and checks that the widget follows. The last two tests
 * cover the image spinner's adapter and a popup's position below its anchor.
 */
package com.renrovik.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.renrovik.R;
import com.renrovik.nativeui.views.ImageSpinner;
import com.renrovik.nativeui.views.ImageSpinnerAdapterItem;
import com.renrovik.nativeui.views.Popup;
import com.welsarex.zen.camera.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceWidgetsTest {
    private AppCompatActivity activity;
    private FrameLayout root;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // A real activity supplies the theme and the fragment manager, and root replaces its
        // layout so that only the widgets under test are on screen.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        // The widgets are checked against the default preferences file, so each must read and
        // write there.
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private AttributeSet attrs(String key, String defaultValue, String... more) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.key, key).addAttribute(R.attr.defaultValue, defaultValue);
        // more holds name and value pairs, so its length must be even. For example, "minValue",
        // "0.5", "maxValue", "2.5" adds two attributes, with each name looked up as an attr of the
        // app package.
        for (int i = 0; i < more.length; i += 2) {
            builder.addAttribute(activity.getResources().getIdentifier(more[i], "attr", activity.getPackageName()), more[i + 1]);
        }
        return builder.build();
    }

    private <T extends View> T attach(T view) {
        root.addView(view);
        // Idling after adding lets any work posted during attachment run before the test looks at
        // the widget.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void aCheckBoxShowsStoresAndFollowsItsKeyWhileAttached() {
        CheckBoxPreference box = attach(new CheckBoxPreference(activity, attrs("sound", "true")));
        // With nothing stored yet, the box shows its default of true.
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(preferences.getBoolean("sound", true));
        preferences.edit().putBoolean("sound", true).commit();
        assertTrue(box.isChecked());

        // Once the box is removed from the window, changes in the preferences no longer reach it,
        // so it stays checked.
        root.removeView(box);
        preferences.edit().putBoolean("sound", false).commit();
        assertTrue("a detached box no longer follows", box.isChecked());
    }

    @Test
    public void aSwitchShowsTheStoredValueAndFollowsIt() {
        // The stored true is written before the switch exists, and it wins over the switch's
        // default of false.
        preferences.edit().putBoolean("vibrate", true).commit();
        SwitchPreference toggle = attach(new SwitchPreference(activity, attrs("vibrate", "false")));
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(preferences.getBoolean("vibrate", true));
        preferences.edit().putBoolean("vibrate", true).commit();
        assertTrue(toggle.isChecked());
    }

    @Test
    public void aSeekBarMapsItsProgressOntoTheValueRange() {
        // With the range 0.5 to 2.5 over 1000 steps, each step is 0.002. The value 1.0 maps to
        // (1.0 − 0.5) / 0.002 = 250, progress 500 maps back to 0.5 + 500 × 0.002 = 1.5, and 2.5
        // maps to 1000.
        SeekBarPreference bar = attach(new SeekBarPreference(activity, attrs("speed", "1.0", "minValue", "0.5", "maxValue", "2.5", "steps", "1000")));
        assertEquals(250, bar.getProgress());
        // Called directly with fromUser set to true, as a drag would report it.
        bar.onProgressChanged(bar, 500, true);
        assertEquals(1.5f, preferences.getFloat("speed", 0), 0.001f);
        preferences.edit().putFloat("speed", 2.5f).commit();
        assertEquals(1000, bar.getProgress());
    }

    @Test
    public void aSpinnerStoresTheChosenPosition() {
        // The adapter goes in before attaching, and by the time attach returns, the default
        // position 1 is selected.
        SpinnerPreference spinner = new SpinnerPreference(activity, attrs("quality", "1"));
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[] {"低", "中", "高"}));
        attach(spinner);
        assertEquals(1, spinner.getSelectedItemPosition());
        spinner.setSelection(2);
        // Idling lets the selection callback run before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, preferences.getInt("quality", 0));
        preferences.edit().putInt("quality", 0).commit();
        assertEquals(0, spinner.getSelectedItemPosition());
    }

    @Test
    public void theImageSpinnerAdapterPairsImagesAndTextsPaddingTheShorter() {
        // Images come from one array and texts from another. Here the count matches the images
        // array, and items beyond the end of the texts get an empty string. An entry that yields
        // no drawable leaves the icon INVISIBLE rather than GONE, so the row keeps its room.
        ImageSpinner spinner = new ImageSpinner(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.images, "@android:array/phoneTypes")
                .addAttribute(R.attr.strings, "@android:array/emailAddressTypes").build());
        String[] texts = activity.getResources().getStringArray(android.R.array.emailAddressTypes);
        int count = activity.getResources().getStringArray(android.R.array.phoneTypes).length;
        assertEquals(count, spinner.getAdapter().getCount());
        assertEquals(texts[0], ((ImageSpinnerAdapterItem) spinner.getAdapter().getItem(0)).text);
        assertEquals("", ((ImageSpinnerAdapterItem) spinner.getAdapter().getItem(count - 1)).text);
        View row = spinner.getAdapter().getView(0, null, root);
        assertEquals(texts[0], ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertEquals("no image: the icon keeps its room", View.INVISIBLE, row.findViewById(R.id.icon).getVisibility());

        // With neither array given, the adapter is simply empty.
        ImageSpinner none = new ImageSpinner(activity, Robolectric.buildAttributeSet().build());
        assertEquals(0, none.getAdapter().getCount());
    }

    /**
     * Selects and then idles, so the listener chain and any storing finish before the caller
     * checks.
     */
    private void select(ImageSpinnerPreference spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anImageSpinnerWaitsForATouchAndHonoursVetoesAndDisabledItems() {
        ImageSpinnerPreference spinner = attach(new ImageSpinnerPreference(activity, attrs("scene", "0",
                "strings", "@android:array/emailAddressTypes")));
        select(spinner, 3);
        assertFalse("before the first touch nothing is stored", preferences.contains("scene"));

        // Any touch event, even a CANCEL at 0,0, counts as a touch, and after it the same
        // selection of 3 is stored.
        spinner.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        select(spinner, 3);
        assertEquals(3, preferences.getInt("scene", 0));

        // onItemSelected2 acts as a veto: returning false for position 1 keeps the selection at 3.
        spinner.setOnItemSelectedListener(new ImageSpinner.OnItemSelectedListener() {
            @Override
            public boolean onItemSelected2(AdapterView<?> parent, View v, int position, long id) {
                return position != 1;
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        select(spinner, 1);
        assertEquals(3, spinner.getSelectedItemPosition());

        // The cast chooses the overload that takes Android's listener, since a bare null would be
        // ambiguous. Position 2 passes the earlier veto anyway, so only its disabled flag can keep
        // the selection at 3.
        spinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) null);
        ((ImageSpinnerAdapterItem) spinner.getItemAtPosition(2)).enabled = false;
        select(spinner, 2);
        assertEquals(3, spinner.getSelectedItemPosition());
        assertEquals(3, preferences.getInt("scene", 0));
    }

    /**
     * A minimal Popup whose content is an empty TextView, which is enough to give the dialog a
     * window to place.
     */
    public static class TextPopup extends Popup {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }

    @Test
    public void aPopupLiesJustBelowItsAnchor() {
        View anchor = new View(activity);
        // The anchor is 120 by 48 pixels and sits 200 pixels down. The margin is set after adding,
        // and the idle lays the anchor out before its position is read.
        root.addView(anchor, new FrameLayout.LayoutParams(120, 48));
        ((FrameLayout.LayoutParams) anchor.getLayoutParams()).topMargin = 200;
        shadowOf(Looper.getMainLooper()).idle();
        TextPopup popup = new TextPopup();
        popup.show(activity.getSupportFragmentManager(), "popup", anchor);
        shadowOf(Looper.getMainLooper()).idle();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        assertEquals(location[0], popup.getDialog().getWindow().getAttributes().x);
        // The popup's window takes the anchor's left edge, and its y is the anchor's bottom: the
        // top plus the 48-pixel height.
        assertEquals(location[1] + 48, popup.getDialog().getWindow().getAttributes().y);
    }
}
