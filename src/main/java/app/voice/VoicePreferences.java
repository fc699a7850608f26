/*
 * Reads and writes the voice settings kept in SharedPreferences: one string per command under
 * voice_command_ plus its name, and the help-shown flag.
 */
package app.voice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class VoicePreferences {
	private final SharedPreferences prefs;
	private final Context context;

	public VoicePreferences(Context context, SharedPreferences preferences) {
		this.prefs = preferences;
		this.context = context;
	}

	public static String keyFor(VoiceCommandItem item) {
		String name = item.getCommand().getName();
		return "voice_command_" + name;
	}

	public boolean isHelpShown() {
		return prefs.getBoolean("voice_commands_help_show", false);
	}

	public SharedPreferences getPreferences() {
		return prefs;
	}

	void loadCommandTexts(List<VoiceCommandItem> items) {
		for (VoiceCommandItem item : items) {
			String key = keyFor(item);
			// Only stored keys replace a label, so commands never saved keep the text they already
			// have.
			if (prefs.contains(key)) {
				String def = item.getLocalizedLabel(context.getResources());
				item.setLabel(prefs.getString(key, def));
			}
		}
	}

	public void saveCommands(List<VoiceCommandItem> commands, boolean override) {
		SharedPreferences.Editor ed = prefs.edit();

		for (VoiceCommandItem item : commands) {
			String key = keyFor(item);
			// Without override, keys already stored are kept and only missing ones are written;
			// all changes go into one editor that is applied asynchronously.
			if (!override && prefs.contains(key)) {
				continue;
			}
			ed.putString(key, item.getLabel());
		}
		ed.apply();
	}

	public void setHelpShown(boolean shown) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean("voice_commands_help_show", shown);
		ed.apply();
	}
}
