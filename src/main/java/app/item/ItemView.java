package app.item;

import android.view.View;
import android.view.ViewGroup;

/**
 * A menu item view: an icon with an optional label and premium badge, bound to one action button.
 */
public interface ItemView {
    void setText(int resId);

    void setImageResource(int resId);

    void setId(int id);

    void setPremiumIconVisible(boolean visible);

    void setOnClickListener(View.OnClickListener listener);

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);

    View asView();
}
