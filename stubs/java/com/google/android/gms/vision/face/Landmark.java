// Stand-in for Google Mobile Vision's face Landmark (Play services' on-device face API, not
// available here): type 4 is the left eye, 10 the right eye.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public class Landmark {
    public static final int LEFT_EYE = 4;
    public static final int RIGHT_EYE = 10;
    private final int type;
    private final PointF position;

    public Landmark(PointF position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getType() { return type; }

    public PointF getPosition() { return position; }
}
