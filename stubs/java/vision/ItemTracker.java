// Stand-in for Google Mobile Vision's Tracker (Play services' on-device face API, not available
// here): receives one tracked item's life cycle.
package vision;

public abstract class ItemTracker<T> {
    public void onNewItem(int id, T item) { }

    public void onUpdate(ItemDetector.DetectionResult<T> detections, T item) { }

    public void onMissing(ItemDetector.DetectionResult<T> detections) { }

    public void onDone() { }
}
