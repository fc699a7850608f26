package detection;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;

import camera.UserPreferences;

/**
 * Shared face state: fed by the tracker (face found, face area, frame size) and by the face
 * detector (eye positions and eye-closure triggers); read by the engine and the camera viewer.
 */
public class FaceDetectionModel {
    public enum FaceState { FACE_DETECTED, FACE_FADING_OUT, FACE_DETECTION_TIMED_OUT, FACE_NOT_DETECTED }

    /**
     * A face not seen for longer than this is shown as fading out, for as long again (one period
     * of the viewer's 500 ms blink); then it is not detected until the timeout.
     */
    private static final long FADING_OUT_MS = 500;

    private final UserPreferences preferences;
    private volatile long startTime;
    private volatile long lastStartUptime;
    private volatile long lastFaceUptime = -1;
    private final Point imageSize = new Point(1, 1);
    private final Rect faceArea = new Rect();
    private final PointF leftEye = new PointF();
    private final PointF rightEye = new PointF();
    private volatile boolean leftFound, rightFound, leftTriggered, rightTriggered;
    private boolean debugMode;

    public FaceDetectionModel(UserPreferences preferences) {
        this.preferences = preferences;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        lastStartUptime = SystemClock.uptimeMillis();
        lastFaceUptime = -1;
    }

    public long getStartTime() { return startTime; }

    /** The face detector (eye closure click) runs only when the user turned it on. */
    public boolean isDetectionEnabled() { return preferences.getExperimentalGestureClick(); }

    public void onFaceDetected() { lastFaceUptime = SystemClock.uptimeMillis(); }

    public FaceState getState() {
        long now = SystemClock.uptimeMillis();
        long timeoutMs = preferences.getTimeWithoutDetection() * 1000L;
        long seen = lastFaceUptime;
        if (seen < 0) {
            return now - lastStartUptime >= timeoutMs
                    ? FaceState.FACE_DETECTION_TIMED_OUT : FaceState.FACE_NOT_DETECTED;
        }
        long elapsed = now - seen;
        if (elapsed <= FADING_OUT_MS) return FaceState.FACE_DETECTED;
        if (elapsed >= timeoutMs) return FaceState.FACE_DETECTION_TIMED_OUT;
        return elapsed <= 2 * FADING_OUT_MS ? FaceState.FACE_FADING_OUT : FaceState.FACE_NOT_DETECTED;
    }

    public FaceState faceState() { return getState(); }

    public synchronized void setFrameSize(int width, int height) { imageSize.set(width, height); }

    public synchronized Point imageSize() { return new Point(imageSize); }

    public synchronized void setFaceArea(Rect rect) { faceArea.set(rect); }

    public synchronized void setLeftEye(float x, float y) { leftEye.set(x, y); }

    public void setLeftEyeFound(boolean found) { leftFound = found; }

    public synchronized void setRightEye(float x, float y) { rightEye.set(x, y); }

    public void setRightEyeFound(boolean found) { rightFound = found; }

    public void setLeftTriggered(boolean triggered) { leftTriggered = triggered; }

    public void setRightTriggered(boolean triggered) { rightTriggered = triggered; }

    public synchronized PointF getLeftEye() { return new PointF(leftEye.x, leftEye.y); }

    public synchronized PointF getRightEye() { return new PointF(rightEye.x, rightEye.y); }

    public boolean leftEyeOpened() { return leftFound && !leftTriggered; }

    public boolean rightEyeOpened() { return rightFound && !rightTriggered; }

    public boolean isLeftEyeClosed() { return leftTriggered; }

    public boolean isRightEyeClosed() { return rightTriggered; }

    public boolean isDebugMode() { return debugMode; }
}
