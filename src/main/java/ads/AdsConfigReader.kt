package ads

import app.ads4.AdUnitIds

/**
 * Reads the ad unit id from the ads configuration.
 */
class AdsConfigReader(private val adsConfiguration: AdUnitIds) {

    fun getAdsUnitId(): String {
        // Always returns the main banner id; no other unit is chosen here.
        return adsConfiguration.mainBannerId
    }

}
