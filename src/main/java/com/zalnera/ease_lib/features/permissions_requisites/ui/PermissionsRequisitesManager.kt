package com.zalnera.ease_lib.features.permissions_requisites.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.launch2.launchAccessibilitySettings
import app.launch2.navigateSafely
import app.launch2.openPlayStore
import app.util2.CrashReporter
import app.util2.GoogleAppHelper
import app.util2.OverlayPermissionHelper
import app.util2.RecordAudioPermissionHelper
import com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity.ErrorActivity
import javax.inject.Inject
import res.Ids
import s0.d_2

/**
 * Wraps navigation and permission helpers; the second callback runs when no request dialog could
 * be shown.
 */
class PermissionsRequisitesManager @Inject constructor(
    private val askForCanDrawOverlaysPermission: OverlayPermissionHelper,
    private val askForCameraPermission: CrashReporter,
    private val googleApp: GoogleAppHelper,
    private val askForRecordAudioPermission: RecordAudioPermissionHelper
) {
    fun navigateToEula(fragment: Fragment){
        d_2.a(fragment)
            .navigateSafely(Ids.eulaFragment)
    }

    fun navigateUp(fragment: Fragment){
        d_2.a(fragment).R()
    }

    fun navigateToWelcome(fragment: Fragment) {
        d_2.a(fragment).navigateSafely(Ids.Navigation_view_eula)
    }

    fun openGoogleAppStore(activity:Activity){
        openPlayStore(activity, GoogleAppHelper.packageName())
    }

    fun requestCameraPermission(
        activity: Activity,
        onGranted: Runnable,
        onErrorNoDialogAvailable:Runnable ) {
        askForCameraPermission.request(activity, onGranted, onErrorNoDialogAvailable)
    }

    fun requestDrawOverlays(
        fragment: Fragment,
        onErrorNoDialogAvailable: Runnable
    )  {
        // Nothing is requested when the fragment is not attached to an activity.
        fragment.activity?.let {
            // On grant, a new instance of the same activity class is started and this fragment is
            // popped.
            val restartCarousel = Runnable { restartAndPopFragment(it, fragment) }
            askForCanDrawOverlaysPermission.request(restartCarousel, onErrorNoDialogAvailable)
        }
    }

    private fun restartAndPopFragment(activity: FragmentActivity,fragment: Fragment){
        activity.startActivity(Intent(activity, activity::class.java))
        navigateUp(fragment)
    }


    fun requestGoogleApp(activity: Activity,onGranted: Runnable,
                         onErrorNoDialogAvailable: Runnable) {
        googleApp.request(activity, onGranted, onErrorNoDialogAvailable)
    }

    fun requestRecordAudio(activity: Activity, onGranted: Runnable, onErrorNoDialogAvailable: Runnable){
        askForRecordAudioPermission.request(activity, onGranted, onErrorNoDialogAvailable)
    }

    fun showErrorActivity(activity: Activity) {
        // ErrorActivity is started only when launchAccessibilitySettings returns false; NEW_TASK
        // starts it in a separate task.
        if (!launchAccessibilitySettings(activity,true)) {
            val intent = Intent(activity, ErrorActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }
}
