package ads

import app.ads.loader.AdLoader
import app.ads3.FullScreenAd

/**
 * Fetches an ad from the ad loader.
 */
class AdsFetcher (
    private val adLoader: AdLoader
) {

    /**
     * Suspends until the loader returns an ad, or null when none could be loaded.
     */
    suspend fun fetchAds() : FullScreenAd? = adLoader.loadAd()

}
