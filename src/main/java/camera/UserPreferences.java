package camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * Engine and camera preferences: pointer sensitivity and motion, dwell click, camera choice and
 * the camera viewer.
 */
public class UserPreferences {
    /** When consecutive clicks are on: never, always, or only over the keyboard. */
    public enum TriggerMode { NEVER, ALWAYS, KBD }

    public static final String KEY_CAMERA = "camera";
    public static final int CAMERA_FRONT = 1;
    public final String KEY_VOICE_COMMANDS_DISABLE_DWELL_CLICK = "voice_commands_disable_dwell_click";

    private final SharedPreferences preferences;

    public UserPreferences(Context context) {
        this(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    public UserPreferences(Context context, SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public SharedPreferences sharedPreferences() {
        return preferences;
    }

    /** Reads an int stored either as a number or as the string of a list preference. */
    private int getInt(String key, int defValue) {
        Object value = preferences.getAll().get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public int getHorizontalSensitivity() { return getInt("horizontal_sensitivity", 10); }

    public int getVerticalSensitivity() { return getInt("vertical_sensitivity", 10); }

    /** The setup wizard's sensitivity: horizontal (absolute) and vertical (relative), 1 to 30. */
    public int getAbsSensitivity() { return getHorizontalSensitivity(); }

    public int setAbsSensitivity(int value) { return putSensitivity("horizontal_sensitivity", value); }

    public int getRelSensitivity() { return getVerticalSensitivity(); }

    public int setRelSensitivity(int value) { return putSensitivity("vertical_sensitivity", value); }

    private int putSensitivity(String key, int value) {
        value = Math.max(1, Math.min(30, value));
        preferences.edit().putInt(key, value).apply();
        return value;
    }

    public int getMotionSmoothing() { return getInt("motion_smoothing", 2); }

    public int getMotionThreshold() { return getInt("motion_threshold", 0); }

    public int getAcceleration() { return getInt("acceleration", 0); }

    /** Dwell time in tenths of a second. */
    public int getDwellTime() { return getInt("dwell_time", 10); }

    /** Dwell area in pixels the pointer may move while resting. */
    public int getDwellArea() { return getInt("dwell_area", 20); }

    public int getConsecutiveClicks() { return getInt("consecutive_clicks_59", 0); }

    public TriggerMode getTriggerMode() {
        int index = getConsecutiveClicks();
        return index >= 0 && index < TriggerMode.values().length
                ? TriggerMode.values()[index] : TriggerMode.NEVER;
    }

    public int getSlowdownPercent() { return getInt("keyboard_slowdown_percent", 100); }

    /** Seconds without a face before the pointer stops. */
    public int getTimeWithoutDetection() { return getInt("time_without_detection", 10); }

    public boolean isSoundOnClick() { return preferences.getBoolean("sound_on_click", false); }

    public boolean getExperimentalGestureClick() {
        return preferences.getBoolean("experimental_gesture_click", false);
    }

    public boolean getVoiceCommandsDisableDwellClick() {
        return preferences.getBoolean(KEY_VOICE_COMMANDS_DISABLE_DWELL_CLICK, false);
    }

    public boolean getHideCameraViewerWhenFaceDetected() {
        return preferences.getBoolean("hide_camera_viewer_when_face_detected", false);
    }

    public boolean hideCameraViewerWhenFaceDetected() {
        return getHideCameraViewerWhenFaceDetected();
    }

    /** Camera to open: 1 front (default), 0 back. */
    public int getCamera() { return getInt(KEY_CAMERA, CAMERA_FRONT); }

    public String getDeviceName() {
        return Build.MODEL;
    }
}
