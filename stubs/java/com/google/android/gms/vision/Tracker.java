// Stand-in for Google Mobile Vision's Tracker (Play services' on-device face API, not available
// here): receives one tracked item's life cycle.
package com.google.android.gms.vision;

public abstract class Tracker<T> {
    public void onNewItem(int id, T item) { }

    public void onUpdate(Detector.Detections<T> detections, T item) { }

    public void onMissing(Detector.Detections<T> detections) { }

    public void onDone() { }
}
