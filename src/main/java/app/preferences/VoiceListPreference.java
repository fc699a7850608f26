package app.preferences;

import android.content.Context;
import android.preference.EditTextPreference;

/**
 * One voice command's row: shows the label and edits it; the label is stored under the
 * command's key (voice_command_<name>).
 */
public class VoiceListPreference extends EditTextPreference {

    public VoiceListPreference(Context context) {
        super(context);
    }

    /** Public so the voice screen can push a restored default label into the row */
    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);
    }

    /** An empty or blank name is refused: the command keeps its label. */
    @Override
    protected boolean callChangeListener(Object newValue) {
        return !newValue.toString().trim().isEmpty() && super.callChangeListener(newValue);
    }

    @Override
    public CharSequence getSummary() {
        return getText();
    }
}
