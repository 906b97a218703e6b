// Stand-in for the Google Mobile Ads SDK's banner AdView (no registry serves the SDK): it serves no
// ad, it only answers each load as the SDK would, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        final boolean offline = StandIn.offline(getContext());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (offline) {
                    adListener.onAdFailedToLoad(StandIn.networkError());
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
