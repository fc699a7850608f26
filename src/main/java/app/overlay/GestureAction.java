/*
 * Operations a gesture action accepts, plus Completion to report that it ended.
 */
package app.overlay;

public interface GestureAction {
	void remove();
	void cancel();
	void tap(int x, int y);
	void move(int x, int y);
	void finish();

	interface Completion {
		void onComplete();
	}
}
