/*
 * Shows a splash image picked from assets by an intent extra, runs a simulated progress count on a
 * background thread, and reveals a continue button when it reaches 100. Pressing that button shows
 * an interstitial ad, if one is loaded, before starting MainActivity. Every ad request adds the
 * "npa" extra unless personalizedAds is set, and that flag is read from SharedPreferences and
 * rewritten by the consent form in the options menu. The banner loads only after the interstitial
 * load succeeds or fails. finish() is overridden so a held interstitial is shown first, and its
 * dismissal then reaches super.finish() through continueAfterAd.
 */
package com.evvito.realistic_shaders_mod;

import android.annotation.SuppressLint;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class AdSplashActivity extends AppCompatActivity {
    private TextView progressText;
    private InterstitialAd interstitialAd;
    /**
     * Tells continueAfterAd whether to start MainActivity (true) or close this screen (false);
     * only the continue button sets it, and finish() clears it.
     */
    private boolean proceedToMain;
    private ConsentForm consentForm;
    private static final String PERSONALIZED_ADS_KEY = "hd3f6tnu6";
    public static final String PREFS_NAME = "o7cxrfi299";
    /**
     * Defaults to true when the preference has never been stored, so requests are personalized
     * until the consent form records otherwise.
     */
    private boolean personalizedAds;
    private Intent nextIntent;
    private AdView bannerAd;
    private ProgressBar progressBar;
    private TextView statusText;
    private Button continueButton;
    String imageName;
    /**
     * Created during activity construction on the main thread, so runnables posted from the worker
     * thread run where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Written by the worker thread and read by the runnables it posts to the handler.
     */
    private int progress = 0;
    String imageVariant = "1";
    @Override
    public void onResume() {
        super.onResume();
        // onAdShowedFullScreenContent clears the field, so coming back from MainActivity after an
        // ad was shown triggers a fresh load here.
        if (interstitialAd == null) {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest;

        if (!personalizedAds) {
            Bundle extras = new Bundle();
            // In AdMob, passing "npa" = "1" in the network extras requests non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        InterstitialAd.load(this, getString(R.string.fud5wyhm), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                continueAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the field as soon as the ad shows means finish() will
                                // not try to show the same ad again when dismissal calls
                                // continueAfterAd.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show still moves the flow on, so the user is not left
                                // on this screen.
                                interstitialAd = null;
                                continueAfterAd();
                            }
                        });

                        // The banner load is chained to the interstitial outcome, and both
                        // branches run it, so each interstitial load also reloads the banner.
                        loadBanner();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBanner();
                    }
                });
    }

    private void loadBanner() {
        AdRequest adRequest;

        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        // The listener is set right after the request, so the banner stays in its layout
        // visibility until a load result shows or hides it.
        bannerAd.loadAd(adRequest);

        bannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                bannerAd.setVisibility(View.GONE);
            }
        });
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.jvjagiw, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.rymwmz7) { try {
            // Each URL item opens the browser; any exception, such as having no app to handle the
            // link, is swallowed and the item still counts as handled.
            Uri webpage = (Uri.parse(getString(R.string.gss7fr2r)));
                startActivity(new Intent(Intent.ACTION_VIEW, webpage));
        }catch (Exception w){
            //something went wrong
        }  return true;
        }if (id == R.id.Qgfgsxjg) { try {
        // Opens the consent form, which lets the user switch between personalized and
        // non-personalized ads.
        loadConsentForm();

    }catch (Exception w){
        //something went wrong
    }  return true;
    }
        if (id == R.id.Zamewcfdfvgln4) { try {
            Uri webpage = (Uri.parse(getString(R.string.ql8ubrhpasvnerf4a)));
            startActivity(new Intent(Intent.ACTION_VIEW, webpage));

        }catch (Exception w){
            //something went wrong
        }  return true;
        }



        // Ids that match no item also report the click as handled.
        return true;
    }
    private void showInterstitial() {
        // Hide banner
        bannerAd.setVisibility(View.GONE);

        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // With no loaded ad, the flow skips straight to the next step.
            continueAfterAd();
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjkoctiupq);
        bannerAd = findViewById(R.id.bannerAdView);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        personalizedAds = prefs.getBoolean(PERSONALIZED_ADS_KEY, true);

        ImageView imageView = findViewById(R.id.Dzr1vw3);
        imageName = getIntent().getStringExtra("I8pldtmqqq50z");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The path is folder/prefix + imageVariant + extra + ".jpg". For example, an extra of "5"
        // gives "o4vsjttabsyxfw/yiqlamh6h15.jpg". A missing extra becomes the text "null", the
        // asset open fails, and the view gets a null bitmap.
        imageView.setImageBitmap(loadAssetBitmap(this, "o4vsjttabsyxfw" + "/" + "yiqlamh6h" + imageVariant + imageName + ".jpg"));
        progressBar = findViewById(R.id.cemozf3ekc2);
        progressText = findViewById(R.id.Ug6s7obgoyt5s);
        statusText = findViewById(R.id.upv0b0lpxgszllgv1);
        continueButton = findViewById(R.id.Tz3tl0kdvc);
        // The button stays hidden until the progress loop finishes.
        continueButton.setVisibility(View.INVISIBLE);



        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The count is time-based, not tied to any real work. After about a 971 ms pause
                // there are 100 steps, each sleeping 8 plus nextInt(325), so 8 to 332 ms. That
                // makes roughly 0.8 to 33.2 s in total.
                SystemClock.sleep(971);
                while (progress < 100) {
                    Random random = new Random();


                    progress = progress + 1;

                    // Update the progress bar and display the current value in the text view
                    SystemClock.sleep(8 + random.nextInt(325));
                    // Views may only change on the main thread, so each step is posted through the
                    // handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.Zpdumesxahdnhd8ky));
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                        // Resets only the counter. The bar keeps showing 100, and the text
                        // switches to the finished message.
                        progress = 0;
                        progressText.setText(getString(R.string.A5onediu));
                    }
                });
            }
        };

        progressBar.setVisibility(View.VISIBLE);
        new Thread(runnable).start();
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built and the flag set before showInterstitial, because the ad's
                // dismissal callback reads both.
                nextIntent = new Intent(AdSplashActivity.this, MainActivity.class);
                proceedToMain = true;
                showInterstitial();
            }
        });
    }



    /**
     * Returns null when the asset cannot be opened, because the IOException is caught and logged,
     * or when BitmapFactory cannot decode the stream.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        try (InputStream inputStream = assetManager.open(assetName)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    private void continueAfterAd() {
        // Starting MainActivity does not finish this activity, so back navigation returns here and
        // onResume reloads the interstitial.
        if (proceedToMain) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Example of closing with an ad held: the ad is shown, onAdShowed clears it, and dismissal
        // calls continueAfterAd. With proceedToMain false, that calls finish() again, which now
        // reaches super.finish().
        bannerAd.setVisibility(View.GONE);
        proceedToMain = false;

        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            // privacyUrl stays null if the resource string is not a valid URL.
            privacyUrl = new URL(getString(R.string.ql8ubrhpasvnerf4a));
        } catch (MalformedURLException e) {

        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form shows itself only after it has loaded, so load() at the end
                        // starts the whole sequence.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only the two explicit choices are saved; any other status leaves the
                        // stored preference and the field unchanged. commit() writes
                        // synchronously, and the new setting applies only to ad requests made
                        // after this point.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            prefs.edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            prefs.edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
                            personalizedAds = true;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }
                })
                .build();

        consentForm.load();
    }
}
