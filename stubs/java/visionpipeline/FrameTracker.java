// Stand-in for the work of libvisionpipeline, the app's native face/motion tracker (not in the
// repo): stubs/native/visionpipeline.c forwards VisionPipeline's native methods here. Written on
// OpenCV's Java API: the face is found with the Haar cascade initJni receives, and the motion
// vector is the median optical flow (Lucas-Kanade) of up to 15 corners of the face area (the
// centre of the frame before any face is found) from the previous frame to this one.
package visionpipeline;

import com.zalnera.eviacam.engine.vision.VisionPipeline;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;
import org.opencv.video.Video;

import java.lang.reflect.Field;
import java.util.Arrays;

public class FrameTracker {
    private static final int MAX_CORNERS = 15;
    private static CascadeClassifier faceCascade;
    private static Mat previousGray;
    private static Rect area;

    public static synchronized void init(String cascadePath) {
        nu.pattern.OpenCV.loadLocally();
        CascadeClassifier cascade = new CascadeClassifier(cascadePath);
        faceCascade = cascade.empty() ? null : cascade;
        previousGray = null;
        area = null;
    }

    public static synchronized void processFrame(VisionPipeline.InParams in, VisionPipeline.OutParams out) {
        nu.pattern.OpenCV.loadLocally();
        Mat frame = wrap(in.imagePtr);
        Mat gray = new Mat();
        try {
            int code = frame.channels() == 4 ? Imgproc.COLOR_RGBA2GRAY : Imgproc.COLOR_RGB2GRAY;
            if (frame.channels() == 1) frame.copyTo(gray); else Imgproc.cvtColor(frame, gray, code);
            if (previousGray != null && !previousGray.size().equals(gray.size())) {
                previousGray.release();
                previousGray = null;
                area = null;
            }
            if (area == null) area = new Rect(gray.cols() / 4, gray.rows() / 4, gray.cols() / 2, gray.rows() / 2);

            double dx = 0, dy = 0;
            int valid = 0;
            if (previousGray != null) {
                MatOfPoint found = new MatOfPoint();
                Imgproc.goodFeaturesToTrack(previousGray.submat(area), found, MAX_CORNERS, 0.01, 3);
                Point[] corners = found.toArray();
                for (Point p : corners) { p.x += area.x; p.y += area.y; }
                if (corners.length > 0) {
                    MatOfPoint2f from = new MatOfPoint2f(corners);
                    MatOfPoint2f to = new MatOfPoint2f();
                    MatOfByte status = new MatOfByte();
                    Video.calcOpticalFlowPyrLK(previousGray, gray, from, to, status, new MatOfFloat());
                    Point[] moved = to.toArray();
                    byte[] ok = status.toArray();
                    double[] xs = new double[moved.length], ys = new double[moved.length];
                    for (int i = 0; i < moved.length; i++) {
                        if (ok[i] == 0) continue;
                        xs[valid] = moved[i].x - corners[i].x;
                        ys[valid] = moved[i].y - corners[i].y;
                        out.corners[valid].set((float) moved[i].x, (float) moved[i].y);
                        valid++;
                    }
                    dx = median(xs, valid);
                    dy = median(ys, valid);
                }
            }
            out.validCornersCount = valid;
            out.motionVector.set((float) dx, (float) dy);

            // The tracked area follows the motion, and jumps to the face when the cascade finds one.
            area = clamp(new Rect((int) Math.round(area.x + dx), (int) Math.round(area.y + dy), area.width, area.height), gray);
            out.faceDetected = false;
            if (in.enableFaceDetection && faceCascade != null) {
                MatOfRect faces = new MatOfRect();
                int min = Math.min(gray.cols(), gray.rows()) / 5;
                faceCascade.detectMultiScale(gray, faces, 1.1, 3, 0, new Size(min, min), new Size());
                Rect largest = null;
                for (Rect r : faces.toArray()) if (largest == null || r.area() > largest.area()) largest = r;
                if (largest != null) {
                    area = clamp(largest, gray);
                    out.faceDetected = true;
                }
            }
            out.faceArea.set(area.x, area.y, area.x + area.width, area.y + area.height);

            if (previousGray != null) previousGray.release();
            previousGray = gray;
        } finally {
            unwrap(frame);
        }
    }

    public static void drawCross(long image, int x, int y, int width, int height, int color) {
        Mat frame = wrap(image);
        try {
            Scalar c = new Scalar((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff, (color >>> 24) & 0xff);
            Imgproc.line(frame, new Point(x - width / 2.0, y), new Point(x + width / 2.0, y), c, 2);
            Imgproc.line(frame, new Point(x, y - height / 2.0), new Point(x, y + height / 2.0), c, 2);
        } finally {
            unwrap(frame);
        }
    }

    private static double median(double[] values, int count) {
        if (count == 0) return 0;
        double[] v = Arrays.copyOf(values, count);
        Arrays.sort(v);
        return count % 2 == 1 ? v[count / 2] : (v[count / 2 - 1] + v[count / 2]) / 2;
    }

    private static Rect clamp(Rect r, Mat m) {
        int w = Math.max(8, Math.min(r.width, m.cols())), h = Math.max(8, Math.min(r.height, m.rows()));
        int x = Math.max(0, Math.min(r.x, m.cols() - w)), y = Math.max(0, Math.min(r.y, m.rows() - h));
        return new Rect(x, y, w, h);
    }

    /** A Java view of the caller's frame; unwrap() keeps its finalizer from freeing the frame. */
    private static Mat wrap(long address) {
        return new Mat(address);
    }

    private static void unwrap(Mat view) {
        try {
            Field f = Mat.class.getField("nativeObj");
            f.setAccessible(true);
            f.setLong(view, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
