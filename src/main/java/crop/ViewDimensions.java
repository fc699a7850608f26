/*
 * Reports the width and height of a View given through setView, throwing IllegalStateException
 * from either getter until a view has been set.
 */
package crop;

import android.view.View;

/**
 * Dimensions holder implementation backed by a view
 */
public class ViewDimensions implements  Dimensions {

    private View view = null;

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public int getHeight() {
        // Passing null to setView puts it back into this throwing state.
        if (this.view == null) {
            throw new IllegalStateException();
        }
        return view.getHeight();
    }

    @Override
    public int getWidth() {
        if (this.view == null) {
            throw new IllegalStateException();
        }
        return view.getWidth();
    }
}
