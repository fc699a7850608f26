// Stand-in for Google Mobile Vision's Detector (Play services' on-device face API, not available
// here): the detections of one frame.
package com.google.android.gms.vision;

import java.util.List;

public class Detector {
    public static class Detections<T> {
        private final List<T> items;

        public Detections(List<T> items) { this.items = items; }

        public List<T> getDetectedItems() { return items; }
    }
}
