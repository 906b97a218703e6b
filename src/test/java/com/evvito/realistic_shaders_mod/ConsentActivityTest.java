/*
 * Checks the launcher screen: on first start it shows the consent form, stores the choice and
 * opens MainActivity; with a known status or offline it skips the form.
 */
package com.evvito.realistic_shaders_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    /**
     * The package manager's launch intent is used, so the cast to ConsentActivity at the call site
     * also checks that this screen is the launcher.
     */
    private static ConsentActivity launch() throws ClassNotFoundException {
        Intent launcher = Flow.app().getPackageManager().getLaunchIntentForPackage(Flow.app().getPackageName());
        return Flow.open(launcher);
    }

    @Test
    public void firstStartShowsTheFormAndTheChoiceOpensMain() throws Exception {
        ConsentActivity consent = launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Flow.answerConsentForm(DialogInterface.BUTTON_NEGATIVE);

        // The negative button is the non-personalized option.
        assertEquals(false, Flow.storedChoice());
        Flow.next(consent, MainActivity.class);
        assertTrue(consent.isFinishing());
    }

    @Test
    public void aKnownStatusSkipsTheForm() throws Exception {
        launch();
        Flow.answerConsentForm(DialogInterface.BUTTON_POSITIVE);
        // Cleared so the next check sees only dialogs from the second launch.
        ShadowDialog.reset();

        ConsentActivity again = launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(true, Flow.storedChoice());
        Flow.next(again, MainActivity.class);
    }

    @Test
    public void offlineStartStoresNonPersonalizedAndOpensMain() throws Exception {
        Flow.offline();

        ConsentActivity consent = launch();

        assertNull(ShadowDialog.getLatestDialog());
        // Offline the consent info update fails, and false is expected to be stored.
        assertFalse(Flow.storedChoice());
        Flow.next(consent, MainActivity.class);
    }
}
