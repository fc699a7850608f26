package app.timing;

import android.os.SystemClock;

/** Alternates between ready and not ready every interval once started. */
public class Throttle {
    private final long intervalMs;
    private long startTime;

    public Throttle(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
    }

    public boolean isReady() {
        return ((SystemClock.uptimeMillis() - startTime) / intervalMs) % 2 == 1;
    }
}
