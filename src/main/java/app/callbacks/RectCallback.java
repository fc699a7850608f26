/*
 * Callback interface that delivers left, top, right and bottom integers together with a text
 * string.
 */
package app.callbacks;

public interface RectCallback {

    void onRect(int left, int top, int right, int bottom, String shownText);
}
