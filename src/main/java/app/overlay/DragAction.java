/*
 * Records a two-point drag: the first finger lift on the view fixes the start and the second fixes
 * the end, which goes to the subclass's setEndPoint before the action closes. The private state
 * decides what each lift does, and move() draws the end point only once a start exists. close()
 * only reports completion; the view stays in the container until remove().
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnera.ease_lib.features.action_generator.view.DragActionView;

import app.callbacks.RectCallback;
import com.zalnera.eva_facial_mouse.R;
import overlay.OverlayContainerView;

public abstract class DragAction extends BaseGestureAction {
	private final OverlayContainerView container;
	private final DragActionView dragView;
	/**
	 * Start point in raw screen coordinates, kept until the end point arrives.
	 */
	final Point point = new Point();
	final RectCallback recorder;
	private State state = State.IDLE;

	@SuppressLint("ClickableViewAccessibility")
	DragAction(Completion closer, OverlayContainerView container, RectCallback recorder, int title, int order) {
		super(closer);

		this.container = container;
		this.recorder = recorder;

		LayoutInflater inflater = (LayoutInflater)
				container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dragView = (DragActionView) inflater.inflate(R.layout.drag_action_view, container, false);

		container.addOrdered(dragView, order);

		TextView titleTextView = dragView.findViewById(R.id.titleText);
		titleTextView.setText(title);

		ImageButton button = dragView.findViewById(R.id.closeButton);
		button.setOnClickListener(view -> onButtonClick(view));

		dragView.setOnTouchListener((view, event) -> onTouch(view, event));

		show();
	}

	private enum State {
		IDLE,
		WAIT_POINT_1,
		WAIT_POINT_2
	}

	private void show() {
		dragView.setVisibility(View.VISIBLE);
		state = State.WAIT_POINT_1;
	}

	private void setStartPoint(int x, int y) {
		point.x = x;
		point.y = y;
		dragView.setStartPoint(x, y);
		dragView.invalidate();
		state = State.WAIT_POINT_2;
	}

	abstract void setEndPoint(int x, int y);

	private void onButtonClick(View v) {
		close();
	}

	private boolean onTouch(View view, MotionEvent event) {
		// Only lifts count, so each touch adds at most one point; raw coordinates keep both points
		// in screen space.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (state) {
				case WAIT_POINT_1:
					setStartPoint((int) event.getRawX(), (int) event.getRawY());
					break;
				case WAIT_POINT_2:
					// setEndPoint runs before close(), so the result is reported before completion
					// is announced.
					setEndPoint((int) event.getRawX(), (int) event.getRawY());
					close();
					break;
			}
		}
		// Consuming every event, DOWN included, keeps the rest of the same touch coming here.
		return true;
	}

	@Override
	public void remove() {
		dragView.stopListening();
		container.removeOrderedView(dragView);
	}

	@Override
	public void tap(int x, int y) {
		dragView.tap(x, y);
	}

	@Override
	public void move(int x, int y) {
		switch (state) {
			case WAIT_POINT_2:
				dragView.setEndPoint(x, y);
				dragView.invalidate();
				break;
		}
	}

	void hide() {
		dragView.reset();
		dragView.setVisibility(View.GONE);
		// In IDLE, further lifts and moves are ignored.
		state = State.IDLE;
	}
}
