/*
 * Inflates the purchase options layout and looks up its buttons and sale texts once, so callers
 * use ready fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.eva_facial_mouse.R;

/** Views of the purchase options dialog (layout purchase_options). */
public final class PurchaseOptionsBinding {
    private final View rootView;
    public final Button closeButton;
    public final Button monthlyButton;
    public final Button yearlyButton;
    public final Button lifetimeButton;
    public final TextView saleMessage;
    public final TextView saleDate;
    public final TextView discountPercent;

    /**
     * Each field holds the result of findViewById, which is null for an id the layout lacks.
     */
    private PurchaseOptionsBinding(View rootView) {
        this.rootView = rootView;
        closeButton = rootView.findViewById(R.id.closeButton);
        monthlyButton = rootView.findViewById(R.id.monthlyButton);
        yearlyButton = rootView.findViewById(R.id.yearlyButton);
        lifetimeButton = rootView.findViewById(R.id.lifetimeButton);
        saleMessage = rootView.findViewById(R.id.saleMessage);
        saleDate = rootView.findViewById(R.id.saleDate);
        discountPercent = rootView.findViewById(R.id.discountPercent);
    }

    public View getRoot() {
        return rootView;
    }

    public static PurchaseOptionsBinding inflate(LayoutInflater inflater) {
        // With a null parent the root stays detached until the caller attaches it, for example as
        // a dialog's content view. Without a parent, the root's XML layout parameters are not
        // applied.
        return new PurchaseOptionsBinding(inflater.inflate(R.layout.purchase_options, null, false));
    }
}
