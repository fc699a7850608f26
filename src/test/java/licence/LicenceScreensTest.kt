/*
 * Checks the licence screens through the app's real graph. A fresh start must never reach
 * LICENSED. The About dialog shows the version and the trial state. The purchase options show no
 * price and stay open when the store offers nothing. The Graph helper reads singletons by their
 * provider field and opens MainActivity on a destination, then takes the fragment on top.
 */
package licence

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import billing.LicenseStateDefaultRepository
import billing2.LicenseStatus.LicenseState
import com.zalnera.ease_lib.features.about.ui.AboutFragment
import com.zalnera.ease_lib.features.purchase.PurchaseOptionsDialog
import com.zalnera.eva_facial_mouse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The licence screens through the program's own graph (App and its DaggerAppComponent). */
@RunWith(RobolectricTestRunner::class)
class LicenceScreensTest {
    @Test
    fun freshStartIsUnlicensedNeverLicensed() {
        // The string must match the field name in the generated component, as Graph reads it by
        // reflection.
        val state = Graph.get<LicenseStateDefaultRepository>("licenseStateDefaultRepositoryProvider").licenseState
        shadowOf(Looper.getMainLooper()).idle()
        // Either unlicensed state passes, now and after two more minutes of virtual time; LICENSED
        // fails both checks.
        assertTrue(state.value.licenseState in setOf(LicenseState.DEMO, LicenseState.TIMEOUT))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertTrue(state.value.licenseState in setOf(LicenseState.DEMO, LicenseState.TIMEOUT))
    }

    @Test
    fun aboutShowsTheVersionAndTheTrialState() {
        val about = Graph.shown(Graph.open(R.id.aboutFragment)) as AboutFragment
        // The About fragment is shown as a dialog, so its views are looked up in the dialog rather
        // than in the activity.
        val dialog = about.requireDialog()
        assertEquals("Version 1.0", dialog.findViewById<TextView>(R.id.version).text.toString())
        assertEquals("Trial mode", dialog.findViewById<TextView>(R.id.licenseStatus).text.toString())
    }

    @Test
    fun purchaseOptionsOpenWithNothingFromTheFakeStore() {
        val options = Graph.shown(Graph.open(R.id.purchaseOptionsDialog)) as PurchaseOptionsDialog
        val lifetime = options.requireDialog().findViewById<Button>(R.id.lifetimeButton)
        assertEquals("Lifetime licence", lifetime.text.toString()) // no price: the store offers nothing
        lifetime.performClick() // nothing to buy: the dialog stays
        shadowOf(Looper.getMainLooper()).idle()
        // The click must not dismiss the dialog, since the store offers nothing to buy.
        assertTrue((options as DialogFragment).requireDialog().isShowing)
    }
}
