/*
 * Both launchers open their address through startViewIntent, which starts an ACTION_VIEW intent
 * and logs a warning, instead of throwing, when no activity can handle it.
 */
package app.launch2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import billing2.Purchase2

private const val TAG = "launch2"

private fun Activity.startViewIntent(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Log.w(TAG, "no activity for $url")
    }
}

/** Opens a web page in the browser. */
object UrlLauncher {
    fun openUrl(activity: Activity, url: String) = activity.startViewIntent(url)
}

/** Opens the store's subscription management page for the purchase. */
object PurchaseLauncher {
    /**
     * The page address is built from the app's own package name, so it opens that app's
     * subscription page.
     */
    fun launch(activity: Activity, purchase: Purchase2) = activity.startViewIntent(
        "https://play.google.com/store/account/subscriptions?package=${activity.packageName}"
    )
}
