/*
 * Wraps navigation and the permission helpers used by the requisites screens. Most requests pass
 * straight to a helper with the caller's grant and error callbacks. The exception is drawing over
 * other apps: its grant restarts the host activity and pops the calling fragment. All navigation
 * goes through the fragment's nav controller.
 */
package com.zalnera.ease_lib.features.permissions_requisites.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.launch2.launchAccessibilitySettings
import app.launch2.navigateSafely
import app.launch2.openPlayStore
import app.util2.CameraPermissionHelper
import app.util2.GoogleAppHelper
import app.util2.OverlayPermissionHelper
import app.util2.RecordAudioPermissionHelper
import javax.inject.Inject
import androidx.navigation.fragment.NavHostFragment
import com.zalnera.eva_facial_mouse.R

class PermissionsRequisitesManager @Inject constructor(
    private val askForCanDrawOverlaysPermission: OverlayPermissionHelper,
    private val askForCameraPermission: CameraPermissionHelper,
    private val googleApp: GoogleAppHelper,
    private val askForRecordAudioPermission: RecordAudioPermissionHelper
) {
    fun navigateToWelcome(fragment: Fragment){
        NavHostFragment.findNavController(fragment)
            .navigateSafely(R.id.welcomeFragment)
    }

    fun navigateUp(fragment: Fragment){
        NavHostFragment.findNavController(fragment).navigateUp()
    }

    fun navigateToEula(fragment: Fragment) {
        NavHostFragment.findNavController(fragment).navigateSafely(R.id.eulaFragment)
    }

    /**
     * Opens the store page for the package named by GoogleAppHelper.
     */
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
        // If the fragment is detached from its activity, no request is made and neither callback
        // runs.
        fragment.activity?.let {
            // The restart needs the activity, so the grant callback is built here and captures it.
            val restartOnGrant = Runnable { restartAndPopFragment(it, fragment) }
            askForCanDrawOverlaysPermission.request(restartOnGrant, onErrorNoDialogAvailable)
        }
    }

    private fun restartAndPopFragment(activity: FragmentActivity,fragment: Fragment){
        // Starts a fresh instance of the same activity class, then pops the calling fragment from
        // the back stack.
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
        // launchAccessibilitySettings is tried first. Only when it returns false is the error
        // activity started by class name.
        if (!launchAccessibilitySettings(activity,true)) {
            val intent = Intent().setClassName(activity, ERROR_ACTIVITY)
            // NEW_TASK becomes the only flag on this intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

    companion object {
        /** The a11y area's error screen, started by name. */
        const val ERROR_ACTIVITY = "com.zalnera.ease_lib.support.a11y.accessibility_settings.view.activity.ErrorActivity"
    }
}
