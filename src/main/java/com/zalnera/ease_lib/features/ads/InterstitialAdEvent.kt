/*
 * Messages the interstitial view model sends out: reload, dismiss, or show a fetched ad.
 */
package com.zalnera.ease_lib.features.ads

import app.ads3.FullScreenAd

internal sealed interface InterstitialAdEvent {
    object ReloadEvent : InterstitialAdEvent
    object DismissEvent : InterstitialAdEvent
    data class ShowAd(val ad: FullScreenAd) : InterstitialAdEvent
}
