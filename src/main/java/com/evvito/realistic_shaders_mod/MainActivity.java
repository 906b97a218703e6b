/*
 * Lists six shader entries whose buttons all lead to SplashActivity, passing an entry number
 * through an interstitial ad when one is ready, with a banner ad and a menu for terms, privacy and
 * ad consent. onCreate reads the personalized-ads flag saved by ConsentActivity and wires each
 * button to build shaderIntent and then call showInterstitial. onResume loads an interstitial
 * whenever none is held, and the load callback reveals the entries and loads the banner. The
 * personalizedAds field is checked on each ad request, and showConsentForm can change both it and
 * its stored copy.
 */
package com.evvito.realistic_shaders_mod;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {
    /**
     * Key and file name must equal ConsentActivity's, because the flag that activity saves is read
     * here in onCreate.
     */
    private static final String PERSONALIZED_ADS_KEY = "hd3f6tnu6";
    public static final String PREFS_NAME = "o7cxrfi299";
    private AdView bannerAdView;
    private ConsentForm consentForm;
    private InterstitialAd interstitialAd;
    private LinearLayout interstitialLayout;
    private LinearLayout loadingLayout;
    /**
     * Read at request time by loadInterstitialAd and loadBannerAd, so a change made through the
     * consent form applies to the next ad load.
     */
    private boolean personalizedAds;
    /**
     * Rebuilt by every entry button just before showInterstitial, so it always names the most
     * recently tapped entry when launchShaderActivity starts it.
     */
    private Intent shaderIntent;

    @Override
    public void onResume() {
        super.onResume();
        // interstitialAd is null on first start, after a failed load and once an ad has been
        // shown, so returning from SplashActivity fetches a fresh ad. The loading layout covers
        // the entries until the load callback fires.
        if (this.interstitialAd == null) {
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.interstitialLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        AdRequest interstitialAdRequest;
        // With personalization off, an "npa" extra of "1" is attached through AdMobAdapter to
        // request non-personalized ads; the banner request uses the same rule.
        if (!this.personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitialAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            interstitialAdRequest = new AdRequest.Builder().build();
        }
        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), interstitialAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failed load still reveals the entries; with interstitialAd null, a tap then
                // opens SplashActivity directly.
                MainActivity.this.interstitialLayout.setVisibility(View.VISIBLE);
                MainActivity.this.loadingLayout.setVisibility(View.GONE);
                MainActivity.this.interstitialAd = null;
                // Both load outcomes end by loading the banner, so the banner is requested again
                // each time onResume reloads the interstitial.
                MainActivity.this.loadBannerAd();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                MainActivity.this.interstitialLayout.setVisibility(View.VISIBLE);
                MainActivity.this.loadingLayout.setVisibility(View.GONE);
                MainActivity.this.interstitialAd = ad;
                MainActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The shader screen opens only after the ad is dismissed, or immediately
                        // if it fails to show, so a tap always leads to SplashActivity.
                        MainActivity.this.launchShaderActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the reference once the ad is on screen stops it from being
                        // shown twice and makes the next onResume load a replacement.
                        MainActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        MainActivity.this.launchShaderActivity();
                    }
                });
                MainActivity.this.loadBannerAd();
            }
        });
    }

    private void loadBannerAd() {
        AdRequest adRequest;
        if (!this.personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        this.bannerAdView.loadAd(adRequest);
        this.bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // The banner view stays hidden unless a load succeeds, so a failure leaves no
                // empty space.
                MainActivity.this.bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                MainActivity.this.bannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, including unknown items. Exceptions are swallowed, for
        // example when no app can handle the ACTION_VIEW link, so a menu tap never crashes the
        // screen.
        int id = item.getItemId();
        if (id == R.id.termsMenuItem) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.termsUrl))));
            } catch (Exception e) {
            }
        } else if (id == R.id.privacyMenuItem) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacyUrl))));
            } catch (Exception e2) {
            }
        } else if (id == R.id.consentMenuItem) {
            try {
                showConsentForm();
            } catch (Exception e3) {
            }
        }
        return true;
    }

    private void showInterstitial() {
        // The banner is hidden before the full-screen ad or the next screen appears. It becomes
        // visible again only after a later banner load succeeds.
        this.bannerAdView.setVisibility(View.GONE);
        if (this.interstitialAd != null) {
            this.interstitialAd.show(this);
        } else {
            launchShaderActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTheme(R.style.AppTheme);
        this.bannerAdView = findViewById(R.id.bannerAdView);
        // The flag defaults to true when ConsentActivity has stored nothing under the key.
        this.personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_ADS_KEY, true);
        this.interstitialLayout = findViewById(R.id.interstitialLayout);
        this.loadingLayout = findViewById(R.id.loadingLayout);
        ((TextView) findViewById(R.id.shaderTitle1)).setText(getString(R.string.shaderTitle) + " # 1");
        // Each of the six entries follows the same pattern: its title reads the shared title plus
        // " # n", and its image button and text button both put the same string n into the intent
        // extra. For example, entry 3 sends "3".
        findViewById(R.id.shaderImageButton1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new intent is built on every tap, so a click that arrives before an earlier
                // interstitial is dismissed replaces the target entry.
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "1");
                MainActivity.this.showInterstitial();
            }
        });
        findViewById(R.id.shaderButton1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "1");
                MainActivity.this.showInterstitial();
            }
        });
        ((TextView) findViewById(R.id.shaderTitle2)).setText(getString(R.string.shaderTitle) + " # 2");
        findViewById(R.id.shaderImageButton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "2");
                MainActivity.this.showInterstitial();
            }
        });
        findViewById(R.id.shaderButton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "2");
                MainActivity.this.showInterstitial();
            }
        });
        ((TextView) findViewById(R.id.shaderTitle3)).setText(getString(R.string.shaderTitle) + " # 3");
        findViewById(R.id.shaderImageButton3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "3");
                MainActivity.this.showInterstitial();
            }
        });
        findViewById(R.id.shaderButton3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "3");
                MainActivity.this.showInterstitial();
            }
        });
        ((TextView) findViewById(R.id.shaderTitle4)).setText(getString(R.string.shaderTitle) + " # 4");
        findViewById(R.id.shaderImageButton4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "4");
                MainActivity.this.showInterstitial();
            }
        });
        findViewById(R.id.shaderButton4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "4");
                MainActivity.this.showInterstitial();
            }
        });
        ((TextView) findViewById(R.id.shaderTitle5)).setText(getString(R.string.shaderTitle) + " # 5");
        findViewById(R.id.shaderImageButton5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "5");
                MainActivity.this.showInterstitial();
            }
        });
        findViewById(R.id.shaderButton5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "5");
                MainActivity.this.showInterstitial();
            }
        });
        ((TextView) findViewById(R.id.shaderTitle6)).setText(getString(R.string.shaderTitle) + " # 6");
        findViewById(R.id.shaderImageButton6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "6");
                MainActivity.this.showInterstitial();
            }
        });
        findViewById(R.id.shaderButton6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.shaderIntent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.shaderIntent.putExtra("I8pldtmqqq50z", "6");
                MainActivity.this.showInterstitial();
            }
        });
    }

    private void launchShaderActivity() {
        // Relies on shaderIntent having been set by an entry button; this method is reached only
        // through showInterstitial or that call's ad callbacks.
        startActivity(this.shaderIntent);
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacyUrl));
        } catch (MalformedURLException e) {
        }
        // Unlike the version in ConsentActivity, this form does not initialize ads. It only
        // updates the stored flag and the field, and the new choice takes effect on the next ad
        // load.
        this.consentForm = new ConsentForm.Builder(this, privacyUrl).withPersonalizedAdsOption().withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                MainActivity.this.consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Only PERSONALIZED and NON_PERSONALIZED change anything; an UNKNOWN result keeps
                // the previous setting both in memory and on disk.
                if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                    MainActivity.this.getSharedPreferences(MainActivity.PREFS_NAME, MODE_PRIVATE).edit().putBoolean(MainActivity.PERSONALIZED_ADS_KEY, false).commit();
                    MainActivity.this.personalizedAds = false;
                }
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    MainActivity.this.getSharedPreferences(MainActivity.PREFS_NAME, MODE_PRIVATE).edit().putBoolean(MainActivity.PERSONALIZED_ADS_KEY, true).commit();
                    MainActivity.this.personalizedAds = true;
                }
            }

            // Errors are ignored, which leaves the current personalization setting unchanged.
            @Override
            public void onConsentFormError(String errorDescription) {
            }
        }).withNonPersonalizedAdsOption().build();
        this.consentForm.load();
    }
}
