package app.prefs

import android.content.SharedPreferences
import analytics.Analytics
import camera.CameraController
import app.preferences.PreferencesCommon
import app.settings.EaseLibPreferences
import java.util.HashMap
import java.util.Locale

/**
 * Mirrors selected preference values into analytics user properties: all of them once on first
 * run, then each on every change of its key.
 */
class PreferencesTracker(sharedPreferences: SharedPreferences, private val easeLibPreferences: EaseLibPreferences, private val analytics: Analytics, preferencesCommon: PreferencesCommon, cameraController: CameraController) : SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Maps a preference key to its reporter. HashMap order is unspecified, so runAll reports in no
     * fixed order.
     */
    private val reporters: MutableMap<String, Runnable?> = HashMap()
    private fun runAll() {
        for (runnable in reporters.values) {
            // Never null here: the map is filled only in init, and always with Runnables.
            runnable!!.run()
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Untracked keys, and a null key (sent when preferences are cleared), find no reporter and
        // are ignored.
        val runnable = reporters[key]
        runnable?.run()
    }

    init {
        // SharedPreferences holds listeners weakly, so this tracker needs a strong reference
        // elsewhere to keep receiving changes.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        reporters["horizontal_sensitivity"] = Runnable { reportHorizontalSensitivity(cameraController) }
        reporters["vertical_sensitivity"] = Runnable { reportVerticalSensitivity(cameraController) }
        reporters["motion_smoothing"] = Runnable { reportMotionSmoothing(cameraController) }
        reporters["motion_threshold"] = Runnable { reportMotionThreshold(cameraController) }
        reporters["acceleration"] = Runnable { reportAcceleration(cameraController) }
        reporters["dwell_time"] = Runnable { reportDwellTime(cameraController) }
        reporters["dwell_area"] = Runnable { reportDwellArea(cameraController) }
        reporters["consecutive_clicks_59"] = Runnable { reportConsecutiveClicks(cameraController) }
        // These keys come from other objects; if one equals another key here, the later put
        // replaces the earlier reporter.
        reporters[easeLibPreferences.KEY_ACTION_MENU_TYPE] = Runnable { reportActionMenuType() }
        reporters[easeLibPreferences.KEY_DOCKING_PANEL_EDGE] = Runnable { reportDockingPanelEdge() }
        reporters[easeLibPreferences.KEY_ENABLE_SCROLL_BUTTONS] = Runnable { reportEnableScrollButtons() }
        reporters[easeLibPreferences.KEY_SIMPLIFY_SCROLL_BUTTONS] = Runnable { reportSimplifyScrollButtons() }
        reporters["time_without_detection"] = Runnable { reportTimeWithoutDetection(cameraController) }
        reporters["hide_camera_viewer_when_face_detected"] = Runnable { reportHideCameraViewer(cameraController) }
        reporters[cameraController.KEY_VOICE_COMMANDS_DISABLE_DWELL_CLICK] = Runnable { reportVoiceCommandsDisableDwellClick(cameraController) }
        reporters["experimental_gesture_click"] = Runnable { reportExperimentalGestureClick(cameraController) }
        reporters["wizard_completed"] = Runnable { reportWizardCompleted(preferencesCommon) }
        // On the very first run, report every tracked value once
        if (!sharedPreferences.contains("preferences_tracker_first_execution")) {
            runAll()
            // Written after reporting, and asynchronously: if the process dies before it persists,
            // the full report repeats next launch. This flag's own change event has no reporter.
            sharedPreferences.edit().putBoolean("preferences_tracker_first_execution", true).apply()
        }
    }

    private fun reportMotionSmoothing(cameraController: CameraController) {
        // Locale.US keeps the digits ASCII; under some locales %d would render 5 as a
        // non-Latin digit.
        analytics.setUserProperty("motion_smoothing", java.lang.String.format(Locale.US, "%d", cameraController.getMotionSmoothing()))
    }

    private fun reportMotionThreshold(cameraController: CameraController) {
        analytics.setUserProperty("motion_threshold", java.lang.String.format(Locale.US, "%d", cameraController.getMotionThreshold()))
    }

    private fun reportAcceleration(cameraController: CameraController) {
        analytics.setUserProperty("acceleration", java.lang.String.format(Locale.US, "%d", cameraController.getAcceleration()))
    }

    private fun reportDwellTime(cameraController: CameraController) {
        analytics.setUserProperty("dwell_time", java.lang.String.format(Locale.US, "%d", cameraController.getDwellTime()))
    }

    private fun reportDwellArea(cameraController: CameraController) {
        analytics.setUserProperty("dwell_area", java.lang.String.format(Locale.US, "%d", cameraController.getDwellArea()))
    }

    private fun reportConsecutiveClicks(cameraController: CameraController) {
        analytics.setUserProperty("consecutive_clicks_59", cameraController.getConsecutiveClicks().toString())
    }

    private fun reportActionMenuType() {
        // Reported unformatted, under the same key used to look this reporter up.
        analytics.setUserProperty(easeLibPreferences.KEY_ACTION_MENU_TYPE, easeLibPreferences.getActionMenuType())
    }

    private fun reportDockingPanelEdge() {
        analytics.setUserProperty(easeLibPreferences.KEY_DOCKING_PANEL_EDGE, java.lang.String.format(Locale.US, "%d", easeLibPreferences.getDockingPanelEdge()))
    }

    private fun reportHorizontalSensitivity(cameraController: CameraController) {
        analytics.setUserProperty("horizontal_sensitivity", java.lang.String.format(Locale.US, "%d", cameraController.getHorizontalSensitivity()))
    }

    private fun reportVerticalSensitivity(cameraController: CameraController) {
        analytics.setUserProperty("vertical_sensitivity", java.lang.String.format(Locale.US, "%d", cameraController.getVerticalSensitivity()))
    }

    private fun reportEnableScrollButtons() {
        // %b yields "true" or "false"; a null argument would yield "false".
        analytics.setUserProperty(easeLibPreferences.KEY_ENABLE_SCROLL_BUTTONS, java.lang.String.format(Locale.US, "%b", easeLibPreferences.getEnableScrollButtons()))
    }

    private fun reportSimplifyScrollButtons() {
        analytics.setUserProperty(easeLibPreferences.KEY_SIMPLIFY_SCROLL_BUTTONS, java.lang.String.format(Locale.US, "%b", easeLibPreferences.getSimplifyScrollButtons()))
    }

    private fun reportTimeWithoutDetection(cameraController: CameraController) {
        analytics.setUserProperty("time_without_detection", java.lang.String.format(Locale.US, "%d", cameraController.getTimeWithoutDetection()))
    }

    private fun reportHideCameraViewer(cameraController: CameraController) {
        analytics.setUserProperty("hide_camera_viewer_when_face_detected", java.lang.String.format(Locale.US, "%b", cameraController.getHideCameraViewerWhenFaceDetected()))
    }

    private fun reportVoiceCommandsDisableDwellClick(cameraController: CameraController) {
        // The property name comes from the same constant as the map key, so the two stay in
        // step.
        analytics.setUserProperty(cameraController.KEY_VOICE_COMMANDS_DISABLE_DWELL_CLICK, java.lang.String.format(Locale.US, "%b", cameraController.getVoiceCommandsDisableDwellClick()))
    }

    private fun reportExperimentalGestureClick(cameraController: CameraController) {
        analytics.setUserProperty("experimental_gesture_click", java.lang.String.format(Locale.US, "%b", cameraController.getExperimentalGestureClick()))
    }

    private fun reportWizardCompleted(preferencesCommon: PreferencesCommon) {
        analytics.setUserProperty("wizard_completed", java.lang.String.format(Locale.US, "%b", preferencesCommon.isWizardCompleted()))
    }
}
