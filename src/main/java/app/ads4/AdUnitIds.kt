package app.ads4

/**
 * Holds the banner and interstitial ad unit ids exactly as passed in.
 */
class AdUnitIds(
        val mainBannerId: String,
        val interstitialAdId: String
) {
    companion object {
        private val DEFAULT = AdUnitIds(
                "YOUR_MAIN_BANNER_AD_UNIT_ID",
                "YOUR_INTERSTITIAL_AD_UNIT_ID")
    }
}
