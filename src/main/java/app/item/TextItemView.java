package app.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.zalnera.eva_facial_mouse.R;

/**
 * Paged menu item: the label under the icon, and the premium badge at its right. A single view,
 * so a tap anywhere on it lands on the item itself.
 */
@SuppressLint("AppCompatCustomView")
public class TextItemView extends android.widget.TextView implements ItemView {
    private int iconRes;
    private boolean premium;

    public TextItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(context.getColor(R.color.menu_item_text));
        setBackgroundColor(context.getColor(R.color.menu_button_background));
    }

    @Override
    public void setImageResource(int resId) {
        iconRes = resId;
        updateDrawables();
    }

    @Override
    public void setPremiumIconVisible(boolean visible) {
        premium = visible;
        updateDrawables();
    }

    private void updateDrawables() {
        setCompoundDrawables(null, sized(iconRes, 32), null, premium ? sized(R.drawable.ic_premium, 12) : null);
    }

    // Placeholder icons are plain colours without a size of their own.
    private Drawable sized(int resId, int dp) {
        if (resId == 0) return null;
        Drawable d = getContext().getDrawable(resId);
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        d.setBounds(0, 0, px, px);
        return d;
    }

    @Override
    public View asView() {
        return this;
    }
}
