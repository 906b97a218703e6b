/*
 * Shows an asset image with a simulated two-stage progress run, then leads on to ImageViewActivity
 * through an interstitial ad, with a banner ad and a consent form that decide whether ad requests
 * are personalized. onCreate reads the saved personalization choice, loads the image named by the
 * incoming extra, and wires the Start and Continue buttons. Start runs the progress runnable on a
 * background thread, which posts its view updates through uiHandler. Continue stores nextIntent
 * and calls showInterstitial, and the interstitial's callbacks and finish() both end in
 * proceedToNext, where shouldOpenNextOnClose chooses between opening nextIntent and closing.
 */
package com.evvito.realistic_shaders_mod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class         ResultActivity
        extends AppCompatActivity
{
    /**
     * Set true only by the Continue button and cleared by finish(); proceedToNext reads it to
     * choose between starting nextIntent and finishing.
     */
    private boolean shouldOpenNextOnClose;

    /**
     * Non-null only between a successful load and the moment the ad shows or fails to show; while
     * it is null, onResume requests another ad and showInterstitial and finish() skip the ad.
     */
    private InterstitialAd interstitialAd;

    private Intent nextIntent;

    /**
     * Set to "2" by the constructor and placed between the asset prefix and imageName to form the
     * picture's path.
     */
    String imageVariant;

    private ProgressBar progressBar;

    /**
     * Created in the constructor, which runs on the main thread, so runnables posted from the
     * worker thread update views on the main thread.
     */
    private Handler uiHandler;

    /**
     * Shared between threads: the worker raises it from 0 to 100 in each stage, posted runnables
     * read it to draw the bar, and the final posted runnable and Continue reset it to 0.
     */
    private int progress;

    public static final String PREFS_NAME = "o7cxrfi299";
    private static final String PERSONALIZED_ADS_KEY = "hd3f6tnu6";

    String imageName;

    /**
     * Read from preferences in onCreate, defaulting to true when nothing is stored, and changed by
     * the consent form; when false, every ad request carries the npa extra.
     */
    private boolean personalizedAds;

    private TextView progressText;

    private Button continueButton;

    private Button startButton;

    private ConsentForm consentForm;

    private AdView bannerAd;

    public ResultActivity() {
        this.imageVariant = "2";
        this.uiHandler = new Handler();
        this.progress = 0;
    }

    /**
     * Runs on every return to the screen, including after the next activity closes, so a fresh
     * interstitial is requested once the previous one has been shown or has failed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.interstitialAd == null) {
            this.loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        // When the user opted out of personalized ads, the request carries an AdMob extras bundle
        // with npa set to "1"; otherwise a plain request is built.
        Bundle extras = null;
        AdRequest request = null;

        if (!personalizedAds) {
            extras = new Bundle();
            extras.putString("npa", "1");

            request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            request = new AdRequest.Builder().build();
        }

        InterstitialAd.load(ResultActivity.this, getString(R.string.interstitialAdUnitId), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
                interstitialAd = interstitial;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad is on screen so it is never shown twice and
                        // the next onResume loads a new one.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal carries on with the pending step: the image screen after
                        // Continue, or closing the activity after finish().
                        proceedToNext();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        proceedToNext();
                    }

                });

                // The banner is requested only after the interstitial load ends, here on success
                // and below on failure, so each interstitial load also reloads the banner.
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;

                loadBannerAd();
            }
        });
    }

    private void loadBannerAd() {
        Bundle extras = null;
        AdRequest request = null;

        // Uses the same personalization rule as the interstitial request.
        if (!personalizedAds) {
            extras = new Bundle();
            extras.putString("npa", "1");

            request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            request = new AdRequest.Builder().build();
        }

        // Start loading the ad.
        bannerAd.loadAd(request);

        // The banner is visible only while its latest load succeeded; a failure hides it.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerAd.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri uri = null;
        int itemId = item.getItemId();

        if (itemId == R.id.consentMenuItem) {
            try {
                showConsentForm();
            }
            catch (Exception e) {
            }
        } else if (itemId == R.id.privacyMenuItem) {
            uri = Uri.parse(this.getString(R.string.privacyUrl));
            try {
                this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            catch (Exception e) {
            }
        } else if (itemId == R.id.termsMenuItem) {
            uri = Uri.parse(this.getString(R.string.termsUrl));
            try {
                this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            catch (Exception e) {
            }
        }

        return true;
    }

    private void showInterstitial() {
        // The banner is hidden before the full-screen ad, and when no interstitial is held the
        // navigation happens at once.
        bannerAd.setVisibility(View.GONE);

        if (this.interstitialAd != null) {
            this.interstitialAd.show(ResultActivity.this);
        } else {
            this.proceedToNext();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.loadingLayout);

        // Setup banner
        bannerAd = findViewById(R.id.bannerAdView);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true until the consent form stores a choice.
        personalizedAds = prefs.getBoolean(PERSONALIZED_ADS_KEY, true);

        final ImageView imageView = findViewById(R.id.imageView);

        // The name arrives under this extra key and is passed on unchanged to ImageViewActivity;
        // if it is absent, Java concatenation puts "null" into the asset path.
        this.imageName = getIntent().getStringExtra("I8pldtmqqq50z");

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Example: with imageVariant "2" and imageName "5", the asset opened is the prefix
        // followed by "25.jpg"; if it cannot be opened, the bitmap is null and the view shows
        // nothing.
        imageView.setImageBitmap(loadAssetBitmap(this, "o4vsjttabsyxfw/yiqlamh6h" + this.imageVariant + this.imageName + ".jpg"));

        this.progressBar = this.findViewById(R.id.loadingProgressBar);
        this.progressText = this.findViewById(R.id.progressLabel);
        this.startButton = this.findViewById(R.id.startButton);
        this.continueButton = this.findViewById(R.id.continueButton);
        // Continue stays hidden until the second stage finishes.
        this.continueButton.setVisibility(View.INVISIBLE);

        // Runs two simulated progress stages, then reveals the continue button
        final Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(971);

                // Stage one takes 100 steps, each sleeping 8 to 347 ms because nextInt(340)
                // returns 0 to 339, so it lasts about 0.8 to 34.7 seconds after the first pause.
                while (progress < 100) {
                    Random random = new Random();
                    progress++;
                    SystemClock.sleep(8 + random.nextInt(340));

                    // The posted runnable reads progress when it runs on the main thread, not when
                    // it is posted, so the bar can show a later value than the step that posted
                    // it.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.percentSuffix));
                        }
                    });
                }

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.phaseOneDoneText));
                    }
                });

                SystemClock.sleep(1233);
                // The counter is reset here on the worker thread so the second loop runs 100 steps
                // again.
                progress = 0;

                // Stage two sleeps 5 to 211 ms per step, about 0.5 to 21.1 seconds in all.
                while (progress < 100) {
                    Random random = new Random();
                    progress++;
                    SystemClock.sleep(5 + random.nextInt(207));

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.phaseTwoSuffix));
                        }
                    });
                }

                // The last post reveals Continue and resets progress on the main thread after both
                // stages are done.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        continueButton.setVisibility(View.VISIBLE);

                        progress = 0;
                        progressText.setText(getString(R.string.phaseTwoDoneText));
                    }
                });
            }
        };


        // Start disables itself, so only one worker thread runs at a time, and only Continue
        // enables it again.
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);

                new Thread(progressRunnable).start();
            }
        });

        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(true);

                progress = 0;

                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");

                // Navigation is deferred: the intent is stored and the flag set, then
                // showInterstitial either shows the ad, which opens the intent when dismissed or
                // when it fails to show, or opens the intent directly.
                nextIntent = new Intent(ResultActivity.this, ImageViewActivity.class);
                shouldOpenNextOnClose = true;
                nextIntent.putExtra("I8pldtmqqq50z", imageName);
                showInterstitial();
            }
        });
    }

    /**
     * Opens and decodes the asset, returning null when the open throws IOException, after printing
     * the stack trace, or when BitmapFactory cannot decode the stream.
     */
    public static Bitmap loadAssetBitmap(Context context, String filePath) {
        AssetManager am = context.getResources().getAssets();
        InputStream is;
        Bitmap bitmap = null;
        try {
            is = am.open(filePath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private void proceedToNext() {
        if (shouldOpenNextOnClose) {
            // This activity stays open underneath, so going back returns here and onResume loads a
            // new interstitial.
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Closing runs through an ad when one is held. The flag is cleared so proceedToNext finishes
     * instead of navigating, and the second finish() call on dismissal reaches super.finish()
     * because the interstitial was cleared when it showed.
     */
    @Override
    public void finish() {
        bannerAd.setVisibility(View.GONE);
        shouldOpenNextOnClose = false;

        if (this.interstitialAd != null) {
            this.interstitialAd.show(ResultActivity.this);
        } else {
            super.finish();
        }
    }

    /**
     * Offers both the personalized and non-personalized options and shows the form once it loads
     * asynchronously; privacyURL stays null if the string is malformed.
     */
    private void showConsentForm() {
        URL privacyURL = null;
        try {
            privacyURL = new URL(getString(R.string.privacyUrl));
        } catch (MalformedURLException e) {}

        consentForm = new ConsentForm.Builder(this, privacyURL)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Each choice is written with commit, a synchronous write, and copied into
                        // personalizedAds, so it applies from the next banner or interstitial
                        // request; any other status leaves the setting unchanged.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            prefs.edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
                            personalizedAds = false;
                        }

                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            prefs.edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
                            personalizedAds = true;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }
}
