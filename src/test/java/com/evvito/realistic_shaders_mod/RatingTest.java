/*
 * Checks the rating dialog that SplashActivity shows: a rating of 3 gets a thank-you toast and the
 * dialog never returns, 4 opens the store app's page, and without a store app the web page opens.
 */
package com.evvito.realistic_shaders_mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    /**
     * Shared by the market URI and the web URL.
     */
    private static final String STORE_PAGE = "details?id=com.evvito.realistic_shaders_mod";

    /**
     * Opens SplashActivity, whose rating dialog is expected to be showing, sets the stars and
     * presses the positive button.
     */
    private static SplashActivity rate(float stars) throws ClassNotFoundException {
        SplashActivity splash = Flow.open(SplashActivity.class, "1");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
        return splash;
    }

    @Test
    public void aLowRatingThanksOnceAndTheDialogNeverShowsAgain() throws Exception {
        rate(3);
        assertEquals(Flow.app().getString(R.string.lowRatingToast), ShadowToast.getTextOfLatestToast());

        // Cleared so that a dialog from the second open would be seen.
        ShadowDialog.reset();
        Flow.open(SplashActivity.class, "2");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aHighRatingOpensTheStorePage() throws Exception {
        Intent store = shadowOf(rate(4)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://" + STORE_PAGE), store.getData());
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens() throws Exception {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE_PAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves, and checkActivities(true) makes starting an intent with no
        // matching activity throw, so the market intent fails and the web intent is expected
        // instead.
        shadowOf(Flow.app().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(Flow.app()).checkActivities(true);

        Intent opened = shadowOf(rate(5)).getNextStartedActivity();
        // Only the data is compared; the action is left unchecked.
        assertEquals(web.getData(), opened.getData());
    }
}
