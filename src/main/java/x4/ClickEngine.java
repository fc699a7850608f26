/*
 * Moves an overlay pointer from per-frame head motion and decides dwell clicks. updatePosition
 * smooths each frame's motion, scales it by the speed factor, acceleration and sensitivities once
 * it passes the threshold, clamps it to the display and posts the view move to the main looper. It
 * then runs the dwell: a click needs the pointer to stay within the dwell area for the dwell time,
 * clicking to be enabled, voice not to be blocking it, and the callbacks to accept the point.
 * start, stop, enablePointer and disablePointer post visibility changes; release also drops the
 * cursor listener and removes the view. Settings are read from UserPreferences on each frame.
 */
package x4;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.eviacam.engine.cursor.CursorService;

import app.accessibility.MouseCallbacks;
import app.components.CoreComponent;
import app.state.ObserveAppState;
import app.voice.VoiceStateNotifier;
import camera.UserPreferences;
import dagger.hilt.EntryPoints;
import overlay.OverlayContainerView;
import pointer.CursorImage;

/**
 * The on-screen pointer: integrates the head motion of each frame into a position (sensitivity,
 * acceleration, smoothing and threshold from the settings), draws the cursor image there and runs
 * the dwell click: a pointer that rests within the dwell area for the dwell time clicks once (again
 * and again with consecutive clicks). Reports every position to the callbacks.
 */
public class ClickEngine {
    /** Above every other view of the overlay (the pointer menu is 15). */
    private static final int POINTER_Z_ORDER = 16;

    private final MouseCallbacks callbacks;
    private final CursorService cursorService;
    private final UserPreferences preferences;
    /** While voice commands run, "voice commands disable dwell click" keeps the dwell from clicking. */
    private final VoiceStateNotifier voiceState;
    private final OverlayContainerView overlay;
    private final ImageView pointerView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Screen position in pixels, kept within 0 and the display size minus one.
     */
    private final PointF position = new PointF();
    /**
     * Exponentially smoothed motion, carried from frame to frame.
     */
    private final PointF smoothed = new PointF();
    private final PointF dwellCenter = new PointF();
    private long dwellStart;
    /**
     * Set after a single click, so no further click happens until the pointer leaves the dwell
     * area.
     */
    private boolean clickedHere;
    private boolean consecutiveClicks;
    private float speedFactor = 1f;
    /**
     * Volatile so that a change made on one thread is seen by another.
     */
    private volatile boolean pointerEnabled = true;
    private volatile boolean clickEnabled = true;
    private boolean started;

    public ClickEngine(ObserveAppState appState, OverlayContainerView overlay, MouseCallbacks callbacks,
                       CursorService cursorService) {
        this.overlay = overlay;
        this.callbacks = callbacks;
        this.cursorService = cursorService;
        Context context = overlay.getContext();
        this.preferences = new UserPreferences(context);
        // Requires the app state to already hold a value with a component when the engine is
        // built.
        this.voiceState = EntryPoints.get(appState.observe().getValue().getComponent(), CoreComponent.class).getVoiceState();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The pointer starts at the screen centre: 1080 by 1920 gives (540, 960). The dwell area
        // is centred on the same point.
        position.set(metrics.widthPixels / 2f, metrics.heightPixels / 2f);
        dwellCenter.set(position);
        pointerView = new ImageView(context);
        // The pointer stays hidden until start() is called.
        pointerView.setVisibility(View.INVISIBLE);
        showCursor(cursorService.getCursor());
        // Cursor changes are posted to the main looper so that the view is changed there.
        cursorService.setListener(cursor -> mainHandler.post(() -> showCursor(cursor)));
        overlay.addOrderedWithParams(pointerView, POINTER_Z_ORDER,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    private void showCursor(CursorImage cursor) {
        pointerView.setImageDrawable(cursor.getDrawable());
        movePointerView();
    }

    /**
     * Translation is the position minus the cursor hotspot minus the overlay's screen origin.
     * Position (540, 960), hotspot (8, 4) and origin (0, 63) give (532, 893).
     */
    private void movePointerView() {
        Point hotspot = cursorService.getCursor().getHotspot();
        int[] origin = new int[2];
        overlay.getLocationOnScreen(origin);
        pointerView.setTranslationX(position.x - hotspot.x - origin[0]);
        pointerView.setTranslationY(position.y - hotspot.y - origin[1]);
    }

    public void start() {
        started = true;
        // Restarts the dwell timer, so time spent before start does not count towards a click.
        dwellStart = SystemClock.uptimeMillis();
        mainHandler.post(() -> pointerView.setVisibility(pointerEnabled ? View.VISIBLE : View.INVISIBLE));
    }

    public void stop() {
        started = false;
        mainHandler.post(() -> pointerView.setVisibility(View.INVISIBLE));
    }

    public void release() {
        stop();
        cursorService.setListener(null);
        mainHandler.post(() -> overlay.removeView(pointerView));
    }

    public void setConsecutiveClicks(boolean enabled) { consecutiveClicks = enabled; }

    public void setSpeedFactor(float factor) { speedFactor = factor; }

    public void enablePointer() {
        pointerEnabled = true;
        // Shows the pointer only while started; disablePointer hides it either way.
        if (started) mainHandler.post(() -> pointerView.setVisibility(View.VISIBLE));
    }

    public void disablePointer() {
        pointerEnabled = false;
        mainHandler.post(() -> pointerView.setVisibility(View.INVISIBLE));
    }

    public void enableClick() { clickEnabled = true; }

    public void disableClick() { clickEnabled = false; }

    public boolean isPointerEnabled() { return pointerEnabled; }

    public boolean isClickEnabled() { return clickEnabled; }

    /** One frame's head motion (pixels of the camera image). */
    public void updatePosition(PointF motion) {
        // While the pointer is disabled, the whole frame is ignored, dwell included.
        if (!pointerEnabled) return;
        // Smoothing 0 gives alpha 1, which applies no smoothing; smoothing 3 gives 0.25, so each
        // frame moves the smoothed value a quarter of the way towards the new motion.
        float alpha = 1f / (1 + preferences.getMotionSmoothing());
        smoothed.set(smoothed.x + alpha * (motion.x - smoothed.x), smoothed.y + alpha * (motion.y - smoothed.y));
        float length = (float) Math.hypot(smoothed.x, smoothed.y);
        // The threshold is in tenths of a pixel: 5 needs a length of at least 0.5. Below it the
        // pointer stays put, but the dwell below still runs.
        if (length >= preferences.getMotionThreshold() / 10f) {
            // Acceleration 2 with length 5 gives 1 + 2 * 5 / 10 = 2.
            float accel = 1 + preferences.getAcceleration() * length / 10f;
            float gain = speedFactor * accel;
            DisplayMetrics metrics = overlay.getResources().getDisplayMetrics();
            // Smoothed x 5, gain 2 and sensitivity 10 move the pointer by 5 * 2 * 10 / 5 = 20
            // pixels.
            position.x = clamp(position.x + smoothed.x * gain * preferences.getHorizontalSensitivity() / 5f, metrics.widthPixels - 1);
            position.y = clamp(position.y + smoothed.y * gain * preferences.getVerticalSensitivity() / 5f, metrics.heightPixels - 1);
        }
        mainHandler.post(this::movePointerView);

        long now = SystemClock.uptimeMillis();
        float area = preferences.getDwellArea();
        // The dwell area is a radius in pixels. Leaving it re-centres the dwell, restarts its
        // timer and allows a click again.
        if (Math.hypot(position.x - dwellCenter.x, position.y - dwellCenter.y) > area) {
            dwellCenter.set(position);
            dwellStart = now;
            clickedHere = false;
        }
        // The dwell time is in tenths of a second: 10 means 1000 ms.
        boolean click = clickEnabled && !clickedHere && !(voiceState.isEnabled() && preferences.getVoiceCommandsDisableDwellClick())
                && now - dwellStart >= preferences.getDwellTime() * 100L
                && callbacks.isTouchAccepted(new PointF(position.x, position.y));
        // The callbacks get every frame's position, with the click flag set only on the frame that
        // clicks.
        callbacks.onCursorMotion(new PointF(position.x, position.y), click);
        if (click) {
            // With consecutive clicks, the timer restarts, so another click follows after a
            // further dwell time. Otherwise the pointer clicks once per place.
            if (consecutiveClicks) dwellStart = now; else clickedHere = true;
        }
    }

    private static float clamp(float value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
