// Stand-in for Google Mobile Vision's LargestFaceFocusingProcessor (Play services' on-device face
// API, not available here): hands the largest face of each frame to one tracker.
package com.google.android.gms.vision.face;

import java.util.List;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;

public class LargestFaceFocusingProcessor {
    private final Tracker<Face> tracker;
    private boolean tracking;
    private int nextId;

    private LargestFaceFocusingProcessor(Tracker<Face> tracker) {
        this.tracker = tracker;
    }

    void receiveDetections(List<Face> faces) {
        Detector.Detections<Face> result = new Detector.Detections<>(faces);
        Face largest = null;
        for (Face f : faces) {
            // Picks the largest face anew in every frame; the library keeps following the chosen
            // face until it is lost.
            if (largest == null || f.getWidth() * f.getHeight() > largest.getWidth() * largest.getHeight()) largest = f;
        }
        if (largest == null) {
            if (tracking) tracker.onMissing(result);
            return;
        }
        if (!tracking) {
            tracking = true;
            tracker.onNewItem(nextId++, largest);
        }
        tracker.onUpdate(result, largest);
    }

    void release() {
        if (tracking) tracker.onDone();
        tracking = false;
    }

    public static class Builder {
        private final Tracker<Face> tracker;

        public Builder(FaceDetector detector, Tracker<Face> tracker) {
            this.tracker = tracker;
        }

        public LargestFaceFocusingProcessor build() { return new LargestFaceFocusingProcessor(tracker); }
    }
}
