package app.ads4

/**
 * Holds the banner and interstitial ad unit ids exactly as passed in.
 */
class AdUnitIds(
        val mainBannerId: String,
        val interstitialAdId: String
) {
    companion object {
        /** The ads service's public test units: the project names no unit of its own. */
        @JvmField
        val DEFAULT = AdUnitIds(
                "ca-app-pub-3940256099942544/6300978111",
                "ca-app-pub-3940256099942544/1033173712")
    }
}
