package notification;

import android.graphics.PointF;

/** Receives the head motion of every processed frame; keeps the latest one. */
public class LastMotionHolder {
    private final PointF lastMotion = new PointF();

    public synchronized void update(PointF motion) {
        lastMotion.set(motion);
    }

    public synchronized void reset() {
        lastMotion.set(0, 0);
    }

    public synchronized void release() {
        reset();
    }
}
