/*
 * Stores the completion callback, fired by close(); cancel() and finish() default to doing
 * nothing.
 */
package app.overlay;

public abstract class BaseGestureAction implements GestureAction {
	private final Completion closer;

	BaseGestureAction(Completion closer) {
		this.closer = closer;
	}

	@Override
	public void cancel() {
	}

	@Override
	public void finish() {
	}

	void close() {
		closer.onComplete();
	}
}
