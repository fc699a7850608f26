package app.overlay;

import app.callbacks.RectCallback;
import overlay.OverlayContainerView;

public class LabeledDragAction extends DragAction {
	private final String label;

	public LabeledDragAction(Completion closer, OverlayContainerView container, RectCallback model, int title, int order, String label) {
		super(closer, container, model, title, order);
		this.label = label;
	}

	@Override
	void setEndPoint(int x, int y) {
		// hide() resets only the view and state. point still holds the start, so it can be read
		// afterwards.
		hide();
		model.onRect(point.x, point.y, x, y, label);
	}
}
