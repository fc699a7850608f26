/*
 * Gesture with no view of its own: each tap() reports its point as a "tap" range, and the other
 * calls do nothing.
 */
package app.overlay;

import app.callbacks.RangeCallback;

public class TapAction extends BaseGestureAction {
	private final RangeCallback recorder;

	public TapAction(Completion closer, RangeCallback recorder) {
		super(closer);
		this.recorder = recorder;
	}

	@Override
	public void remove() {
	}

	@Override
	public void tap(int x, int y) {
		recorder.onRange(x, y, "tap");
	}

	@Override
	public void move(int x, int y) {
	}
}
