/*
 * Wraps a loaded interstitial ad as a full-screen ad and reports its events as a flow. Each
 * collection of events installs a fresh content callback on the ad, replacing any earlier one, and
 * turns SDK callbacks into AdEvent values. Clicks, dismissal and show failure each send their
 * event and then end the stream, while impression and shown notices keep it open. A lifecycle stop
 * signal also ends the stream with Stopped.
 */
package app.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.ads3.AdEvent
import app.ads3.FullScreenAd
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class GoogleInterstitialAd(
    private val ad: InterstitialAd,
    private val lifecycleStopEvent: Flow<Unit>,
) : FullScreenAd {
    override fun show(activity: Activity) {
        ad.show(activity)
    }

    /**
     * The getter builds a new cold flow on every read, so no callback is registered until that
     * flow is collected.
     */
    override val events: Flow<AdEvent>
        get() = callbackFlow {
            val callback = AdEventCallback(this)
            ad.setFullScreenContentCallback(callback)
            // Ends the event stream once the lifecycle reports a stop.
            val stopWatcher = launch {
                lifecycleStopEvent.first()
                trySendBlocking(AdEvent.Stopped)
                channel.close()
            }
            // This runs when the channel closes or the collector cancels, so the stop watcher
            // never outlives the stream.
            awaitClose(CancelJobOnClose(stopWatcher))
        }

    private class AdEventCallback(
        private val producer: ProducerScope<AdEvent>,
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            producer.trySendBlocking(AdEvent.Clicked)
            producer.channel.close()
        }

        override fun onAdDismissedFullScreenContent() {
            producer.trySendBlocking(AdEvent.Closed)
            producer.channel.close()
        }

        /**
         * A show failure is reported as FailedToLoad, and the error is written to the log.
         */
        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            producer.trySendBlocking(AdEvent.FailedToLoad)
            Log.e(TAG, "onAdFailedToShowFullScreenContent: $error")
            producer.channel.close()
        }

        override fun onAdImpression() {
            producer.trySendBlocking(AdEvent.Impression)
        }

        override fun onAdShowedFullScreenContent() {
            producer.trySendBlocking(AdEvent.Shown)
        }
    }

    private class CancelJobOnClose(private val job: Job) : () -> Unit {
        override fun invoke() {
            job.cancel()
        }
    }

    companion object {
        private const val TAG = "GoogleInterstitialAd"
    }
}
