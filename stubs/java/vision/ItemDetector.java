// Stand-in for Google Mobile Vision's Detector (Play services' on-device face API, not available
// here): the detections of one frame.
package vision;

import java.util.List;

public class ItemDetector {
    public static class DetectionResult<T> {
        private final List<T> items;

        public DetectionResult(List<T> items) { this.items = items; }

        public List<T> getDetectedItems() { return items; }
    }
}
