// Stand-in for Google Mobile Vision's LargestFaceFocusingProcessor (Play services' on-device face
// API, not available here): hands the largest face of each frame to one tracker.
package faces;

import java.util.List;

import vision.ItemDetector;
import vision.ItemTracker;

public class FocusingProcessor {
    private final ItemTracker<DetectedFace> tracker;
    private boolean tracking;
    private int nextId;

    private FocusingProcessor(ItemTracker<DetectedFace> tracker) {
        this.tracker = tracker;
    }

    void receiveDetections(List<DetectedFace> faces) {
        ItemDetector.DetectionResult<DetectedFace> result = new ItemDetector.DetectionResult<>(faces);
        DetectedFace largest = null;
        for (DetectedFace f : faces) {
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
        private final ItemTracker<DetectedFace> tracker;

        public Builder(FaceAnalyzer detector, ItemTracker<DetectedFace> tracker) {
            this.tracker = tracker;
        }

        public FocusingProcessor build() { return new FocusingProcessor(tracker); }
    }
}
