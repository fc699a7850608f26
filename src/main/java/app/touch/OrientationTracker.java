/*
 * Keeps the latest sensor angle rounded to the nearest quarter turn; readings arrive only after
 * enable(), so getRotation() returns 0 until then.
 */
package app.touch;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Tracks the device orientation, quantized to 0, 90, 180 or 270 degrees.
 */
public class OrientationTracker extends OrientationEventListener {
	private int rotation = 0;

	public OrientationTracker(Context context) {
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
	}

	private static int quantize(int degrees) {
		// Each band includes its upper bound: 45 gives 0, 46 gives 90, and 316 gives 0 again.
		if (degrees > 315 || degrees <= 45) {
			return 0;
		}
		if (degrees > 45 && degrees <= 135) {
			return 90;
		}
		if (degrees > 135 && degrees <= 225) {
			return 180;
		}
		if (degrees > 225 && degrees <= 315) {
			return 270;
		}

		throw new RuntimeException("Abnormal orientation reported");
	}

	public int getRotation() {
		return rotation;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// Unknown readings, as when the device lies flat, keep the last rotation.
		if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
			rotation = quantize(orientation);
		}
	}
}
