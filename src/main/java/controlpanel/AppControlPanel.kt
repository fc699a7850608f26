package controlpanel

/**
 * The engine's control panel as the interstitial ad screen drives it.
 */
interface AppControlPanel {
    fun resume()
    fun stop()
}
