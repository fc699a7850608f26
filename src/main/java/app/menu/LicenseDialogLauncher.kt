package app.menu

import android.content.Context
import app.launch2.MainActivityLauncher

/**
 * Opens the licence (purchase options) dialog from the service: the main activity comes to the
 * front and shows it.
 */
class LicenseDialogLauncher(private val mainActivityLauncher: MainActivityLauncher) {
    fun launch(context: Context) {
        context.startActivity(mainActivityLauncher.createIntent(context).putExtra(EXTRA_SHOW_PURCHASE_OPTIONS, true))
    }

    companion object {
        const val EXTRA_SHOW_PURCHASE_OPTIONS = "show_purchase_options"
    }
}
