/*
 * One volatile flag, flipped by toggle() and read by isRestMode() and isActive() alike; each flip
 * is pushed to every registered listener.
 */
package detection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Rest mode state: while active only the menu and the camera viewer accept clicks. */
public class RestModeController {
    public interface RestModeListener {
        void onRestModeChanged(boolean enabled);
    }

    /**
     * Copy-on-write, so toggle() loops over a snapshot and listeners may add or remove listeners
     * inside their callback.
     */
    private final List<RestModeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean restMode;

    public void addListener(RestModeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RestModeListener listener) {
        listeners.remove(listener);
    }

    public boolean isRestMode() {
        return restMode;
    }

    public boolean isActive() {
        return restMode;
    }

    public void toggle() {
        restMode = !restMode;
        for (RestModeListener l : listeners) l.onRestModeChanged(restMode);
    }
}
