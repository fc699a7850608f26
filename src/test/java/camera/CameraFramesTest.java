package camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;

import com.zalnera.eviacam.engine.vision.VisionPipeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Camera preview frames reach the frame processor as RGBA Mats, and the tracker sees the motion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraFramesTest {
    static final int W = 320, H = 240;

    /** An NV21 frame: flat grey with a 64x64 noise patch whose left edge is at x. */
    public static byte[] frameWithPatchAt(int x) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 100);
        Random random = new Random(7);
        for (int py = 0; py < 64; py++)
            for (int px = 0; px < 64; px++) nv21[(88 + py) * W + x + px] = (byte) random.nextInt(256);
        java.util.Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        return nv21;
    }

    /** Runs the camera worker and main loopers, then returns the camera the service opened. */
    public static Camera openedCamera(CameraService service) throws Exception {
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        Field field = CameraService.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(service);
    }

    public static void addFrontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    @Test
    public void patchMovingLeftGivesMotionToTheLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionPipeline.initialize(app);
        addFrontCamera();
        CameraService service = new CameraService(app, new CameraController(app));
        List<Float> motionX = new ArrayList<>();
        service.setFrameProcessor(rgba -> {
            VisionPipeline.InParams in = new VisionPipeline.InParams();
            VisionPipeline.OutParams out = new VisionPipeline.OutParams();
            in.imagePtr = rgba.getNativeObjAddr();
            VisionPipeline.processFrame(in, out);
            assertTrue(rgba.cols() == W && rgba.channels() == 4);
            motionX.add(out.motionVector.x);
            return rgba;
        });
        service.start();
        Camera camera = openedCamera(service);
        for (int i = 0; i < 5; i++) shadowOf(camera).invokePreviewCallback(frameWithPatchAt(160 - 5 * i));
        assertTrue(motionX.toString(), motionX.size() == 5 && motionX.get(0) == 0);
        for (int i = 1; i < 5; i++) assertTrue(motionX.toString(), Math.abs(motionX.get(i) + 5) < 1);
        service.stop();
    }
}
