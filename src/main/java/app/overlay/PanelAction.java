/*
 * Shows a panel that reports the screen position of every finger lift under a fixed gesture name,
 * and stays open for repeated picks. It implements GestureAction directly and holds its own
 * completion callback. The close button, cancel() and finish() all go through dismiss(), which
 * removes the panel before announcing completion.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import app.valdatra.view.TapActionView;
import app.callbacks.RangeCallback;
import com.zalnera.eva_facial_mouse.R;
import overlay.OverlayContainerView;

public class PanelAction implements GestureAction {
	private final Completion closer;
	private final TapActionView panel;
	private final OverlayContainerView container;
	private final RangeCallback recorder;

	@SuppressLint("ClickableViewAccessibility")
	public PanelAction(Completion closer, OverlayContainerView container,
	                   RangeCallback recorder, int title, int order, String gestureName) {
		Context context = container.getContext();
		this.closer = closer;
		this.container = container;
		this.recorder = recorder;

		panel = new TapActionView(context, null);
		panel.setTitle(title);

		container.addOrdered(panel, order);

		ImageButton button = panel.findViewById(R.id.closeButton);
		button.setOnClickListener(view -> onButtonClick(view));

		panel.setOnTouchListener((view, event) -> onTouch(gestureName, view, event));
	}

	/**
	 * Removing first means the panel is already gone when the completion callback runs.
	 */
	private void dismiss() {
		remove();
		closer.onComplete();
	}

	private void onButtonClick(View view) {
		dismiss();
	}

	private boolean onTouch(String gestureName, View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Each lift reports once and the panel does not close, so one session can record many
			// points.
			recorder.onRange((int) event.getRawX(), (int) event.getRawY(), gestureName);
		}
		return true;
	}

	@Override
	public void remove() {
		container.removeOrderedView(panel);
	}

	@Override
	public void cancel() {
		dismiss();
	}

	@Override
	public void tap(int x, int y) {
		panel.tap(x, y);
	}

	@Override
	public void move(int x, int y) {
	}

	@Override
	public void finish() {
		dismiss();
	}
}
