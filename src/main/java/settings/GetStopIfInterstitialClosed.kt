package settings

import app.purchase.PurchaseState
import kotlinx.coroutines.flow.StateFlow

/**
 * The remote setting: stop the panel when the user leaves the interstitial ad's activity.
 */
class GetStopIfInterstitialClosed(private val purchaseState: PurchaseState) {
    fun execute(): StateFlow<Boolean> = purchaseState.isPremiumActive()
}
