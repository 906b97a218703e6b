// Stand-in helper shared by the ad and consent stand-ins in stubs/ (no registry serves either SDK).
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private static final long ROUND_TRIP_MILLIS = 100;

    private StandIn() {}

    /** Like the real SDKs, a load needs a connected network. */
    public static boolean offline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network == null || !network.isConnected();
    }

    /** The error that a load gets offline: code 2, a network error. */
    public static LoadAdError networkError() {
        return new LoadAdError(2, "Network error");
    }

    /** Answers come on the main looper after a network round trip, as the real callbacks do. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, ROUND_TRIP_MILLIS);
    }
}
