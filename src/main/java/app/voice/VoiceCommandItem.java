package app.voice;

import android.content.res.Resources;

/**
 * One voice command with the label the user says for it (default from resources, renamed by the
 * user through VoicePreferences).
 */
public class VoiceCommandItem {
	private final VoiceCommands.Command command;
	private String label;

	VoiceCommandItem(VoiceCommands.Command command, String label) {
		this.command = command;
		this.label = label;
	}

	public VoiceCommands.Command getCommand() {
		return command;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getLabelResId() {
		return command.getLabelResId();
	}

	public String getLocalizedLabel(Resources resources) {
		return resources.getString(command.getLabelResId());
	}
}
