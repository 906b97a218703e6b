/*
 * Walks the progress screens in order, SplashActivity, ResultActivity, ImageViewActivity,
 * AdSplashActivity and back to MainActivity, checking each one's asset image and its progress run.
 * runBothPhases presses Start and uses Flow.step to run the posted progress tasks one by one while
 * it collects the label's texts. It then presses Continue and returns the started intent.
 */
package com.evvito.realistic_shaders_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgressScreensTest {

    /** Checks that the screen shows the asset image of {@code set} and {@code shader}. */
    private static void assertShowsImage(Activity screen, int imageId, String set, String shader) throws Exception {
        // The path is a fixed prefix plus set plus shader, so set "2" and shader "2" end in
        // "22.jpg".
        try (InputStream asset = screen.getAssets().open("o4vsjttabsyxfw/yiqlamh6h" + set + shader + ".jpg")) {
            // One pixel stands for the image; both bitmaps must be at least 49 by 49 pixels, and
            // the view's drawable must be a BitmapDrawable.
            int expected = BitmapFactory.decodeStream(asset).getPixel(48, 48);
            ImageView image = screen.findViewById(imageId);
            assertEquals(expected, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(48, 48));
        }
    }

    /** Presses Start, checks both phases and Continue, presses it; returns the intent it started. */
    private static Intent runBothPhases(Activity screen, Class<?> next) throws Exception {
        Button start = screen.findViewById(R.id.startButton);
        TextView label = screen.findViewById(R.id.progressLabel);
        start.performClick();
        // Start is expected to stay disabled for the whole run.
        assertFalse(start.isEnabled());

        // Continue appearing marks the end of both phases; Flow.step fails after 20 seconds
        // without it.
        List<String> texts = Flow.step(() -> Flow.visible(screen, R.id.continueButton), label);

        // The run is expected to begin with a percentage text and to pass the phase-one text
        // before ending on the phase-two text.
        assertTrue(texts.get(0), texts.get(0).endsWith(screen.getString(R.string.percentSuffix)));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.phaseOneDoneText)));
        assertEquals(screen.getString(R.string.phaseTwoDoneText), label.getText().toString());
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.loadingProgressBar)).getProgress());
        Flow.click(screen, R.id.continueButton);
        // Continue is expected to reset the screen for another run.
        assertTrue(start.isEnabled());
        assertFalse(Flow.visible(screen, R.id.continueButton));
        return Flow.next(screen, next);
    }

    @Test
    public void splashShowsSetOneAndRunsTwoPhasesToResult() throws Exception {
        MainActivity main = Flow.open(MainActivity.class, null);
        // Flow.click idles, so the interstitial has had its turn before SplashActivity is looked
        // for.
        Flow.click(main, R.id.shaderButton4);
        SplashActivity splash = Flow.open(Flow.next(main, SplashActivity.class));

        assertShowsImage(splash, R.id.imageView, "1", "4");
        assertEquals("4", runBothPhases(splash, ResultActivity.class).getStringExtra(Flow.SHADER_EXTRA));
    }

    @Test
    public void resultShowsSetTwoAndRunsTwoPhasesToImageView() throws Exception {
        ResultActivity result = Flow.open(ResultActivity.class, "2");

        assertShowsImage(result, R.id.imageView, "2", "2");
        assertEquals("2", runBothPhases(result, ImageViewActivity.class).getStringExtra(Flow.SHADER_EXTRA));
    }

    @Test
    public void imageViewShowsSetThreeAndRunsTwoPhasesToAdSplash() throws Exception {
        ImageViewActivity imageView = Flow.open(ImageViewActivity.class, "6");

        assertShowsImage(imageView, R.id.imageView, "3", "6");
        assertEquals("6", runBothPhases(imageView, AdSplashActivity.class).getStringExtra(Flow.SHADER_EXTRA));
    }

    @Test
    public void adSplashRunsOnePhaseByItselfThenOpensMain() throws Exception {
        AdSplashActivity adSplash = Flow.open(AdSplashActivity.class, "3");

        // This screen uses other ids and gets no Start press: its single phase is expected to
        // begin on its own.
        assertShowsImage(adSplash, R.id.Dzr1vw3, "1", "3");
        TextView label = adSplash.findViewById(R.id.Ug6s7obgoyt5s);
        Flow.step(() -> Flow.visible(adSplash, R.id.Tz3tl0kdvc), label);
        assertTrue(Flow.visible(adSplash, R.id.upv0b0lpxgszllgv1));
        assertEquals(adSplash.getString(R.string.A5onediu), label.getText().toString());
        assertEquals(100, ((ProgressBar) adSplash.findViewById(R.id.cemozf3ekc2)).getProgress());

        Flow.click(adSplash, R.id.Tz3tl0kdvc);
        Flow.next(adSplash, MainActivity.class);
    }
}
