/*
 * A CropActionView draws a CropController that advances one step per finger lift, while move()
 * feeds it the pointer position in between for the live preview. ViewDimensions is shared: the
 * controller receives it first, and it is pointed at the view once the view exists. Reporting the
 * points does not end the action; the close button, cancel() and finish() call close(), and only
 * remove() detaches the view.
 */
package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import app.valdatra.view.CropActionView;
import app.callbacks.PointsCallback;
import com.zalnera.eva_facial_mouse.R;
import crop.CropController;
import crop.ViewDimensions;
import overlay.OverlayContainerView;

import android.annotation.SuppressLint;

/**
 * Records a pinch through a CropController and reports its touch, adjusted touch, destination and
 * mirrored destination points under "pinch".
 */
public class PinchAction extends BaseGestureAction {
	private final OverlayContainerView container;
	private final PointsCallback listener;
	private final CropActionView view;
	private final CropController model;

	@SuppressLint("ClickableViewAccessibility")
	public PinchAction(Completion closer, OverlayContainerView container,
	                   PointsCallback pointsCallback, int order) {
		super(closer);

		this.container = container;
		this.listener = pointsCallback;

		ViewDimensions dimensions = new ViewDimensions();
		model = new CropController(dimensions);

		Context context = container.getContext();
		view = new CropActionView(context, null);
		view.setModel(model);
		dimensions.setView(view);

		container.addOrdered(view, order);

		ImageButton button = view.findViewById(R.id.closeButton);
		button.setOnClickListener(v -> onButtonClick(v));
		view.setOnTouchListener((v, e) -> onTouch(v, e));
	}

	private void onButtonClick(View v) {
		close();
	}

	private boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// The lift position is applied before advance(), so the step being confirmed uses
			// where the finger left the screen.
			model.onMove((int) e.getRawX(), (int) e.getRawY());
			model.advance();

			// Points are reported only once the controller reaches FINISHED; earlier lifts just
			// redraw.
			if (model.getState() == CropController.CropState.FINISHED) {
				listener.onPoints(model.getTouchPoint(), model.getAdjustedTouchPoint(),
						model.getDestinationPoint(), model.getMirroredDestinationPoint(), "pinch");
			}
			view.invalidate();
		}
		return true;
	}

	@Override
	public void remove() {
		view.stopListening();
		container.removeOrderedView(view);
	}

	@Override
	public void cancel() {
		close();
	}

	@Override
	public void tap(int x, int y) {
		view.tap(x, y);
	}

	@Override
	public void move(int x, int y) {
		model.onMove(x, y);
		view.invalidate();
	}

	@Override
	public void finish() {
		close();
		view.invalidate();
	}
}
