/*
 * Loads an interstitial ad for a given ad unit and returns it from a suspending lookup. The load
 * callback resumes the waiting coroutine with null when loading fails. On success it resumes with
 * a GoogleInterstitialAd that uses the initializer's event flow as its stop signal.
 */
package app.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.ads3.FullScreenAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.lookup.RemoteLookup
import app.ads2.AdsInitializer

class InterstitialAdProvider(
    private val context: Context,
    private val adsInitializer: AdsInitializer,
) : RemoteLookup {
    /**
     * Suspends until the SDK reports a result. If the caller is cancelled first, a later resume is
     * ignored, and the load itself is not stopped.
     */
    override suspend fun lookup(adUnitId: String): FullScreenAd? {
        return suspendCancellableCoroutine { continuation ->
            InterstitialAd.load(
                context,
                adUnitId,
                AdRequest.Builder().build(),
                AdLoadCallback(
                    continuation,
                    this@InterstitialAdProvider
                )
            )
        }
    }

    private class AdLoadCallback(
        private val continuation: CancellableContinuation<FullScreenAd?>,
        private val provider: InterstitialAdProvider,
    ) : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.e(TAG, "onAdFailedToLoad: ${adError.message}")

            continuation.resume(null)
        }

        /**
         * The initializer's events act as the lifecycle stop signal that ends the ad's event
         * stream.
         */
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            continuation.resume(
                GoogleInterstitialAd(
                    interstitialAd,
                    provider.adsInitializer.events,
                ),
            )
        }
    }

    companion object {
        private const val TAG = "GoogleInterstitialAdProvider"
    }
}
