/*
 * Checks the options menu of every content screen: the terms and privacy items open their URLs in
 * a view intent, and the consent item's form stores each answer. The last test starts a screen
 * offline, restores the network and answers non-personalized. It then expects the interstitial
 * reloaded on resume to ask for non-personalized ads.
 */
package com.evvito.realistic_shaders_mod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Also used by AdsTest.
     */
    static final List<Class<? extends Activity>> CONTENT_SCREENS = List.of(MainActivity.class, SplashActivity.class,
            ResultActivity.class, ImageViewActivity.class, AdSplashActivity.class);
    /**
     * Item positions in the menu that the screen builds.
     */
    private static final int TERMS = 0;
    private static final int PRIVACY = 1;
    private static final int CONSENT = 2;

    /** Picks the item at {@code index} of the screen's options menu (terms, privacy, consent). */
    private static void pick(Activity screen, int index) {
        // The screen fills a fake menu itself, so the items and their order are the screen's own;
        // idling afterwards lets the consent form's delayed load answer.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.getItem(index));
        Flow.idle();
    }

    private static void assertOpens(Activity screen, int urlId) {
        // Null when nothing was started, which fails the test on the next line.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(screen.getString(urlId)), page.getData());
    }

    @Test
    public void everyScreenOpensTheTermsAndPrivacyPages() throws Exception {
        for (Class<? extends Activity> screenClass : CONTENT_SCREENS) {
            Activity screen = Flow.open(screenClass, "1");
            pick(screen, TERMS);
            assertOpens(screen, R.string.termsUrl);
            pick(screen, PRIVACY);
            assertOpens(screen, R.string.privacyUrl);
        }
    }

    @Test
    public void everyScreenStoresEachChoiceOfTheConsentForm() throws Exception {
        for (Class<? extends Activity> screenClass : CONTENT_SCREENS) {
            Activity screen = Flow.open(screenClass, "1");
            pick(screen, CONSENT);
            Flow.answerConsentForm(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(screenClass.getSimpleName(), false, Flow.storedChoice());

            // Picking the consent item a second time checks that the form can be answered again on
            // the same screen.
            pick(screen, CONSENT);
            Flow.answerConsentForm(DialogInterface.BUTTON_POSITIVE);
            assertEquals(screenClass.getSimpleName(), true, Flow.storedChoice());
        }
    }

    @Test
    public void everyScreenAsksForNonPersonalizedAdsRightAfterThatChoice() {
        ConnectivityManager network = (ConnectivityManager) Flow.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept before going offline so the same connected network can be restored.
        NetworkInfo online = network.getActiveNetworkInfo();
        for (Class<? extends Activity> screenClass : CONTENT_SCREENS) {
            // Repeated on each pass, since the previous pass restored the network.
            Flow.offline();
            ActivityController<? extends Activity> screen = Flow.start(screenClass, "1");
            shadowOf(network).setActiveNetworkInfo(online);
            pick(screen.get(), CONSENT);
            Flow.answerConsentForm(DialogInterface.BUTTON_NEGATIVE);

            // Pause and resume are expected to reload the interstitial, now online and with the
            // stored false choice.
            screen.pause().resume();
            Flow.idle();
            assertEquals(screenClass.getSimpleName(), "1", AdsTest.npa(ReflectionHelpers.getField(screen.get(), "interstitialAd")));
        }
    }
}
