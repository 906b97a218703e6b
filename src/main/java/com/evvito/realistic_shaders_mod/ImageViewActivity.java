/*
 * Shows one image from the app's assets and runs a two-phase progress display paced by random
 * sleeps on a background thread. It then passes the same image index to AdSplashActivity, showing
 * an interstitial ad first when one is ready. Ad requests follow the stored personalization
 * choice, which the consent menu can change. The banner is requested only after the interstitial
 * load finishes, whether it succeeded or failed. The nextIntent and launchNextOnClose fields
 * decide what proceed does once an interstitial is dismissed or cannot be shown: start the next
 * screen or close this one.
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

import androidx.annotation.NonNull;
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

public class ImageViewActivity extends AppCompatActivity
{
    private static final String PERSONALIZED_ADS_KEY = "hd3f6tnu6";
    public static final String PREFS_NAME = "o7cxrfi299";
    /**
     * Read from the launching intent in onCreate and forwarded under the same extra key to the
     * next activity; if the extra is absent it is null, and string concatenation then puts the
     * text null into the asset name.
     */
    String imageIndex;
    /**
     * Placed directly before imageIndex in the asset name, so an index of "5" gives a name ending
     * in "35.jpg".
     */
    String imageSetPrefix = "3";

    private ConsentForm consentForm;
    private AdView bannerAd;
    /**
     * Non-null only between a successful load and the moment the ad shows or fails to show; null
     * makes showInterstitialOrProceed and finish skip the ad and continue at once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Read in onCreate, defaulting to true, and set by the consent form; while it is false,
     * every ad request carries npa=1.
     */
    private boolean personalizedAds;
    private Intent nextIntent;
    /**
     * Set to true only by the next button; finish resets it to false, so a dismissal that follows
     * a back press closes the activity instead of starting nextIntent.
     */
    private boolean launchNextOnClose;
    private TextView progressText;
    private Button startButton;
    private ProgressBar progressBar;
    private Button nextButton;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the loading thread can post view updates through it.
     */
    private Handler uiHandler = new Handler();
    /**
     * Written by the loading thread and on the UI thread by the next button and the final posted
     * step; also read by every runnable posted to uiHandler.
     */
    private int progress = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The field is cleared once an ad shows, so returning to this screen fetches a fresh
        // interstitial.
        if (interstitialAd == null) {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        AdRequest request;
        if (!personalizedAds) {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            request = new AdRequest.Builder()
                    .build();
        }

        // The load runs asynchronously; both callbacks call loadBanner, so the banner request
        // waits until the interstitial outcome is known.
        InterstitialAd.load(
                this, getString(R.string.interstitialAdUnitId), request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Continues to the next screen or closes the activity, depending
                                // on launchNextOnClose.
                                proceed();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad appears, so the finish call reached
                                // after dismissal goes to super.finish instead of showing the same
                                // ad again.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                interstitialAd = null;
                                proceed();
                            }
                        });
                        loadBanner();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBanner();
                    }
                });
    }

    private void loadBanner() {
        AdRequest request;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            request = new AdRequest.Builder()
                    .build();
        }
        // Visibility follows the outcome: the banner is shown when an ad loads and removed from
        // the layout when loading fails.
        bannerAd.loadAd(request);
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
        getMenuInflater().inflate(R.menu.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, unknown ones included; exceptions are swallowed, so a link
        // with no app to open it, which throws ActivityNotFoundException, simply does nothing.
        switch(item.getItemId()) {
            case R.id.consentMenuItem:
                try {
                    loadConsentForm();
                } catch (Exception ignore) {}
                break;
            case R.id.privacyMenuItem:
                try {
                    Uri uri = Uri.parse(getString(R.string.privacyUrl));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {}
                break;
            case R.id.termsMenuItem:
                try {
                    Uri uri = Uri.parse(getString(R.string.termsUrl));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {}
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Called only from the next button after nextIntent is set; if an ad is shown, its dismissal
     * or show-failure callback calls proceed later.
     */
    private void showInterstitialOrProceed() {
        // Hide the banner ad.
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingLayout);
        bannerAd = findViewById(R.id.bannerAdView);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to personalized ads until the consent form stores a choice.
        personalizedAds = prefs.getBoolean(PERSONALIZED_ADS_KEY, true);
        ImageView imageView = findViewById(R.id.imageView);
        imageIndex = getIntent().getStringExtra("I8pldtmqqq50z");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // If the asset cannot be loaded, the bitmap is null and the view shows no image.
        imageView.setImageBitmap(loadBitmapFromAssets(this, "o4vsjttabsyxfw/yiqlamh6h" + imageSetPrefix + imageIndex + ".jpg"));
        progressBar = findViewById(R.id.loadingProgressBar);
        progressText = findViewById(R.id.progressLabel);
        startButton = findViewById(R.id.startButton);
        // Stays hidden until the second phase posts its final step.
        nextButton = findViewById(R.id.continueButton); nextButton.setVisibility(View.INVISIBLE);

        Runnable loadingTask = new Runnable() {
            @Override
            public void run() {
                // Phase one waits 971 ms, then takes 100 steps sleeping 8 to 363 ms each, because
                // nextInt(356) yields 0 to 355; the phase therefore lasts about 1.8 to 37.3
                // seconds.
                SystemClock.sleep(971);
                while (progress < 100) {
                    Random rand = new Random();
                    progress += 1;
                    SystemClock.sleep(rand.nextInt(356) + 8);
                    // Views may only be changed on the UI thread, so each step posts its update
                    // through uiHandler.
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
                // Resets the count so the bar restarts from 1; after the 1233 ms pause, each step
                // sleeps 5 to 232 ms, so the phase takes 0.5 to 23.2 seconds.
                progress = 0;
                while (progress < 100) {
                    Random rand = new Random();
                    progress += 1;
                    SystemClock.sleep(rand.nextInt(228) + 5);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.phaseTwoSuffix));
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        nextButton.setVisibility(View.VISIBLE);
                        // Reset on the UI thread so that the next press of the start button begins
                        // from zero.
                        progress = 0;
                        progressText.setText(getString(R.string.phaseTwoDoneText));
                    }
                });
            }
        };



        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Stays disabled until the next button is pressed, so each press starts one
                // loading thread at a time.
                startButton.setEnabled(false);
                // Runs off the UI thread because the task sleeps for seconds between updates.
                new Thread(loadingTask).start();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                nextIntent = new Intent(ImageViewActivity.this, AdSplashActivity.class);
                launchNextOnClose = true;
                // Passes the shown image's index on, so the next screen can work with the same
                // image.
                nextIntent.putExtra("I8pldtmqqq50z", imageIndex);
                showInterstitialOrProceed();
            }
        });
    }

/**
 * Opens the named asset and decodes it, returning null if the asset cannot be opened or read (the
 * IOException is printed) or if BitmapFactory cannot decode the data.
 */
public static Bitmap loadBitmapFromAssets(Context c, String name)
    {
        AssetManager assetManager = c.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try
        {
            inputStream = assetManager.open(name);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }
        catch (final IOException e)
        {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Starts nextIntent when the next button led here; otherwise goes through finish, which may
     * still show a ready interstitial.
     */
    private void proceed() {
        if (launchNextOnClose) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Back navigation and proceed both end here: the flag is cleared and a ready interstitial is
     * shown first; its dismissal calls proceed, which calls finish again with the ad field now
     * null, so super.finish runs.
     */
    @Override
    public void finish() {
        // Hide the banner ad.
        bannerAd.setVisibility(View.GONE);
        launchNextOnClose = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            // Stays null if the resource string is not a valid URL, and null is then passed to the
            // form builder.
            privacyUrl = new URL(getString(R.string.privacyUrl));
        } catch (MalformedURLException ignored) {
        }

        // The field is assigned before load is called, so onConsentFormLoaded can show the form
        // through it.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {}

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Other statuses leave the choice unchanged; the new value takes effect
                        // from the next ad request.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            SharedPreferences prefs =
                                    getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            // commit writes synchronously, so onCreate reads the new choice the
                            // next time this activity is created.
                            prefs.edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences prefs =
                                    getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            prefs.edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
                            personalizedAds = true;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {}
                })
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

}
