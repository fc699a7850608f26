/*
 * A menu item shown as its icon alone: the label becomes the content description for accessibility
 * services, and the premium badge is never drawn.
 */
package app.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Docked menu item: the icon alone.
 */
@SuppressLint("AppCompatCustomView")
public class DockedItemView extends ImageView implements ItemView {
    public DockedItemView(Context context) {
        super(context);
        // FIT_CENTER scales the icon to fit the view while keeping its aspect ratio.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setText(int resId) {
        setContentDescription(getContext().getText(resId));
    }

    @Override
    public void setPremiumIconVisible(boolean visible) {
    }

    @Override
    public View asView() {
        return this;
    }
}
