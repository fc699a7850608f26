package app.touch;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A view with the ability to simulate user taps on itself. This code uses
 * {@code dispatchTouchEvent()} to deliver {@code MotionEvent}s to this view,
 * reaching {@code onTouch()} or {@code onClick()} listeners attached to it.
 * Notice the coordinates should be global.
 */
public class TapLayout extends ConstraintLayout {
	public TapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void tap(int x, int y) {
		Point p = new Point();
		// dispatchTouchEvent expects coordinates local to this view, so the global ones are
		// converted first.
		ViewTouchHelper.toViewLocalInts(x, y, p, this);
		long time = SystemClock.uptimeMillis();

		// With start time t (uptime, as touch events use), both share down time t; DOWN is
		// stamped t and UP t+1, so UP is always later. The last argument is the meta state; 0
		// means no modifier keys. Each event is recycled once dispatched.
		final MotionEvent downEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, p.x, p.y, 0);
		dispatchTouchEvent(downEvent);
		downEvent.recycle();

		final MotionEvent upEvent = MotionEvent.obtain(time, time + 1, MotionEvent.ACTION_UP, p.x, p.y, 0);
		dispatchTouchEvent(upEvent);
		upEvent.recycle();
	}

}
