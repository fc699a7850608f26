/*
 * Converts OpenCV frames to bitmaps and feeds them to a face detector. The detector's largest-face
 * processor passes results to a FaceTrackingCallback built around the given listener. One bitmap
 * is reused across frames, the detector is rebuilt whenever the frame size changes, and release
 * frees the detector.
 */
package facedetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor;
import detection.FaceDetectionModel;
import com.google.android.gms.vision.Frame;

public class FaceFrameProcessor {

    private static final String TAG = "FaceFrameProcessor";
    private final Context context;
    private final FaceDetectionModel resultListener;
    private FaceDetector detector;

    private Bitmap frameBitmap;

    public FaceFrameProcessor(Context context, FaceDetectionModel resultListener) {
        this.context = context;
        this.resultListener = resultListener;
        // createDetector reads resultListener, so that field must be assigned before this call.
        detector = createDetector(context);

        // A 2x2 bitmap makes the first frame of any other size take the rebuild path in
        // processFrame.
        frameBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
    }

    private FaceDetector createDetector(Context context) {
        FaceDetector detector = new FaceDetector.Builder(context)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setTrackingEnabled(true)
                .setMode(FaceDetector.FAST_MODE)
                .setProminentFaceOnly(true)
                .setMinFaceSize(0.35f)
                .build();

        FaceTrackingCallback callback = new FaceTrackingCallback(context, resultListener);
        detector.setProcessor(new LargestFaceFocusingProcessor.Builder(detector, callback).build());

        // A detector that is not yet operational is still returned; only a warning is logged.
        if (!detector.isOperational()) {
            Log.w(TAG, "Face detector dependencies are not yet available.");
        }
        return detector;
    }

    public void release() {
        detector.release();
    }

    public void processFrame(Mat frame) {
        if (frameBitmap.getWidth() != frame.cols()
                || frameBitmap.getHeight() != frame.rows()) {
            // Rebuilding also creates a new FaceTrackingCallback, so eye-closure state from
            // earlier frames is discarded along with the old detector.
            detector.release();
            detector = createDetector(this.context);
            frameBitmap.recycle();
            frameBitmap = Bitmap.createBitmap(frame.cols(), frame.rows(), Bitmap.Config.ARGB_8888);
        }

        // matToBitmap needs the bitmap to match the Mat's dimensions, which the size check above
        // guarantees.
        Utils.matToBitmap(frame, frameBitmap);

        Frame cameraFrame = new Frame.Builder()
                .setBitmap(frameBitmap)
                .build();

        detector.receiveFrame(cameraFrame);
    }
}
