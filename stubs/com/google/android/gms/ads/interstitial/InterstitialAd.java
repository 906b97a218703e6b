// Stand-in for the Google Mobile Ads SDK's InterstitialAd (no registry serves the SDK): it shows no
// ad; show() acts out an ad that the user closes at once, or fails while the activity is not started.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandIn;

public class InterstitialAd {
    private final AdRequest request;
    private FullScreenContentCallback callback;

    private InterstitialAd(AdRequest request) {
        this.request = request;
    }

    public static void load(Context context, String adUnitId, final AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        final boolean offline = StandIn.offline(context);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (offline) {
                    loadCallback.onAdFailedToLoad(StandIn.networkError());
                } else {
                    loadCallback.onAdLoaded(new InterstitialAd(request));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shownCallback = callback;
        if (shownCallback == null) {
            return;
        }
        if (activity instanceof LifecycleOwner && !((LifecycleOwner) activity).getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)) {
            // Like the real SDK, an ad is not shown while the app is in the background.
            shownCallback.onAdFailedToShowFullScreenContent(new AdError(3, "The app is not in the foreground"));
            return;
        }
        shownCallback.onAdShowedFullScreenContent();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                shownCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
