package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences shared by the settings, the voice commands, the wizard and the start-up:
 * voice commands on/off and their overlay timeout, wizard completion and the stopped cursor.
 */
public class PreferencesCommon {
    /** Settings row that opens the voice commands configuration */
    public final String voiceKey = "voice_commands";
    private static final String KEY_VOICE_COMMANDS_ENABLED = "voice_commands_enabled";
    private static final String KEY_VOICE_HIDE_TIMEOUT = "voice_commands_hide_timeout";
    private static final String KEY_WIZARD_COMPLETED = "wizard_completed";
    private static final String KEY_CURSOR_STOPPED = "cursor_stopped";

    private final SharedPreferences preferences;

    public PreferencesCommon(Context context, SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isVoiceCommandsEnabled() {
        return preferences.getBoolean(KEY_VOICE_COMMANDS_ENABLED, false);
    }

    public void setVoiceCommandsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_VOICE_COMMANDS_ENABLED, enabled).apply();
    }

    /** Seconds the voice overlay stays shown while the pointer runs (list preference, text) */
    public int getHideTimeoutSeconds() {
        try {
            return Integer.parseInt(preferences.getString(KEY_VOICE_HIDE_TIMEOUT, "10"));
        } catch (NumberFormatException e) {
            return 10;
        }
    }

    public boolean isWizardCompleted() {
        return preferences.getBoolean(KEY_WIZARD_COMPLETED, false);
    }

    public boolean isCursorStopped() {
        return preferences.getBoolean(KEY_CURSOR_STOPPED, false);
    }

    public void setCursorStopped(boolean stopped) {
        preferences.edit().putBoolean(KEY_CURSOR_STOPPED, stopped).apply();
    }
}
