/*
 * Ends a drag by hiding the view and reporting the rectangle from the stored start to the given
 * end, tagged with its label.
 */
package app.overlay;

import app.callbacks.RectCallback;
import overlay.OverlayContainerView;

public class LabeledDragAction extends DragAction {
	private final String label;

	public LabeledDragAction(Completion closer, OverlayContainerView container, RectCallback recorder, int title, int order, String label) {
		super(closer, container, recorder, title, order);
		this.label = label;
	}

	@Override
	void setEndPoint(int x, int y) {
		hide();
		recorder.onRect(point.x, point.y, x, y, label);
	}
}
