/*
 * Holds the enabled flag and two listener lists, calling enabled listeners only when the flag
 * really changes and refresh listeners whenever notifyRefresh() runs.
 */
package app.voice;

import java.util.ArrayList;
import java.util.List;

public class VoiceStateNotifier {
	private final List<EnabledListener> enabledListeners = new ArrayList<>();
	private final List<RefreshListener> refreshListeners = new ArrayList<>();
	private boolean enabled = false;

	public void addRefreshListener(RefreshListener listener) {
		// Adding the same listener twice is ignored, so each is called once per event.
		if (!refreshListeners.contains(listener)) {
			refreshListeners.add(listener);
		}
	}

	public void addEnabledListener(EnabledListener listener) {
		if (!enabledListeners.contains(listener)) {
			enabledListeners.add(listener);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void removeEnabledListener(EnabledListener listener) {
		enabledListeners.remove(listener);
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled) {
			return;
		}
		this.enabled = enabled;
		// Listeners run synchronously in the order added, and they see the new value already
		// stored.
		for (EnabledListener listener : enabledListeners) {
			listener.onEnabledChanged(enabled);
		}
	}

	void notifyRefresh() {
		for (RefreshListener listener : refreshListeners) {
			listener.onRefresh();
		}
	}

	public interface RefreshListener {
		void onRefresh();
	}

	public interface EnabledListener {
		void onEnabledChanged(boolean enabled);
	}
}
