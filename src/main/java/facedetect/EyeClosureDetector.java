/*
 * Decides from a stream of eye-open values whether an eye has stayed mostly closed over a time
 * window. addSample charges the time since the previous sample to that sample's value as invalid,
 * low or other. It drops the oldest sample once the window is full and runs a two-state machine
 * that latches a trigger. consumeTrigger reads and clears the latch, and reset starts over.
 */
package facedetect;

import java.util.ArrayDeque;
import java.util.Deque;

public class EyeClosureDetector {

    private boolean triggerLatched = false;
    private DetectionState state = DetectionState.DETECTING;
    private final Deque<Sample> samples;
    private int windowMs;
    /**
     * Running millisecond totals over the samples in the deque; totalMs also counts time that is
     * neither low nor invalid.
     */
    private int lowValueMs = 0;
    private int invalidMs = 0;
    private int totalMs = 0;

    private static class Sample {
        final float value;
        final long timestamp;

        private Sample(float value, long timestamp) {
            this.value = value;
            this.timestamp = timestamp;
        }
    }

    private enum DetectionState {
        DETECTING,
        WAITING
    }

    /**
     * maxSamples only sets the deque's initial capacity; trimming is driven by windowMs, not by a
     * sample count.
     */
    public EyeClosureDetector(int maxSamples, int windowMS) {
        samples = new ArrayDeque<>(maxSamples);
        this.windowMs = windowMS;
    }

    private int lowPercent() {
        return lowValueMs * 100 / totalMs;
    }

    private int invalidPercent() {
        return invalidMs * 100 / totalMs;
    }

    private int highPercent() {
        // Counts everything that is neither low nor invalid. Integer division truncates, so 100 ms
        // low and 0 ms invalid over 300 ms gives 100 - 33 = 67.
        return 100 - (invalidMs + lowValueMs) * 100 / totalMs;
    }

    public void addSample(float value) {
        long time = System.currentTimeMillis();
        Sample s = samples.peekFirst();
        if (s != null) {
            // A value of -1 counts as invalid time, values below 0.4 as low time
            long delta = (time - s.timestamp);
            if (s.value == -1) {
                invalidMs += delta;
            } else if (s.value < 0.4F) {
                lowValueMs += delta;
            }
            totalMs += delta;
        }
        samples.addFirst(new Sample(value, time));

        // At least four samples are required, and totalMs > 0 keeps the percent helpers from
        // dividing by zero. For example, 520 ms total with 380 ms low and no invalid time gives
        // 380*100/520 = 73, which reaches 70 and fires.
        if (samples.size() >= 4 && totalMs > 0) {
            switch (state) {
                case DETECTING:
                    if (invalidPercent() >= 20) {
                        reset();
                    } else {
                        if (totalMs >= windowMs && lowPercent() >= 70) {
                            state = DetectionState.WAITING;
                            triggerLatched = true;
                        }
                    }
                    break;
                case WAITING:
                    // Once consumeTrigger clears the latch, detection restarts only after open
                    // time exceeds 20% of the window.
                    if (!triggerLatched) {
                        if (highPercent() > 20) {
                            reset();
                        }
                    }
                    break;
            }
        }

        if (totalMs >= windowMs && samples.size() >= 4) {
            Sample last = samples.removeLast();
            long deltaMs = samples.getLast().timestamp - last.timestamp;
            if (last.value == -1) {
                invalidMs -= deltaMs;
            } else if (last.value < 0.4F) {
                lowValueMs -= deltaMs;
            }
            totalMs -= deltaMs;
        }
    }

    public void reset() {
        triggerLatched = false;
        samples.clear();
        lowValueMs = 0;
        invalidMs = 0;
        totalMs = 0;
        state = DetectionState.DETECTING;
    }

    public boolean consumeTrigger() {
        if (triggerLatched) {
            triggerLatched = false;
            return true;
        }
        return false;
    }

}
