package x4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import com.zalnera.eviacam.engine.cursor.CursorService;
import com.zalnera.eviacam.engine.cursor.CursorServiceFactory;
import com.zalnera.eviacam.engine.vision.VisionPipeline;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.accessibility.MouseCallbacks;
import camera.CameraController;
import camera.CameraFrames;
import camera.CameraService;
import overlay.OverlayContainerView;
import overlay.OverlayManager;

/** Camera frames through the tracker move the on-screen pointer; a resting pointer clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointerFromFramesTest {
    public static class Service extends AccessibilityService {
        @Override public void onAccessibilityEvent(AccessibilityEvent event) { }
        @Override public void onInterrupt() { }
    }

    private final List<PointF> positions = new ArrayList<>();
    private final List<PointF> clicks = new ArrayList<>();
    private OverlayContainerView overlay;
    private ClickEngine clickEngine;
    private Camera camera;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        overlay = new OverlayContainerView(new OverlayManager(Robolectric.setupService(Service.class), true, false));
        clickEngine = new ClickEngine(null, overlay, new MouseCallbacks() {
            @Override public boolean isTouchAccepted(PointF point) { return true; }
            @Override public void onCursorMotion(PointF point, boolean clicked) {
                positions.add(point);
                if (clicked) clicks.add(point);
            }
        }, CursorServiceFactory.create(app));
        clickEngine.start();
        VisionPipeline.initialize(app);
        CameraFrames.addFrontCamera();
        CameraService cameraService = new CameraService(app, new CameraController(app));
        cameraService.setFrameProcessor(rgba -> {
            VisionPipeline.InParams in = new VisionPipeline.InParams();
            VisionPipeline.OutParams out = new VisionPipeline.OutParams();
            in.imagePtr = rgba.getNativeObjAddr();
            VisionPipeline.processFrame(in, out);
            clickEngine.updatePosition(out.motionVector);
            return rgba;
        });
        cameraService.start();
        camera = CameraFrames.openedCamera(cameraService);
    }

    @Test
    public void patchMovingLeftMovesPointerLeftThenRestingClicks() {
        for (int i = 0; i < 8; i++) shadowOf(camera).invokePreviewCallback(CameraFrames.frameWithPatchAt(160 - 4 * i));
        PointF start = positions.get(0);
        PointF moved = positions.get(positions.size() - 1);
        assertTrue(start + " -> " + moved, moved.x < start.x - 20 && Math.abs(moved.y - start.y) < 5);
        assertTrue(clicks.isEmpty());
        for (int i = 0; i < 20; i++) {
            SystemClock.sleep(100);
            shadowOf(camera).invokePreviewCallback(CameraFrames.frameWithPatchAt(132));
        }
        assertEquals(1, clicks.size());
        assertTrue(clicks.get(0).x < start.x - 20);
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
        for (byte[] frame : nv21) {
            SystemClock.sleep(100);
            positions.clear();
            shadowOf(camera).invokePreviewCallback(frame);
            PointF p = positions.get(0);
            System.out.printf("pointer %.1f %.1f%s%n", p.x, p.y, clicks.contains(p) ? " click" : "");
        }
    }

    @Test
    public void customCursorBecomesThePointerImage() throws Exception {
        CursorService cursors = CursorServiceFactory.create(RuntimeEnvironment.getApplication());
        ClickEngine engine = new ClickEngine(null, overlay, (MouseCallbacks) null, cursors);
        com.zalnera.eviacam.engine.cursor.CustomCursorTest.pickCursorFile();
        cursors.loadCustomCursor(com.zalnera.eviacam.engine.cursor.CustomCursorTest.PICKED);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView pointer = (ImageView) overlay.getChildAt(overlay.getChildCount() - 1);
        assertEquals(32, ((BitmapDrawable) pointer.getDrawable()).getBitmap().getWidth());
    }
}
