/*
 * Fetches one interstitial ad per init call, sends it out as a ShowAd event, then follows the ad's
 * own events to resume or stop the control panel and request a reload. Calling init again cancels
 * the previous fetch and ad tracking. A failed fetch or failed load waits three seconds and is
 * then handled like a close.
 */
package com.zalnera.ease_lib.features.ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdsFetcher
import app.ads3.AdEvent
import app.util2.createLatestFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import controlpanel.AppControlPanel
import settings.GetStopIfInterstitialClosed

internal class InterstitialAdViewModel(
    private val fetchInterstitialAd: AdsFetcher,
    private val appControlPanel: AppControlPanel,
    private val getStopIfInterstitialClosed: GetStopIfInterstitialClosed
) : ViewModel() {

    private val eventChannel = createLatestFlow<InterstitialAdEvent>()
    val events: Flow<InterstitialAdEvent> = eventChannel.receiveAsFlow()

    private var enabled = false
    private var initJob : Job? = null

    fun init(enabled: Boolean) {
        this.enabled = enabled
        initJob?.cancel()
        initJob = viewModelScope.launch {
            val ad = fetchInterstitialAd.fetchAds()
            if(ad == null) onFailed()
            else {
                // Sent in a child coroutine so that collecting the ad's events below is not held
                // up if the send suspends.
                launch { eventChannel.send(InterstitialAdEvent.ShowAd(ad)) }
                // Once the ad has finished, this job cancels itself
                ad.events.collect { adEvent ->
                    when (adEvent) {
                        AdEvent.Stopped -> { onStopped(); cancel() }
                        AdEvent.FailedToLoad -> { onFailed(); cancel() }
                        AdEvent.Shown -> onShown()
                        // A click is handled the same as a close: resume if enabled, request a
                        // reload, then end tracking.
                        AdEvent.Clicked,
                        AdEvent.Closed -> { onClosed(); cancel() }
                        else -> { }
                    }
                }
            }
        }
    }


    //=== internal ===
    private suspend fun onShown() {
        // This runs inside the collector, so any later ad events are handled only after this delay
        // ends.
        delay(3000)
        if(enabled) appControlPanel.resume()
    }

    private suspend fun onStopped() {
        // Stops only when enabled and the setting's current value is true; a reload is requested
        // either way.
        if(enabled && getStopIfInterstitialClosed.execute().value) appControlPanel.stop()
        eventChannel.send(InterstitialAdEvent.ReloadEvent)
    }

    private suspend fun onClosed() {
        if(enabled) appControlPanel.resume()
        eventChannel.send(InterstitialAdEvent.ReloadEvent)
    }

    private suspend fun onFailed() {
        delay(3000)
        onClosed()
    }

    companion object
}
