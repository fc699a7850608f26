package frames;

import org.opencv.core.Mat;

/** Consumes one RGBA camera frame and returns the frame to show. */
public interface FrameProcessor {
    Mat processFrame(Mat rgba);
}
