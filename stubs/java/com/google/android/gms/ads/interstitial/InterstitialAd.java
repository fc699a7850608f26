// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads). No ad server is
// reachable: a load answers "no fill" on the main thread, unless a test has offered an ad with offerAd.
// Showing a loaded ad reports it shown; close() stands for the user closing it and reports it dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private static InterstitialAd offered;

    private final String adUnitId;
    private FullScreenContentCallback callback;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Test hook: the next load answers with this ad instead of "no fill". Nothing in the app calls it. */
    public static synchronized void offerAd(InterstitialAd ad) {
        offered = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        final InterstitialAd ad;
        synchronized (InterstitialAd.class) {
            ad = offered;
            offered = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) loadCallback.onAdLoaded(ad);
            else loadCallback.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void show(Activity activity) {
        if (callback == null) return;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
    }

    /** Stands for the user closing the shown ad. */
    public void close() {
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
