/*
 * Mirrors a fixed set of preferences into analytics user properties. The constructor registers the
 * tracker as a SharedPreferences change listener and fills a map from preference key to a Runnable
 * that reads the current value from UserPreferences, EaseLibPreferences or PreferencesCommon and
 * sends it through setUserProperty. Each change callback runs only the reporter mapped to the
 * changed key. On the first construction, detected by a missing flag key, every reporter runs once
 * and the flag is then stored so later constructions skip that bulk report.
 */
package app.prefs

import android.content.SharedPreferences
import analytics.Analytics
import camera.UserPreferences
import app.preferences.PreferencesCommon
import app.settings.EaseLibPreferences
import java.util.HashMap
import java.util.Locale

class PreferencesTracker(sharedPreferences: SharedPreferences, private val easeLibPreferences: EaseLibPreferences, private val analytics: Analytics, preferencesCommon: PreferencesCommon, userPreferences: UserPreferences) : SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Preference key to reporter; init stores only non-null Runnables, which the !! in runAll
     * depends on. If a key constant equals another key, the later put replaces the earlier
     * reporter.
     */
    private val reporters: MutableMap<String, Runnable?> = HashMap()
    /**
     * Iterates HashMap values, so reporters run in no fixed order and none may depend on another
     * having run.
     */
    private fun runAll() {
        for (runnable in reporters.values) {
            runnable!!.run()
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Keys with no reporter, including ones written by other parts of the app, find no entry
        // and are ignored.
        val runnable = reporters[key]
        runnable?.run()
    }

    init {
        // SharedPreferences keeps listeners only weakly, so callbacks stop once nothing else holds
        // a reference to this tracker.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        reporters["horizontal_sensitivity"] = Runnable { reportHorizontalSensitivity(userPreferences) }
        reporters["vertical_sensitivity"] = Runnable { reportVerticalSensitivity(userPreferences) }
        reporters["motion_smoothing"] = Runnable { reportMotionSmoothing(userPreferences) }
        reporters["motion_threshold"] = Runnable { reportMotionThreshold(userPreferences) }
        reporters["acceleration"] = Runnable { reportAcceleration(userPreferences) }
        reporters["dwell_time"] = Runnable { reportDwellTime(userPreferences) }
        reporters["dwell_area"] = Runnable { reportDwellArea(userPreferences) }
        reporters["consecutive_clicks_59"] = Runnable { reportConsecutiveClicks(userPreferences) }
        // The EaseLibPreferences and UserPreferences key constants double as the analytics
        // property names in their reporters, so renaming a key renames the property.
        reporters[easeLibPreferences.KEY_ACTION_MENU_TYPE] = Runnable { reportActionMenuType() }
        reporters[easeLibPreferences.KEY_DOCKING_PANEL_EDGE] = Runnable { reportDockingPanelEdge() }
        reporters[easeLibPreferences.KEY_ENABLE_SCROLL_BUTTONS] = Runnable { reportEnableScrollButtons() }
        reporters[easeLibPreferences.KEY_SIMPLIFY_SCROLL_BUTTONS] = Runnable { reportSimplifyScrollButtons() }
        reporters["time_without_detection"] = Runnable { reportTimeWithoutDetection(userPreferences) }
        reporters["hide_camera_viewer_when_face_detected"] = Runnable { reportHideCameraViewer(userPreferences) }
        reporters[userPreferences.KEY_VOICE_COMMANDS_DISABLE_DWELL_CLICK] = Runnable { reportVoiceCommandsDisableDwellClick(userPreferences) }
        reporters["experimental_gesture_click"] = Runnable { reportExperimentalGestureClick(userPreferences) }
        reporters["wizard_completed"] = Runnable { reportWizardCompleted(preferencesCommon) }
        // On the very first run, report every tracked value once
        if (!sharedPreferences.contains("preferences_tracker_first_execution")) {
            runAll()
            // The flag is written after runAll, so an exception from a reporter leaves it unset
            // and the next construction reports everything again; apply() persists it
            // asynchronously.
            sharedPreferences.edit().putBoolean("preferences_tracker_first_execution", true).apply()
        }
    }

    private fun reportMotionSmoothing(userPreferences: UserPreferences) {
        // Locale.US with "%d" gives plain ASCII digits whatever the device locale, for example a
        // smoothing of 5 is sent as "5".
        analytics.setUserProperty("motion_smoothing", java.lang.String.format(Locale.US, "%d", userPreferences.getMotionSmoothing()))
    }

    private fun reportMotionThreshold(userPreferences: UserPreferences) {
        analytics.setUserProperty("motion_threshold", java.lang.String.format(Locale.US, "%d", userPreferences.getMotionThreshold()))
    }

    private fun reportAcceleration(userPreferences: UserPreferences) {
        analytics.setUserProperty("acceleration", java.lang.String.format(Locale.US, "%d", userPreferences.getAcceleration()))
    }

    private fun reportDwellTime(userPreferences: UserPreferences) {
        analytics.setUserProperty("dwell_time", java.lang.String.format(Locale.US, "%d", userPreferences.getDwellTime()))
    }

    private fun reportDwellArea(userPreferences: UserPreferences) {
        analytics.setUserProperty("dwell_area", java.lang.String.format(Locale.US, "%d", userPreferences.getDwellArea()))
    }

    private fun reportConsecutiveClicks(userPreferences: UserPreferences) {
        // Uses toString instead of the Locale.US formatting the other numeric reporters use.
        analytics.setUserProperty("consecutive_clicks_59", userPreferences.getConsecutiveClicks().toString())
    }

    private fun reportActionMenuType() {
        // The menu type is sent exactly as returned, with no formatting.
        analytics.setUserProperty(easeLibPreferences.KEY_ACTION_MENU_TYPE, easeLibPreferences.getActionMenuType())
    }

    private fun reportDockingPanelEdge() {
        analytics.setUserProperty(easeLibPreferences.KEY_DOCKING_PANEL_EDGE, java.lang.String.format(Locale.US, "%d", easeLibPreferences.getDockingPanelEdge()))
    }

    private fun reportHorizontalSensitivity(userPreferences: UserPreferences) {
        analytics.setUserProperty("horizontal_sensitivity", java.lang.String.format(Locale.US, "%d", userPreferences.getHorizontalSensitivity()))
    }

    private fun reportVerticalSensitivity(userPreferences: UserPreferences) {
        analytics.setUserProperty("vertical_sensitivity", java.lang.String.format(Locale.US, "%d", userPreferences.getVerticalSensitivity()))
    }

    private fun reportEnableScrollButtons() {
        // "%b" renders the flag as "true" or "false", so a value of true reaches analytics as the
        // string "true".
        analytics.setUserProperty(easeLibPreferences.KEY_ENABLE_SCROLL_BUTTONS, java.lang.String.format(Locale.US, "%b", easeLibPreferences.getEnableScrollButtons()))
    }

    private fun reportSimplifyScrollButtons() {
        analytics.setUserProperty(easeLibPreferences.KEY_SIMPLIFY_SCROLL_BUTTONS, java.lang.String.format(Locale.US, "%b", easeLibPreferences.getSimplifyScrollButtons()))
    }

    private fun reportTimeWithoutDetection(userPreferences: UserPreferences) {
        analytics.setUserProperty("time_without_detection", java.lang.String.format(Locale.US, "%d", userPreferences.getTimeWithoutDetection()))
    }

    private fun reportHideCameraViewer(userPreferences: UserPreferences) {
        analytics.setUserProperty("hide_camera_viewer_when_face_detected", java.lang.String.format(Locale.US, "%b", userPreferences.getHideCameraViewerWhenFaceDetected()))
    }

    private fun reportVoiceCommandsDisableDwellClick(userPreferences: UserPreferences) {
        analytics.setUserProperty(userPreferences.KEY_VOICE_COMMANDS_DISABLE_DWELL_CLICK, java.lang.String.format(Locale.US, "%b", userPreferences.getVoiceCommandsDisableDwellClick()))
    }

    private fun reportExperimentalGestureClick(userPreferences: UserPreferences) {
        analytics.setUserProperty("experimental_gesture_click", java.lang.String.format(Locale.US, "%b", userPreferences.getExperimentalGestureClick()))
    }

    private fun reportWizardCompleted(preferencesCommon: PreferencesCommon) {
        // The value comes from PreferencesCommon, but this reporter runs on change only when
        // "wizard_completed" is written to the SharedPreferences this tracker listens on.
        analytics.setUserProperty("wizard_completed", java.lang.String.format(Locale.US, "%b", preferencesCommon.isWizardCompleted()))
    }
}
