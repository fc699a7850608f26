package x4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import app.components.CoreComponent;
import app.components.EngineComponent;
import com.zalnera.eviacam.init.AppStartup;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowLooper;

import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.view.CameraPreviewView;
import camera.CameraFrames;
import events.EventRegistrar;
import events.PointerClickCommand;
import org.greenrobot.eventbus.Subscribe;
import overlay.OverlayContainerView;
import testutil.ConnectedService;

/**
 * Camera frames through the program as it runs: App's component, A11yService connected (which
 * starts the engine and the camera), the tracker (libvisionpipeline stand-in) moving the pointer,
 * and a resting pointer dwell-clicking through the accessibility service.
 */
@RunWith(RobolectricTestRunner.class)
public class PointerFromFramesTest {
    private final List<PointF> positions = new ArrayList<>();
    private ConnectedService connected;
    private Camera camera;
    private int completed;

    @Before
    public void setUp() throws Exception {
        CameraFrames.addFrontCamera();
        connected = new ConnectedService().meetRequisites().connect();
        AppStartup startup = connected.entryPoint(EngineComponent.class).getInitState();
        assertTrue(startup.getEngine().isRunning());
        // EngineControl's listener pair is named the other way round, as the wizard steps call it:
        // removeMotionListener registers.
        startup.getEngine().removeMotionListener(event -> positions.add(new PointF(event.getX(), event.getY())));
        // The connection's component hands the engine the camera service AppStartup started.
        camera = CameraFrames.openedCamera(((CoreComponent) connected.holder().getComponent()).getImageRenderer());
    }

    private PointF frame(byte[] nv21) {
        positions.clear();
        shadowOf(camera).invokePreviewCallback(nv21);
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        // The system reports each dispatched gesture done, so the service's queue runs the next.
        List<ShadowAccessibilityService.GestureDispatch> gestures = shadowOf(connected.service).getGesturesDispatched();
        for (; completed < gestures.size(); completed++) {
            gestures.get(completed).callback().onCompleted(gestures.get(completed).description());
        }
        return positions.isEmpty() ? null : positions.get(positions.size() - 1);
    }

    @Test
    public void patchMovingLeftMovesPointerLeftThenRestingTaps() {
        PointF start = frame(CameraFrames.frameWithPatchAt(160));
        PointF moved = start;
        for (int i = 1; i < 8; i++) moved = frame(CameraFrames.frameWithPatchAt(160 - 4 * i));
        assertTrue(start + " -> " + moved, moved.x < start.x - 20 && Math.abs(moved.y - start.y) < 5);
        assertTrue(shadowOf(connected.service).getGesturesDispatched().isEmpty());
        PointF rest = rest(CameraFrames.frameWithPatchAt(132), 30, moved);
        List<ShadowAccessibilityService.GestureDispatch> taps = shadowOf(connected.service).getGesturesDispatched();
        assertEquals(1, taps.size());
        assertTapAt(rest, taps.get(0));
    }

    /** Frames of a resting patch, 100 ms apart; returns the pointer's last position. */
    private PointF rest(byte[] nv21, int frames, PointF last) {
        for (int i = 0; i < frames; i++) {
            SystemClock.sleep(100);
            PointF p = frame(nv21);
            if (p != null) last = p;
        }
        return last;
    }

    private static void assertTapAt(PointF point, ShadowAccessibilityService.GestureDispatch tap) {
        RectF at = new RectF();
        tap.description().getStroke(0).getPath().computeBounds(at, true);
        assertEquals(point.x, at.left, 1);
        assertEquals(point.y, at.top, 1);
    }

    @Test
    public void alwaysModeRepeatsTheClickOnTheFirstSpot() {
        PreferenceManager.getDefaultSharedPreferences(connected.app).edit().putString("consecutive_clicks_59", "1").commit();
        PointF rest = rest(CameraFrames.frameWithPatchAt(160), 25, frame(CameraFrames.frameWithPatchAt(160)));
        List<ShadowAccessibilityService.GestureDispatch> taps = shadowOf(connected.service).getGesturesDispatched();
        assertTrue(taps.size() + " taps", taps.size() >= 2);
        for (ShadowAccessibilityService.GestureDispatch tap : taps) assertTapAt(rest, tap);
    }

    /** Receives what the camera viewer posts when it is clicked. */
    public static class ViewerClicks {
        int count;

        @Subscribe
        public void onViewerClick(PointerClickCommand command) {
            count++;
        }
    }

    @Test
    public void dwellOnTheCameraViewerClicksTheViewer() {
        ViewerClicks clicks = new ViewerClicks();
        EventRegistrar.getInstance().register(clicks);
        // The patch rises, taking the pointer from the screen's centre up to the viewer at its top.
        PointF up = null;
        for (int y = 170; y >= 2; y -= 4) {
            PointF p = frame(CameraFrames.frameWithPatchAt(128, y));
            if (p != null) up = p;
        }
        CameraPreviewView viewer = (CameraPreviewView) connected.entryPoint(EngineComponent.class).getInitState().getEngineController().getCursor();
        assertTrue(up + " over the viewer", viewer.contains((int) up.x, (int) up.y));
        rest(CameraFrames.frameWithPatchAt(128, 2), 15, up);
        EventRegistrar.getInstance().unregister(clicks);
        assertEquals(1, clicks.count);
        assertTrue(shadowOf(connected.service).getGesturesDispatched().isEmpty());
    }

    /**
     * Not a test: -Dframes=pattern (a textured patch drifting left, then resting) or
     * -Dframes=<directory of images> runs the frames through camera, tracker and pointer and
     * prints each pointer position (see README).
     */
    @Test
    public void printPointer() {
        String frames = System.getProperty("frames");
        Assume.assumeNotNull(frames);
        List<byte[]> nv21 = new ArrayList<>();
        if (frames.equals("pattern")) {
            for (int i = 0; i < 40; i++) nv21.add(CameraFrames.frameWithPatchAt(200 - 4 * Math.min(i, 10)));
        } else {
            File[] files = new File(frames).listFiles();
            Arrays.sort(files);
            for (File f : files) {
                Mat bgr = Imgcodecs.imread(f.getPath());
                if (bgr.empty()) continue;
                Imgproc.resize(bgr, bgr, new Size(320, 240));
                Mat i420 = new Mat();
                Imgproc.cvtColor(bgr, i420, Imgproc.COLOR_BGR2YUV_I420);
                byte[] yuv = new byte[320 * 240 * 3 / 2], out = yuv.clone();
                i420.get(0, 0, yuv);
                System.arraycopy(yuv, 0, out, 0, 320 * 240);
                for (int i = 0; i < 320 * 240 / 4; i++) {
                    out[320 * 240 + 2 * i] = yuv[320 * 240 * 5 / 4 + i];
                    out[320 * 240 + 2 * i + 1] = yuv[320 * 240 + i];
                }
                nv21.add(out);
            }
        }
        for (byte[] nv : nv21) {
            SystemClock.sleep(100);
            int taps = shadowOf(connected.service).getGesturesDispatched().size();
            PointF p = frame(nv);
            if (p == null) continue;
            boolean tapped = shadowOf(connected.service).getGesturesDispatched().size() > taps;
            System.out.printf("pointer %.1f %.1f%s%n", p.x, p.y, tapped ? " click" : "");
        }
    }

    @Test
    public void customCursorBecomesThePointerImage() throws Exception {
        EngineComponent component = connected.entryPoint(EngineComponent.class);
        com.zalnera.eviacam.engine.cursor.CustomCursorTest.pickCursorFile();
        component.getCursorService().loadCustomCursor(com.zalnera.eviacam.engine.cursor.CustomCursorTest.PICKED);
        shadowOf(Looper.getMainLooper()).idle();
        OverlayContainerView overlay = component.getInitState().getEngine().getCameraOverlay();
        ImageView pointer = (ImageView) overlay.getChildAt(overlay.getChildCount() - 1);
        assertEquals(32, ((BitmapDrawable) pointer.getDrawable()).getBitmap().getWidth());
    }
}
