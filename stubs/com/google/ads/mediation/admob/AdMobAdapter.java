// Stand-in for the Google Mobile Ads SDK's AdMobAdapter, the key of an AdRequest's network extras
// (no registry serves the SDK).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}
