/*
 * Stores the line through two points, a vertical one as its x alone; map() turns x into y and
 * inverse() turns y into x, returning positive infinity where no single answer exists.
 */
package app.touch;

public class LineMapper {
	private boolean valid = false;
	private boolean vertical = false;
	private float slope = 0;
	private float intercept = 0;

	public float inverse(float value) {
		if (valid) {
			if (vertical) {
				return intercept;
			} else if (slope != 0) {
				return (value - intercept) / slope;
			}
		}
		return Float.POSITIVE_INFINITY;
	}

	public float map(float value) {
		if (valid && !vertical) {
			return slope * value + intercept;
		}
		return Float.POSITIVE_INFINITY;
	}

	/**
	 * Points (0,1) and (2,5) give slope 2 and intercept 1, so map(3) is 7 and inverse(7) is 3.
	 */
	public boolean setFromPoints(float x1, float y1, float x2, float y2) {
		if (x1 == x2) {
			if (y1 == y2) {
				valid = false;
				return false;
			} else {
				valid = true;
				vertical = true;
				intercept = x1;
				return true;
			}
		}
		valid = true;
		vertical = false;
		slope = (y2 - y1) / (x2 - x1);
		intercept = y1 - slope * x1;
		return true;
	}
}
