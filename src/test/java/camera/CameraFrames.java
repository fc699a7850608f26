package camera;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Random;

/** Test frames for the camera: NV21 preview frames with a textured patch, and the opened camera. */
public class CameraFrames {
    static final int W = 320, H = 240;

    /** An NV21 frame: flat grey with a 64x64 noise patch whose left edge is at x. */
    public static byte[] frameWithPatchAt(int x) {
        return frameWithPatchAt(x, 88);
    }

    /** The same with the patch's top edge at y. */
    public static byte[] frameWithPatchAt(int x, int y) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 100);
        Random random = new Random(7);
        for (int py = 0; py < 64; py++)
            for (int px = 0; px < 64; px++) nv21[(y + py) * W + x + px] = (byte) random.nextInt(256);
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
}
