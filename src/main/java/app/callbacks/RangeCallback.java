/*
 * Callback interface that delivers a start and an end integer together with a substring.
 */
package app.callbacks;

public interface RangeCallback {

    void onRange(int start, int end, String subString);
}
