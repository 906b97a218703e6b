/*
 * Decides whether ads should be personalized, initializes the Mobile Ads SDK, stores that decision
 * and then hands control to MainActivity. onCreate starts a consent-status request. Its callback
 * either initializes ads directly or loads a consent form, and the form's close or error callback
 * does the initializing. Every route ends in initializeAds, which writes the flag that
 * MainActivity reads, starts MainActivity and finishes this screen.
 */
package com.evvito.realistic_shaders_mod;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentActivity extends AppCompatActivity {
    /**
     * Preference key for the personalized-ads flag; it must match MainActivity's key and file
     * name, since that activity reads what initializeAds writes here.
     */
    private static final String PERSONALIZED_ADS_KEY = "hd3f6tnu6";
    public static final String PREFS_NAME = "o7cxrfi299";
    private ConsentForm consentForm;

    private void requestConsentInfo() {
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[]{getString(R.string.publisherId)}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // The stored consent status is honoured only when the request location is in the
                // EEA or unknown; everywhere else personalized ads are used without asking.
                if (ConsentInformation.getInstance(ConsentActivity.this.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {
                        case NON_PERSONALIZED:
                            ConsentActivity.this.initializeAds(false);
                            return;
                        case PERSONALIZED:
                            ConsentActivity.this.initializeAds(true);
                            return;
                        // No decision has been recorded yet, so the user is asked; ad
                        // initialization waits for the form's callback.
                        case UNKNOWN:
                            ConsentActivity.this.showConsentForm();
                            break;
                    }
                } else {
                    ConsentActivity.this.initializeAds(true);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed status lookup falls back to non-personalized ads rather than blocking
                // the way to the main screen.
                ConsentActivity.this.initializeAds(false);
            }
        });
    }

    private void initializeAds(final boolean personalizedAds) {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // commit() writes synchronously, so the flag is saved before MainActivity's
                // onCreate reads it; finish() keeps Back from returning to this screen.
                ConsentActivity.this.getSharedPreferences(ConsentActivity.PREFS_NAME, MODE_PRIVATE).edit().putBoolean(ConsentActivity.PERSONALIZED_ADS_KEY, personalizedAds).commit();
                ConsentActivity.this.startActivity(new Intent(ConsentActivity.this, MainActivity.class));
                ConsentActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);
        requestConsentInfo();
    }

    private void showConsentForm() {
        // If the resource string is not a valid URL, the builder receives null here.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacyUrl));
        } catch (MalformedURLException e) {
        }
        // The form offers both ad options and is shown only after it has loaded, from
        // onConsentFormLoaded.
        this.consentForm = new ConsentForm.Builder(this, privacyUrl).withPersonalizedAdsOption().withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                ConsentActivity.this.consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // The two tests are complementary, so exactly one initializeAds call runs:
                // PERSONALIZED passes true, while NON_PERSONALIZED or UNKNOWN pass false.
                if (!consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    ConsentActivity.this.initializeAds(false);
                }
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    ConsentActivity.this.initializeAds(true);
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // A form error falls back to non-personalized ads, so the user still reaches
                // MainActivity.
                ConsentActivity.this.initializeAds(false);
            }
        }).withNonPersonalizedAdsOption().build();
        this.consentForm.load();
    }
}
