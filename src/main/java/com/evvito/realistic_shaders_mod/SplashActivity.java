/*
 * Runs a start screen that shows an image from the app's assets, a staged two-pass progress
 * display and ads, and then either opens ResultActivity or closes. On creation it reads the stored
 * ad-personalization choice, loads the image named by the incoming intent extra, and may show a
 * rating dialog once. Start launches a background thread that advances the shared progress field
 * through two passes of 100 steps and posts every view update through uiHandler. Continue then
 * routes through showInterstitialOrContinue, and every path ends in onInterstitialClosed. When
 * finish() is called with an ad ready, the ad is shown first, and its dismissal callback calls
 * finish() again.
 */
package com.evvito.realistic_shaders_mod;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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

public class SplashActivity extends AppCompatActivity {

    //objects used on start screen and for the ad
    private Button startButton;
    /**
     * Kept invisible until the second progress pass has reached 100 and its final post has run.
     */
    private Button continueButton;
    /**
     * Holds a loaded ad that has not been shown yet; null means none is ready, and onResume uses
     * that to request another.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Held in a field so the load listener can call show on the same form once loading completes.
     */
    private ConsentForm consentForm;
    /**
     * Built by the Continue click and read later by onInterstitialClosed, which may run from an ad
     * callback after the ad closes.
     */
    private Intent nextIntent;
    /**
     * True from a Continue click until finish() clears it; onInterstitialClosed uses it to choose
     * between starting ResultActivity and finishing.
     */
    private boolean returnToResult;

    //variables
    private Handler uiHandler = new Handler();
    /**
     * Shared between the worker thread, posted runnables and click handlers, kept in 0..100; a
     * posted runnable reads the value when it runs rather than when it was posted, so the label
     * can skip numbers.
     */
    private int progress = 0;
    /**
     * True unless the consent form stored a non-personalized choice.
     */
    private boolean personalizedAds;
    /**
     * Whole seconds since the Unix epoch, compared against the ratingLaunchSeconds resource to
     * decide whether the rating dialog may appear.
     */
    long launchTimeSeconds;

    //values for the image to show
    String imageName;
    /**
     * Inserted between the fixed asset path prefix and imageName when the asset file name is
     * built.
     */
    String imageSet = "1";

    //sharedPreferenceNames
    public static final String adPrefsName = "o7cxrfi299";
    public static final String ratingPrefsName = "Kjtqnnmaxs";

    //private keys
    private static final String PERSONALIZED_ADS_KEY = "hd3f6tnu6";
    private static final String RATING_SHOWN_KEY = "Rxm3u7tvyiqu8";

    @Override
    public void onResume() {
        super.onResume();

        //if the ad was cleared then load a new ad
        if(interstitialAd == null) loadInterstitialAd();
    }

    /**
     * Called from onResume whenever no ad is held; the load and failure callbacks both call
     * loadBannerAd, so the banner is requested only after the interstitial request settles.
     */
    private void loadInterstitialAd(){

        AdRequest adRequest;

        //if the user did not want personalized ads then
        //set the npa variable to 1
        if(!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else{
            //user has either granted or has not answered the gdpr form
            adRequest = new AdRequest.Builder()
                    .build();
        }

        //load an interstitial so it will be ready when needed
        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {

                // Stored first so showInterstitialOrContinue and finish() find it, then its
                // content callback is attached before it can be shown.
                interstitialAd = ad;

                //handle whenever the ad is dismissed or fails to show
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        onInterstitialClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Cleared so the next onResume requests a fresh ad, then the flow
                        // continues as if the ad had been dismissed.
                        interstitialAd = null;
                        onInterstitialClosed();
                    }

                    // Clearing the field here, before dismissal, means finish() called from the
                    // dismissal path sees null and closes the activity instead of showing the same
                    // ad again.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        //clear the shown ad so a new one gets loaded
                        interstitialAd = null;
                    }
                });

                //load the banner ad
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // Left null so the next onResume retries; the banner is still requested.
                interstitialAd = null;
                //load the banner ad
                loadBannerAd();
            }
        });
    }

    /**
     * Builds its request by the same personalization rule as the interstitial and reuses the
     * layout's banner view.
     */
    private void loadBannerAd(){

        AdRequest adRequest;

        //if the user did not want personalized ads then
        //set the npa variable to 1
        if(!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else{
            //user has either granted or has not answered the gdpr form
            adRequest = new AdRequest.Builder()
                    .build();
        }

        //load an ad to the existing view
        bannerAdView.loadAd(adRequest);

        // Visibility follows the latest load result: shown on success, removed from layout on
        // failure.
        bannerAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                //if ad fails to load then hide the ad view
                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                //if ad is loaded successfully then make sure it is visible
                bannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.mainMenu, menu);

        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        Uri uriUrl;

        // Both link items open their URL in any app that handles views; if none does, the
        // exception is swallowed and nothing visible happens.
        if (id == R.id.privacyMenuItem) {
                uriUrl = Uri.parse(getString(R.string.privacyUrl));
            try {
                startActivity( new Intent( Intent.ACTION_VIEW, uriUrl));
            }
            catch (Exception e){
                //cannot open url
            }
        }
        else if (id == R.id.consentMenuItem) {
            try {
                showConsentForm();
            }
            catch (Exception e){
                //cannot load consent form
            }
        }
        else if (id == R.id.termsMenuItem){
            uriUrl = Uri.parse(getString(R.string.termsUrl));
            try {
                startActivity( new Intent( Intent.ACTION_VIEW, uriUrl));
            }
            catch (Exception e){
                //cannot open url
            }
        }
        // Returns true for every item, including ids not matched above.
        return true;
    }

    /**
     * Hides the banner before the full-screen ad; with an ad held, onInterstitialClosed runs later
     * from the dismissal or failure callback, otherwise it runs immediately.
     */
    private void showInterstitialOrContinue(){
        bannerAdView.setVisibility(View.GONE);

        if(interstitialAd != null){
            interstitialAd.show(this);
        }
        else{
            //we are not going to be able to show an interstitial ad this time
            //so continue without it
            onInterstitialClosed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loadingLayout);

        //find the banner ad view
        bannerAdView = findViewById(R.id.bannerAdView);

        //determine if the user still wants personalized ads
        SharedPreferences prefs = getSharedPreferences(adPrefsName, Context.MODE_PRIVATE);
        // Defaults to true when no consent choice has been stored yet.
        personalizedAds = prefs.getBoolean(PERSONALIZED_ADS_KEY, true);

        ImageView imageView = findViewById( R.id.imageView);

        // the name of the image to load
        imageName = getIntent().getStringExtra("I8pldtmqqq50z");

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // For example, with imageName "5" the file name ends in "15.jpg"; if the extra is missing,
        // the path contains "null", loadAssetBitmap returns null and the view gets no bitmap.
        imageView.setImageBitmap(loadAssetBitmap(this,"o4vsjttabsyxfw/yiqlamh6h"  +imageSet+imageName+".jpg"));

        launchTimeSeconds = System.currentTimeMillis() / 1000L;

        progressBar = findViewById(R.id.loadingProgressBar);
        progressText = findViewById(R.id.progressLabel);
        startButton = findViewById(R.id.startButton);
        continueButton = findViewById(R.id.continueButton);
        // Hidden until the loader run completes, so the user cannot leave mid-run.
        continueButton.setVisibility(View.INVISIBLE);

        // The rating dialog is only considered once the current time passes the threshold;
        // showRatingDialog still checks its own shown flag.
        if(launchTimeSeconds > Long.parseLong(getString(R.string.ratingLaunchSeconds))){
            showRatingDialog();
        }

        //define what happens when the start button is pressed
        final Runnable loaderTask = new Runnable() {
            @Override
            public void run() {

                //wait before the first progress run starts
                SystemClock.sleep(971);

                while (progress < 100) {

                    Random random = new Random();
                    progress = progress + 1;

                    //wait between 8 and 352 milliseconds per step
                    SystemClock.sleep( random.nextInt(345) + 8);

                    // The view update is queued on the UI thread, since views may not be touched
                    // from this worker thread.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.percentSuffix));
                        }
                    });
                }

                // The handler runs posts in order, so this text replaces the last percentage
                // update of the first pass.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.phaseOneDoneText));
                    }
                });

                //pause before the second progress run
                SystemClock.sleep( 1233);
                // Reset on the worker thread so the second pass again counts 1 to 100 on the same
                // bar.
                progress = 0;

                while (progress < 100) {

                    Random random = new Random();
                    progress = progress + 1;

                    //wait between 5 and 202 milliseconds per step
                    SystemClock.sleep(  random.nextInt(198) + 5);

                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.phaseTwoSuffix));
                        }
                    });
                }

                // Start stays disabled after this; only a Continue click re-enables it.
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

        // Disabling Start keeps a second loader thread from being started while one is running.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);
                (new Thread(loaderTask)).start();
            }
        });

        // Resets the progress UI and re-enables Start before leaving, so the screen is ready for
        // another run on return.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");

                // prepare the intent for ResultActivity
                nextIntent = new Intent(SplashActivity.this, ResultActivity.class);

                //tell onInterstitialClosed to launch the next activity
                returnToResult = true;
                // Forwards the image name under the same extra key this activity received it with.
                nextIntent.putExtra("I8pldtmqqq50z",imageName);

                showInterstitialOrContinue();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog with a rating bar and one button; the shown flag is written
     * after the attempt even when building throws, so the dialog appears at most once per install.
     */
    private void showRatingDialog(){

        SharedPreferences ratingPreferences = getSharedPreferences(ratingPrefsName, Context.MODE_PRIVATE);
        boolean ratingAlreadyShown = ratingPreferences.getBoolean(RATING_SHOWN_KEY, false);

        if(!ratingAlreadyShown) {
            try {

                LayoutInflater ratingInflator = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                AlertDialog.Builder ratingDialogBuilder = new AlertDialog.Builder(this);
                View ratingDialogView = ratingInflator.inflate(R.layout.rating_dialog_layout, null);
                final RatingBar ratingBar = ratingDialogView.findViewById(R.id.ratingBar);

                ratingDialogBuilder.setCancelable(false);

                ratingDialogBuilder.setPositiveButton(getString(R.string.rateButtonText), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ratings of 3 or less only show a toast; for example, 3.5 or 4 opens the
                        // store listing.
                        if (ratingBar.getRating() <=3){
                            Toast.makeText(SplashActivity.this, getString(R.string.lowRatingToast), Toast.LENGTH_LONG).show();
                        }
                        else {
                            //open the store for the user to rate the app
                            try {
                                // Tries the store app's scheme first and falls back to the web
                                // listing when no activity handles it.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                            } catch (ActivityNotFoundException anfe) {
                                //open the store in the web page
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                        }
                    }
                });
                ratingDialogBuilder.setView(ratingDialogView);

                ratingDialogBuilder.setTitle(getString(R.string.ratingDialogTitle));
                ratingDialogBuilder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //never show the rating dialog again
            getSharedPreferences(ratingPrefsName, MODE_PRIVATE).edit().putBoolean(RATING_SHOWN_KEY, true).commit();
        }
    }

    /**
     * Returns null when the asset cannot be opened; decodeStream also yields null for data it
     * cannot decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        AssetManager am = context.getResources().getAssets();
        Bitmap image = null;
        try {
            InputStream is = am.open(assetName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Reached after an ad is dismissed or fails to show, or directly when no ad was ready.
     */
    private void onInterstitialClosed(){
        if(returnToResult ){
            //open the next activity
            startActivity(nextIntent);
        }
        else{
            //finish this activity
            finish();
        }
    }

    /**
     * Clearing returnToResult first makes the exit ad's dismissal callback call finish() again
     * instead of reopening ResultActivity; by then the ad field is null, so super.finish() runs.
     */
    @Override
    public void finish() {

        //hide the banner
        bannerAdView.setVisibility(View.GONE);

        returnToResult = false;

        // on exit show an ad if it is ready
        if(interstitialAd != null){
            interstitialAd.show(this);
        }
        else{
            super.finish();
        }
    }

    /**
     * A malformed privacy URL is passed to the builder as null.
     */
    private void showConsentForm(){
        URL privacyUrl;
        //open the consent form
        try {
            privacyUrl = new URL(getString(R.string.privacyUrl));
        }
        catch (MalformedURLException e) {
            privacyUrl = null;
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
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

                    // Only the two explicit statuses change the stored choice; any other status
                    // leaves it unchanged, and ads already loaded keep the setting they were
                    // requested with.
                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                        //determine if the user still wants personalized ads
                        if(consentStatus.equals(ConsentStatus.NON_PERSONALIZED)){
                            getSharedPreferences(adPrefsName, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
                            personalizedAds = false;
                        }
                        if(consentStatus.equals(ConsentStatus.PERSONALIZED)){
                            getSharedPreferences(adPrefsName, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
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
        // Loading is asynchronous; the form appears only when onConsentFormLoaded calls show.
        consentForm.load();
    }
}
