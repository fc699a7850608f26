/*
 * Holds typed references to the views of the toolbar layout. inflate inflates R.layout.toolbar,
 * optionally attaches it to a parent, and passes the root to bind. bind looks up five children by
 * id and returns an instance only if all are found; otherwise it throws, naming the first missing
 * id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnera.eva_facial_mouse.R;
import views.ViewLookup;

public final class ToolbarBinding {
    private final ConstraintLayout rootView;
    public final Button actionButton;
    public final ConstraintLayout contentLayout;
    public final TextView firstText;
    public final TextView footerText;
    public final AppCompatImageView iconImage;
    public final TextView secondText;

    private ToolbarBinding(final ConstraintLayout rootView, final Button actionButton, final AppCompatImageView iconImage, final TextView firstText, final TextView secondText, final ConstraintLayout contentLayout, final TextView footerText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    /**
     * Lookups run in a fixed order and stop at the first null. view must be a ConstraintLayout,
     * and each found view must match its cast type, or a ClassCastException is thrown instead of
     * the missing-view error.
     */
    public static ToolbarBinding bind(final View view) {
        // Holds the id currently being looked up, so a failure reports the missing view
        int id = R.id.toolbarButton;
        final Button actionButton = (Button) ViewLookup.find(view, id);
        if (actionButton != null) {
            id = R.id.toolbarIcon;
            final AppCompatImageView iconImage = (AppCompatImageView) ViewLookup.find(view, id);
            if (iconImage != null) {
                id = R.id.toolbarFirstText;
                final TextView firstText = (TextView) ViewLookup.find(view, id);
                if (firstText != null) {
                    id = R.id.toolbarSecondText;
                    final TextView secondText = (TextView) ViewLookup.find(view, id);
                    if (secondText != null) {
                        // The content layout is the root view itself, so it needs no lookup and
                        // cannot be missing.
                        final ConstraintLayout contentLayout = (ConstraintLayout) view;
                        id = R.id.toolbarFooterText;
                        final TextView footerText = (TextView) ViewLookup.find(view, id);
                        if (footerText != null) {
                            return new ToolbarBinding((ConstraintLayout) view, actionButton, iconImage, firstText, secondText, contentLayout, footerText);
                        }
                    }
                }
            }
        }
        // id holds the lookup that returned null, so the message names that view. For example, a
        // missing icon reports the resource name of R.id.toolbarIcon.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ToolbarBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating without attaching returns the layout's own root while still using viewGroup
        // for layout parameters. When attachToParent is true, viewGroup must be non-null for
        // addView.
        final View root = layoutInflater.inflate(R.layout.toolbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
