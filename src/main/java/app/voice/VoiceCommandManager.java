/*
 * Keeps the in-memory list of voice command items, seeded from resources and updated with texts
 * saved in preferences. It listens for preference changes from construction on, and findCommand()
 * matches spoken text against the current labels.
 */
package app.voice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class VoiceCommandManager implements SharedPreferences.OnSharedPreferenceChangeListener {
	private final List<VoiceCommandItem> commands;
	private final VoicePreferences prefs;
	private final Context context;

	public VoiceCommandManager(Context context, VoicePreferences prefs) {
		this.context = context;
		commands = VoiceCommands.buildDefaultItems(context.getResources());
		this.prefs = prefs;

		SharedPreferences sp = prefs.getPreferences();
		// SharedPreferences holds listeners only weakly, so this manager must stay referenced to
		// keep receiving changes.
		sp.registerOnSharedPreferenceChangeListener(this);

		reload();
	}

	private void reload() {
		prefs.loadCommandTexts(commands);
	}

	VoiceCommandItem findCommand(String spoken) {
		for (VoiceCommandItem item : commands) {
			String label = item.getLabel();
			if (label == null) {
				continue;
			}
			// Matching is whole-label and case-insensitive; the first match wins, and null labels
			// never match.
			if (label.equalsIgnoreCase(spoken)) {
				return item;
			}
		}
		return null;
	}

	public List<VoiceCommandItem> getCommands() {
		return commands;
	}

	/**
	 * Resets labels in memory only, with nothing written to preferences; a resource id of -1
	 * leaves the label null.
	 */
	public void restoreDefaults() {
		for (VoiceCommandItem item : commands) {
			int resId = item.getLabelResId();
			if (-1 != resId) {
				item.setLabel(context.getResources().getString(resId));
			} else {
				item.setLabel(null);
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
	                                      String key) {
		// This prefix matches keyFor(). Other keys, including voice_commands_help_show, are
		// ignored, and so is the null key of clear().
		if (key != null && key.startsWith("voice_command_")) {
			reload();
		}
	}
}
