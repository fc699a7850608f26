/*
 * Defines the fixed set of voice commands as an enum whose constants carry three string resource
 * ids (spoken label, description, optional note) and can build the gesture command that the action
 * menu posts for the same entry. buildDefaultItems turns every constant, in declaration order,
 * into a VoiceCommandItem labelled from resources. getName gives a key that does not change with
 * locale or with the user's label.
 */
package app.voice;

import android.content.res.Resources;

import com.zalnera.eva_facial_mouse.R;

import java.util.ArrayList;
import java.util.List;

import app.menu.gesture.BackCommand;
import app.menu.gesture.DoubleTapCommand;
import app.menu.gesture.GestureAction;
import app.menu.gesture.HomeCommand;
import app.menu.gesture.LongPressCommand;
import app.menu.gesture.NotificationsCommand;
import app.menu.gesture.OverviewCommand;
import app.menu.gesture.ScrollDownAction;
import app.menu.gesture.ScrollLeftAction;
import app.menu.gesture.ScrollRightAction;
import app.menu.gesture.ScrollUpAction;
import app.menu.gesture.SwipeDownCommand;
import app.menu.gesture.SwipeLeftCommand;
import app.menu.gesture.SwipeRightCommand;
import app.menu.gesture.SwipeUpCommand;
import app.menu.gesture.ZoomInCommand;
import app.menu.gesture.ZoomOutCommand;

/**
 * The voice commands: each posts the same command as the action menu's entry for it.
 */
public final class VoiceCommands {

	/**
	 * Constant order is the order of the list from buildDefaultItems. The third id is -1 for the
	 * four navigation commands and voice_note_pointer for the rest. Scrolls, swipes and zooms each
	 * share one description per group.
	 */
	public enum Command {
		BACK(R.string.voice_label_back, R.string.voice_text_back, -1),
		HOME(R.string.voice_label_home, R.string.voice_text_home, -1),
		RECENTS(R.string.voice_label_recents, R.string.voice_text_recents, -1),
		NOTIFICATIONS(R.string.voice_label_notifications, R.string.voice_text_notifications, -1),
		LONG_PRESS(R.string.voice_label_long_press, R.string.voice_text_long_press, R.string.voice_note_pointer),
		DOUBLE_TAP(R.string.voice_label_double_tap, R.string.voice_text_double_tap, R.string.voice_note_pointer),
		SCROLL_UP(R.string.voice_label_scroll_up, R.string.voice_text_scroll, R.string.voice_note_pointer),
		SCROLL_DOWN(R.string.voice_label_scroll_down, R.string.voice_text_scroll, R.string.voice_note_pointer),
		SCROLL_LEFT(R.string.voice_label_scroll_left, R.string.voice_text_scroll, R.string.voice_note_pointer),
		SCROLL_RIGHT(R.string.voice_label_scroll_right, R.string.voice_text_scroll, R.string.voice_note_pointer),
		SWIPE_UP(R.string.voice_label_swipe_up, R.string.voice_text_swipe, R.string.voice_note_pointer),
		SWIPE_DOWN(R.string.voice_label_swipe_down, R.string.voice_text_swipe, R.string.voice_note_pointer),
		SWIPE_LEFT(R.string.voice_label_swipe_left, R.string.voice_text_swipe, R.string.voice_note_pointer),
		SWIPE_RIGHT(R.string.voice_label_swipe_right, R.string.voice_text_swipe, R.string.voice_note_pointer),
		ZOOM_IN(R.string.voice_label_zoom_in, R.string.voice_text_zoom, R.string.voice_note_pointer),
		ZOOM_OUT(R.string.voice_label_zoom_out, R.string.voice_text_zoom, R.string.voice_note_pointer);

		private final int labelResId;
		private final int textResId;
		private final int noteResId;

		Command(int labelResId, int textResId, int noteResId) {
			this.labelResId = labelResId;
			this.textResId = textResId;
			this.noteResId = noteResId;
		}

		/** Name in the command's preference key (voice_command_<name>) */
		public String getName() {
			// Locale.US keeps the lowercasing the same on every device, so LONG_PRESS always gives
			// long_press and the key voice_command_long_press, even where the default locale has
			// other case rules.
			return name().toLowerCase(java.util.Locale.US);
		}

		public int getLabelResId() {
			return labelResId;
		}

		/** Description, formatted with AppInfo.getFormatArgs() */
		public int getTextResId() {
			return textResId;
		}

		/** Note shown after the description, or -1 */
		public int getNoteResId() {
			// Test for -1 before loading this as a resource, since getString(-1) throws. Only
			// BACK, HOME, RECENTS and NOTIFICATIONS return -1.
			return noteResId;
		}

		/** A new instance of the command the action menu posts for this action */
		public GestureAction createAction() {
			// Each call builds a fresh object. RECENTS maps to OverviewCommand. The default branch
			// serves ZOOM_OUT, and any constant given no case of its own would also get a
			// ZoomOutCommand.
			switch (this) {
				case BACK: return new BackCommand();
				case HOME: return new HomeCommand();
				case RECENTS: return new OverviewCommand();
				case NOTIFICATIONS: return new NotificationsCommand();
				case LONG_PRESS: return new LongPressCommand();
				case DOUBLE_TAP: return new DoubleTapCommand();
				case SCROLL_UP: return new ScrollUpAction();
				case SCROLL_DOWN: return new ScrollDownAction();
				case SCROLL_LEFT: return new ScrollLeftAction();
				case SCROLL_RIGHT: return new ScrollRightAction();
				case SWIPE_UP: return new SwipeUpCommand();
				case SWIPE_DOWN: return new SwipeDownCommand();
				case SWIPE_LEFT: return new SwipeLeftCommand();
				case SWIPE_RIGHT: return new SwipeRightCommand();
				case ZOOM_IN: return new ZoomInCommand();
				default: return new ZoomOutCommand();
			}
		}
	}

	/**
	 * Private, so no instance is ever made; only the nested enum and the static builder are used.
	 */
	private VoiceCommands() {
	}

	/** One item per command, labelled with its default label */
	public static List<VoiceCommandItem> buildDefaultItems(Resources resources) {
		// Builds a new mutable list on each call, so renaming items in one list leaves other lists
		// unchanged. Labels resolve in the resources' current locale.
		List<VoiceCommandItem> items = new ArrayList<>();
		for (Command command : Command.values()) {
			items.add(new VoiceCommandItem(command, resources.getString(command.getLabelResId())));
		}
		return items;
	}
}
