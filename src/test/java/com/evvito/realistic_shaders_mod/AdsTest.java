/*
 * Checks the ads of the app's screens. Flow opens each screen and runs the main looper so the ad
 * answers arrive, and the private request field of a banner or interstitial shows which npa extra
 * it was loaded with. Progress screens must hold back finish() until the looper runs, yet finish
 * at once when stopped, and offline the flow goes on without ads.
 */
package com.evvito.realistic_shaders_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * MenuTest.CONTENT_SCREENS without MainActivity.
     */
    private static final List<Class<? extends Activity>> PROGRESS_SCREENS = List.of(SplashActivity.class,
            ResultActivity.class, ImageViewActivity.class, AdSplashActivity.class);

    /** The npa extra of the request that an ad was loaded with. */
    static String npa(Object ad) {
        // The object's private request field is read by reflection; if it is null, as for a banner
        // AdView that never loaded, the next line throws and the test fails.
        AdRequest request = ReflectionHelpers.getField(ad, "request");
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        // Null when the request has no AdMobAdapter bundle, which is what the personalized case
        // expects.
        return extras == null ? null : extras.getString("npa");
    }

    @Test
    public void everyScreenAsksForNonPersonalizedAdsWhileTheStoredChoiceIsFalse() throws Exception {
        // false is stored first, so the true pass also shows that a later choice replaces an
        // earlier one.
        for (boolean personalized : new boolean[] {false, true}) {
            Flow.storeChoice(personalized);
            for (Class<? extends Activity> screenClass : MenuTest.CONTENT_SCREENS) {
                Activity screen = Flow.open(screenClass, "1");
                View banner = screen.findViewById(R.id.bannerAdView);
                String name = screenClass.getSimpleName() + ", personalized " + personalized;
                assertEquals(name, View.VISIBLE, banner.getVisibility());
                assertEquals(name, personalized ? null : "1", npa(banner));
                assertEquals(name, personalized ? null : "1", npa(ReflectionHelpers.getField(screen, "interstitialAd")));
            }
        }
    }

    @Test
    public void leavingAProgressScreenShowsTheLoadedInterstitialFirst() throws Exception {
        for (Class<? extends Activity> screenClass : PROGRESS_SCREENS) {
            Activity screen = Flow.open(screenClass, "1");
            // finish() alone must not end the screen; only after Flow.idle runs the queued work is
            // it finishing.
            screen.finish();
            assertFalse(screenClass.getSimpleName(), screen.isFinishing());
            Flow.idle();
            assertTrue(screenClass.getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void aProgressScreenLeftInTheBackgroundFinishesWhenItsInterstitialFailsToShow() {
        for (Class<? extends Activity> screenClass : PROGRESS_SCREENS) {
            // Paused and stopped, the screen is in the background, and here finish() must take
            // effect with no idle.
            Activity screen = Flow.start(screenClass, "1").pause().stop().get();
            screen.finish();
            assertTrue(screenClass.getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void offlineTheBannerIsGoneAndTheFlowGoesOnWithoutAnInterstitial() throws Exception {
        Flow.offline();
        MainActivity main = Flow.open(MainActivity.class, null);
        assertEquals(View.GONE, main.findViewById(R.id.bannerAdView).getVisibility());
        assertTrue(Flow.visible(main, R.id.interstitialLayout));

        // performClick without idling: with no interstitial loaded, SplashActivity must already
        // have been started.
        main.findViewById(R.id.shaderButton2).performClick();
        SplashActivity splash = Flow.open(Flow.next(main, SplashActivity.class));
        assertEquals(View.GONE, splash.findViewById(R.id.bannerAdView).getVisibility());
        splash.finish();
        assertTrue(splash.isFinishing());
    }
}
