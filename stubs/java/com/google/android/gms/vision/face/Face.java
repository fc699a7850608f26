// Stand-in for Google Mobile Vision's Face (Play services' on-device face API, not available
// here): a face box with eye landmarks and eye-open probabilities (-1 when not computed).
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.List;

public class Face {
    private final PointF position;
    private final float width, height;
    private final List<Landmark> landmarks;
    private final float leftEyeOpen, rightEyeOpen;

    public Face(PointF position, float width, float height, List<Landmark> landmarks,
                float leftEyeOpen, float rightEyeOpen) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.landmarks = landmarks;
        this.leftEyeOpen = leftEyeOpen;
        this.rightEyeOpen = rightEyeOpen;
    }

    public PointF getPosition() { return position; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public List<Landmark> getLandmarks() { return landmarks; }

    public float getIsLeftEyeOpenProbability() { return leftEyeOpen; }

    public float getIsRightEyeOpenProbability() { return rightEyeOpen; }
}
