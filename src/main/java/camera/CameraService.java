/*
 * Runs an android.hardware.Camera session on a HandlerThread. start creates a SurfaceView for the
 * surface listeners and posts openCamera, which picks a camera by the preference, sets a preview
 * size and receives NV21 frames. Each frame is converted by OpenCV to RGBA and passed to the frame
 * processor, and the Mat it returns is drawn scaled on the SurfaceView's holder once that holder
 * exists. stop posts closeCamera to the same worker, so opening and closing run in order.
 */
package camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Opens the camera the settings choose (front by default), hands each preview frame, as an RGBA
 * Mat, to the frame processor on a worker thread and shows the frame it returns on the surface
 * listeners' surface. Reports when the camera is attached and when it is lost.
 */
@SuppressWarnings("deprecation")
public class CameraService {
    private static final String TAG = CameraService.class.getSimpleName();
    /**
     * The target preview size for chooseSize. The camera uses another size when none of its sizes
     * reaches this one.
     */
    private static final int PREVIEW_WIDTH = 320;
    private static final int PREVIEW_HEIGHT = 240;

    public interface Listener {
        /**
         * May return rgba itself or a new Mat. A new Mat is released after it is drawn, and rgba
         * is released in both cases.
         */
        Mat processFrame(Mat rgba);
    }

    public interface Callbacks {
        void onCameraAttached();

        void onCameraDetached();
    }

    private final Context context;
    private final UserPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * An insertion-ordered set, so a listener added twice gets the surface only once.
     */
    private final Set<CameraSurfaceListener> surfaceListeners = new LinkedHashSet<>();
    /**
     * Created by the first start and kept across stop, so the camera is always opened and closed
     * on this one thread.
     */
    private HandlerThread worker;
    private Handler workerHandler;
    private Callbacks callbacks;
    /** setFrameProcessor and addFrameListener fill the same slot, so each frame is processed once. */
    private volatile Listener frameProcessor;
    private Camera camera;
    private boolean started;
    /** The viewer's surface while it exists; the processed frames are drawn on it. */
    private volatile SurfaceHolder display;
    /**
     * Reused between frames and recreated only when the frame size changes.
     */
    private Bitmap shownBitmap;

    public CameraService(Context context, UserPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        // OpenCV's native code must be loaded before onPreviewFrame builds any Mat.
        nu.pattern.OpenCV.loadLocally();
    }

    public void setListener(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setSurfaceListener(CameraSurfaceListener listener) {
        // Replaces all listeners; passing null leaves none.
        surfaceListeners.clear();
        if (listener != null) surfaceListeners.add(listener);
    }

    public void addSurfaceListener(CameraSurfaceListener listener) {
        surfaceListeners.add(listener);
    }

    public void setFrameProcessor(Listener processor) {
        frameProcessor = processor;
    }

    public void addFrameListener(Listener listener) {
        frameProcessor = listener;
    }

    /** Opens the camera and starts the preview; does nothing while started. */
    public void start() {
        // started is set at once, so a second start before the camera opens is ignored.
        if (started) return;
        started = true;
        if (worker == null) {
            worker = new HandlerThread("camera-frames");
            worker.start();
            workerHandler = new Handler(worker.getLooper());
        }
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                display = holder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                display = null;
            }
        });
        for (CameraSurfaceListener l : surfaceListeners) l.setCameraSurface(surface);
        // Opening the camera on the worker makes its frame callbacks arrive on that thread's
        // looper, not on the main thread.
        workerHandler.post(this::openCamera);
    }

    public void stop() {
        // The views of a stopped engine get no more surfaces: each start registers its own.
        surfaceListeners.clear();
        if (!started) return;
        started = false;
        workerHandler.post(this::closeCamera);
    }

    private void openCamera() {
        // A stop may come before this runs. The check then keeps the camera closed, and it also
        // prevents opening the camera twice.
        if (!started || camera != null) return;
        try {
            camera = Camera.open(findCamera());
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open camera", e);
            camera = null;
        }
        // An open that fails, including one that throws RuntimeException, is reported as a detach.
        if (camera == null) {
            mainHandler.post(this::reportDetached);
            return;
        }
        Camera.Parameters params = camera.getParameters();
        Camera.Size size = chooseSize(params.getSupportedPreviewSizes());
        if (size != null) params.setPreviewSize(size.width, size.height);
        camera.setParameters(params);
        // On a camera error, the camera is closed where the error arrives and a detach is reported
        // on the main thread.
        camera.setErrorCallback((error, cam) -> {
            closeCamera();
            mainHandler.post(this::reportDetached);
        });
        camera.setPreviewCallback(this::onPreviewFrame);
        try {
            // The preview goes to a texture nobody shows: the viewer shows the processed frames.
            camera.setPreviewTexture(new SurfaceTexture(10));
        } catch (IOException e) {
            Log.e(TAG, "cannot set preview texture", e);
        }
        camera.startPreview();
        mainHandler.post(() -> {
            if (callbacks != null) callbacks.onCameraAttached();
        });
    }

    private void reportDetached() {
        if (callbacks != null) callbacks.onCameraDetached();
    }

    private int findCamera() {
        int facing = preferences.getCamera() == UserPreferences.CAMERA_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        // When no camera has the wanted facing, camera 0 is used.
        return 0;
    }

    /** The smallest preview size of at least 320x240, else the largest. */
    private static Camera.Size chooseSize(List<Camera.Size> sizes) {
        // For example, sizes 176x144, 640x480 and 320x240 give best 176x144 first, then 640x480 as
        // the first big one, then 320x240 as a smaller big one.
        Camera.Size best = null;
        if (sizes == null) return null;
        for (Camera.Size s : sizes) {
            boolean big = s.width >= PREVIEW_WIDTH && s.height >= PREVIEW_HEIGHT;
            if (best == null) best = s;
            else if (big && (best.width < PREVIEW_WIDTH || best.height < PREVIEW_HEIGHT
                    || s.width * s.height < best.width * best.height)) best = s;
            else if (!big && best.width * best.height < s.width * s.height
                    && (best.width < PREVIEW_WIDTH || best.height < PREVIEW_HEIGHT)) best = s;
        }
        return best;
    }

    /** Draws the frame, scaled, on the viewer's surface. */
    private void show(Mat frame) {
        SurfaceHolder holder = display;
        if (holder == null) return;
        // A new bitmap is made only on the first frame or when the returned frame's size changes.
        if (shownBitmap == null || shownBitmap.getWidth() != frame.cols() || shownBitmap.getHeight() != frame.rows()) {
            shownBitmap = Bitmap.createBitmap(frame.cols(), frame.rows(), Bitmap.Config.ARGB_8888);
        }
        Utils.matToBitmap(frame, shownBitmap);
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null when the surface cannot be drawn on, and the frame is then
        // dropped.
        if (canvas == null) return;
        canvas.drawBitmap(shownBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        holder.unlockCanvasAndPost(canvas);
    }

    private void closeCamera() {
        if (camera == null) return;
        // The preview callback is removed first, so no frame arrives while the camera is being
        // released.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /** An NV21 preview frame: converted to RGBA and handed to the frame processor. */
    private void onPreviewFrame(byte[] data, Camera cam) {
        Listener processor = frameProcessor;
        if (processor == null || data == null) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        // An NV21 frame holds width*height luma bytes plus half as many chroma bytes, so 320x240
        // needs 115200 bytes. Shorter buffers are skipped.
        if (data.length < size.width * size.height * 3 / 2) return;
        // One byte per element with height*3/2 rows (360 rows for a height of 240), the layout
        // that COLOR_YUV2RGBA_NV21 expects.
        Mat yuv = new Mat(size.height * 3 / 2, size.width, CvType.CV_8UC1);
        yuv.put(0, 0, data);
        Mat rgba = new Mat();
        Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21);
        yuv.release();
        Mat shown = processor.processFrame(rgba);
        show(shown);
        // Both Mats were made for this frame and nothing keeps them afterwards, so they are
        // released here.
        if (shown != rgba) shown.release();
        rgba.release();
    }
}
