// Stand-in for the Consent SDK's ConsentInformation (no registry serves the SDK): with no consent
// server, the status is the one that the last closed consent form recorded on this device, and the
// location is unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.StandIn;

public class ConsentInformation {
    private static final String PREFS_NAME = "consent_stand_in";
    private static final String STATUS_KEY = "status";
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final boolean offline = StandIn.offline(context);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (offline) {
                    listener.onFailedToUpdateConsentInfo("Network error");
                } else {
                    listener.onConsentInfoUpdated(ConsentStatus.valueOf(
                            prefs().getString(STATUS_KEY, ConsentStatus.UNKNOWN.name())));
                }
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString(STATUS_KEY, status.name()).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
