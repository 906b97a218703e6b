package com.evvito.realistic_shaders_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    private static ConsentActivity launch() throws ClassNotFoundException {
        Intent launcher = Flow.app().getPackageManager().getLaunchIntentForPackage(Flow.app().getPackageName());
        return Flow.open(launcher);
    }

    private static Boolean storedChoice() {
        return (Boolean) Flow.app().getSharedPreferences("o7cxrfi299", 0).getAll().get("hd3f6tnu6");
    }

    @Test
    public void firstStartShowsTheFormAndTheChoiceOpensMain() throws Exception {
        ConsentActivity consent = launch();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());

        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.idle();

        assertEquals(false, storedChoice());
        Flow.next(consent, MainActivity.class);
        assertTrue(consent.isFinishing());
    }

    @Test
    public void aKnownStatusSkipsTheForm() throws Exception {
        launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
        ShadowDialog.reset();

        ConsentActivity again = launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(true, storedChoice());
        Flow.next(again, MainActivity.class);
    }

    @Test
    public void offlineStartStoresNonPersonalizedAndOpensMain() throws Exception {
        Flow.offline();

        ConsentActivity consent = launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(storedChoice());
        Flow.next(consent, MainActivity.class);
    }
}
