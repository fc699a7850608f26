// Stand-in for Google Mobile Vision's FaceDetector (Play services' on-device face API, not
// available here): finds faces with OpenCV's Haar cascades from Debian's opencv-data (face:
// R.raw.haarcascade, eyes: R.raw.haarcascade_eye). An eye not found in the upper half of the face
// reads as closed (open probability 0), a found one as open (1).
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import com.zalnera.eva_facial_mouse.R;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.objdetect.CascadeClassifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.vision.Frame;

public class FaceDetector {
    public static final int ALL_LANDMARKS = 1;
    public static final int ALL_CLASSIFICATIONS = 1;
    public static final int FAST_MODE = 0;
    private static final String TAG = "FaceDetector";
    private final CascadeClassifier faceCascade;
    private final CascadeClassifier eyeCascade;
    private final boolean landmarks, classification, prominentOnly;
    private final float minFaceSize;
    private LargestFaceFocusingProcessor processor;

    private FaceDetector(Builder b) {
        nu.pattern.OpenCV.loadLocally();
        faceCascade = load(b.context, R.raw.haarcascade);
        eyeCascade = load(b.context, R.raw.haarcascade_eye);
        landmarks = b.landmarkType == ALL_LANDMARKS;
        classification = b.classificationType == ALL_CLASSIFICATIONS;
        prominentOnly = b.prominentFaceOnly;
        minFaceSize = b.minFaceSize;
    }

    private static CascadeClassifier load(Context context, int rawId) {
        try {
            File file = File.createTempFile("cascade", ".xml", context.getCacheDir());
            try (InputStream in = context.getResources().openRawResource(rawId);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            }
            CascadeClassifier cascade = new CascadeClassifier(file.getAbsolutePath());
            file.delete();
            return cascade.empty() ? null : cascade;
        } catch (IOException e) {
            Log.e(TAG, "cannot load cascade", e);
            return null;
        }
    }

    /**
     * True when both cascades loaded; the library's reports whether its native detector is ready.
     */
    public boolean isOperational() {
        return faceCascade != null && eyeCascade != null;
    }

    public void setProcessor(LargestFaceFocusingProcessor processor) {
        this.processor = processor;
    }

    /**
     * Frees nothing of OpenCV and only ends the processor's tracking; the library's release also
     * frees the detector's native resources.
     */
    public void release() {
        if (processor != null) processor.release();
    }

    public void receiveFrame(Frame frame) {
        if (!isOperational() || processor == null) return;
        Bitmap bitmap = frame.getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] luma = new byte[w * h];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            luma[i] = (byte) ((((c >> 16) & 0xff) * 77 + ((c >> 8) & 0xff) * 150 + (c & 0xff) * 29) >> 8);
        }
        Mat gray = new Mat(h, w, CvType.CV_8UC1);
        gray.put(0, 0, luma);
        // setMinFaceSize counts only when prominent-face-only is set, otherwise a tenth of the
        // shorter side is used (48 px for 640x480); the library always applies it.
        int minSide = (int) (Math.min(w, h) * (prominentOnly ? minFaceSize : 0.1f));
        MatOfRect found = new MatOfRect();
        faceCascade.detectMultiScale(gray, found, 1.1, 3, 0, new Size(minSide, minSide), new Size());
        List<Face> faces = new ArrayList<>();
        for (Rect r : found.toArray()) faces.add(describe(gray, r));
        processor.receiveDetections(faces);
        gray.release();
    }

    private Face describe(Mat gray, Rect face) {
        List<Landmark> marks = new ArrayList<>();
        float left = -1, right = -1;
        if (landmarks || classification) {
            // Eyes are searched in the upper half; the subject's left eye is on the image's right.
            Rect upper = new Rect(face.x, face.y, face.width, face.height / 2);
            MatOfRect eyes = new MatOfRect();
            eyeCascade.detectMultiScale(gray.submat(upper), eyes, 1.1, 3, 0,
                    new Size(face.width / 8.0, face.width / 8.0), new Size(face.width / 2.0, face.width / 2.0));
            boolean leftFound = false, rightFound = false;
            for (Rect e : eyes.toArray()) {
                PointF center = new PointF(upper.x + e.x + e.width / 2f, upper.y + e.y + e.height / 2f);
                boolean isLeft = center.x > face.x + face.width / 2f;
                if (isLeft && !leftFound) {
                    leftFound = true;
                    if (landmarks) marks.add(new Landmark(center, Landmark.LEFT_EYE));
                } else if (!isLeft && !rightFound) {
                    rightFound = true;
                    if (landmarks) marks.add(new Landmark(center, Landmark.RIGHT_EYE));
                }
            }
            if (classification) {
                // The library estimates a probability anywhere from 0 to 1; here it is only ever
                // one of those two ends.
                left = leftFound ? 1f : 0f;
                right = rightFound ? 1f : 0f;
            }
        }
        return new Face(new PointF(face.x, face.y), face.width, face.height, marks, left, right);
    }

    public static class Builder {
        private final Context context;
        private int landmarkType, classificationType, mode;
        private boolean tracking, prominentFaceOnly;
        private float minFaceSize = 0.1f;

        public Builder(Context context) { this.context = context; }

        public Builder setLandmarkType(int type) { landmarkType = type; return this; }

        public Builder setClassificationType(int type) { classificationType = type; return this; }

        /**
         * Tracking and mode are stored but never read; in the library they change tracking and
         * speed.
         */
        public Builder setTrackingEnabled(boolean enabled) { tracking = enabled; return this; }

        public Builder setMode(int mode) { this.mode = mode; return this; }

        public Builder setProminentFaceOnly(boolean prominent) { prominentFaceOnly = prominent; return this; }

        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }

        public FaceDetector build() { return new FaceDetector(this); }
    }
}
