package com.welsarex.zen.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarazo.transscreen1.R;
import com.welsarex.zen.TestSupport;
import com.welsarex.zen.framework.ui.views.ContourView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void agreeingLeadsToTheMainScreen() {
        MainTabActivity main = TestSupport.startApp().get();
        TestSupport.waitFor(() -> main.findViewById(R.id.trans_launcher_button) != null);
        for (int id : new int[] {R.id.trans_launcher_button, R.id.trans_wp_button, R.id.mirror_wp_button, R.id.earth_moon_button}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        ContourView contour = main.findViewById(R.id.contour_view);
        assertNotNull(contour);
        assertEquals(4, contour.getPoints().size());
        assertTrue(main.findViewById(R.id.trans_launcher_button).getLayoutParams() != null);
    }
}
