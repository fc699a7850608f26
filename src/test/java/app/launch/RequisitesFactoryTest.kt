/*
 * Checks that the service requisites need an accepted EULA, the camera permission and the overlay
 * permission, and that all requisites also need the app's accessibility service in the
 * enabled-services setting.
 */
package app.launch

import android.Manifest
import android.app.Application
import android.provider.Settings
import domain.SetEulaAccepted
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import repository.RequisitesRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequisitesFactoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val factory = RequisitesFactory(RequisitesRepository(app))

    @Test
    fun serviceNeedsThePrimaryRequisitesAndStartingAlsoTheEnabledService() {
        // A fresh app meets none of them.
        assertFalse(factory.create().areServiceRequisitesMet())

        SetEulaAccepted(app)()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowSettings.setCanDrawOverlays(true)
        assertTrue(factory.create().areServiceRequisitesMet())
        assertFalse(factory.create().areAllRequisitesMet())

        // The setting is a colon-separated list; the app's service comes second here, after
        // another app's entry.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "other.app/.Service:${app.packageName}/com.zalnera.eviacam.engine.a11y.A11yService")
        assertTrue(factory.create().areAllRequisitesMet())
    }
}
