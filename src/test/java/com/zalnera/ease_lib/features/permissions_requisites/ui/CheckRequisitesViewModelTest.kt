package com.zalnera.ease_lib.features.permissions_requisites.ui

import android.Manifest
import android.app.Application
import app.launch.RequisitesProvider
import app.launch.RequisitesStatusProvider
import app.util2.CrashReporter
import app.util2.GoogleAppHelper
import app.util2.Logger
import app.util2.OverlayPermissionHelper
import app.util2.RecordAudioPermissionHelper
import domain.SetEulaAccepted
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.RequisitesRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckRequisitesViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = RequisitesRepository(app)
    private val manager = PermissionsRequisitesManager(OverlayPermissionHelper(app, Logger(app)), CrashReporter(), GoogleAppHelper(app), RecordAudioPermissionHelper())
    private val viewModel = CheckRequisitesViewModel(app, manager, RequisitesProvider(repository), RequisitesStatusProvider(repository))

    @Test
    fun listsEachRequisiteUnmetThenARefreshShowsTheGrantedOnes() {
        val fresh = viewModel.state.value!!
        assertFalse(fresh.isEulaAccepted || fresh.isCameraPermissionEnabled || fresh.isCanDrawOverOverlaysPermissionEnabled || fresh.isAccessibilityServiceEnabled)
        assertFalse(fresh.canStartEngine)

        // accepting on the welcome screen stores the acceptance where the check reads it
        WelcomePresenter(manager, SetEulaAccepted(app)).onAccept()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        viewModel.refresh()
        val granted = viewModel.state.value!!
        assertTrue(granted.isEulaAccepted && granted.isCameraPermissionEnabled)
        assertFalse(granted.canStartAccessibilityService)
    }
}
