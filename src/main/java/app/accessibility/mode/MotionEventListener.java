package app.accessibility.mode;

import android.view.MotionEvent;

/**
 * Callbacks related to cursor position
 */
public interface MotionEventListener {
    /**
     * Called when the cursor moves
     * @param event the current cursor position
     */
    void onCursorEvent (MotionEvent event);
}
