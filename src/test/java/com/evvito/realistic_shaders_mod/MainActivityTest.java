/*
 * Checks MainActivity from creation: a loading layout until the ad answers arrive, six titled
 * rows, and rows that open SplashActivity with their number as the shader extra.
 */
package com.evvito.realistic_shaders_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] TITLES = {R.id.shaderTitle1, R.id.shaderTitle2, R.id.shaderTitle3,
            R.id.shaderTitle4, R.id.shaderTitle5, R.id.shaderTitle6};

    @Test
    public void aRowOpensSplashThroughTheInterstitial() {
        // Built without Flow, so the looper has not run yet and the loading layout is still
        // expected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Flow.visible(main, R.id.loadingLayout));
        assertFalse(Flow.visible(main, R.id.interstitialLayout));

        Flow.idle();

        assertFalse(Flow.visible(main, R.id.loadingLayout));
        assertTrue(Flow.visible(main, R.id.interstitialLayout));
        for (int row = 1; row <= 6; row++) {
            // Row n is expected to read "Shader # n", e.g. "Shader # 3" for TITLES[2].
            assertEquals("Shader # " + row, ((TextView) main.findViewById(TITLES[row - 1])).getText().toString());
        }
        main.findViewById(R.id.shaderButton3).performClick();
        // The click alone starts nothing; the start comes only once the looper runs.
        assertNull("the interstitial shows first", shadowOf(main).peekNextStartedActivity());
        Flow.idle();
        assertEquals("3", Flow.next(main, SplashActivity.class).getStringExtra(Flow.SHADER_EXTRA));

        Flow.click(main, R.id.shaderImageButton5);
        assertEquals("5", Flow.next(main, SplashActivity.class).getStringExtra(Flow.SHADER_EXTRA));
    }
}
