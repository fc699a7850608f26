/*
 * Binds the EULA layout's views and fails fast, naming the id's resource, when the text view is
 * absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnera.eva_facial_mouse.R;

import views.ViewLookup;

/**
 * View holder for the EULA layout: the scrolling root and its text.
 */
public final class EulaBinding {
    private final ScrollView rootView;
    public final TextView text;

    private EulaBinding(final ScrollView rootView, final TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    public static EulaBinding bind(final View rootView) {
        // The lookup searches from rootView. A null result becomes a NullPointerException naming
        // the id, rather than a crash later on.
        final TextView text = (TextView) ViewLookup.find(rootView, R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text)));
        }
        return new EulaBinding((ScrollView) rootView, text);
    }

    public static EulaBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with attachToParent false returns the inflated root, not the parent. The root
        // is then added by hand when asked, in which case viewGroup must be non-null.
        final View root = layoutInflater.inflate(R.layout.eula, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ScrollView getRoot() {
        return this.rootView;
    }
}
