package adsimpl

import app.ads.loader.AdLoader
import app.ads3.FullScreenAd
import app.ads4.AdUnitIds
import app.lookup.RemoteLookup
import app.util2.ScopeProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Loads the interstitial ad. destroy() drops the ad held so far and starts loading the next one;
 * loadAd() hands over the ad loaded ahead, or loads one now.
 */
class AdsManager(
    private val lookup: RemoteLookup,
    private val adUnitIds: AdUnitIds,
    private val applicationScope: ScopeProvider
) : AdLoader {

    private var prefetched: Deferred<FullScreenAd?>? = null

    override fun destroy() {
        prefetched?.cancel()
        prefetched = applicationScope.scope.async { lookup.lookup(adUnitIds.interstitialAdId) }
    }

    override suspend fun loadAd(): FullScreenAd? {
        val pending = prefetched
        prefetched = null
        return pending?.await() ?: lookup.lookup(adUnitIds.interstitialAdId)
    }
}
