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

import camera.CameraFrames;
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
        return positions.isEmpty() ? null : positions.get(positions.size() - 1);
    }

    @Test
    public void patchMovingLeftMovesPointerLeftThenRestingTaps() {
        PointF start = frame(CameraFrames.frameWithPatchAt(160));
        PointF moved = start;
        for (int i = 1; i < 8; i++) moved = frame(CameraFrames.frameWithPatchAt(160 - 4 * i));
        assertTrue(start + " -> " + moved, moved.x < start.x - 20 && Math.abs(moved.y - start.y) < 5);
        assertTrue(shadowOf(connected.service).getGesturesDispatched().isEmpty());
        PointF rest = moved;
        for (int i = 0; i < 30; i++) {
            SystemClock.sleep(100);
            PointF p = frame(CameraFrames.frameWithPatchAt(132));
            if (p != null) rest = p;
        }
        List<ShadowAccessibilityService.GestureDispatch> taps = shadowOf(connected.service).getGesturesDispatched();
        assertEquals(1, taps.size());
        RectF at = new RectF();
        taps.get(0).description().getStroke(0).getPath().computeBounds(at, true);
        assertEquals(rest.x, at.left, 1);
        assertEquals(rest.y, at.top, 1);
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
