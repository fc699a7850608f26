/*
 * Events for the interstitial ad flow, sent by the main screen presenter.
 */
package com.zalnera.eviacam.features.main_fragment

sealed interface InterstitialAdEvent {
    data class InterstitialAd(val manageEngine: Boolean) : InterstitialAdEvent
    object Hidden : InterstitialAdEvent
}
