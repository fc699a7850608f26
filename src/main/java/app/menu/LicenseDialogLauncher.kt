package app.menu

import android.content.Context
import app.launch2.MainActivityLauncher
import com.zalnera.eva_facial_mouse.R

/**
 * Opens the licence (purchase options) dialog from the service: the main activity comes to the
 * front and shows it.
 */
class LicenseDialogLauncher(private val mainActivityLauncher: MainActivityLauncher) {
    fun launch(context: Context) {
        context.startActivity(mainActivityLauncher.createIntent(context).putExtra(KEY_FRAGMENT_ID, R.id.purchaseOptionsDialog))
    }

    companion object {
        /** The extra MainActivity reads on resume: the destination to navigate to. */
        const val KEY_FRAGMENT_ID = "key_fragment_id"
    }
}
