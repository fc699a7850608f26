/*
 * Wraps the views of the prerequisites layout in typed fields so callers reach them without
 * repeated lookups. inflate builds the layout from R.layout.prerequisites, optionally adds it to a
 * parent, and hands the root to bind. bind finds each required child by id and either returns a
 * fully populated instance or throws, naming the first id it could not find. Every field is final
 * and set once in the private constructor, so an instance returned by bind never holds a null
 * view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zalnera.ease_lib.features.permissions_requisites.ui.PrerequisiteWidget;

import com.zalnera.eva_facial_mouse.R;
import views.ViewLookup;

public final class PrerequisitesBinding {
    /**
     * Same object as contentLayout; kept private and exposed through getRoot.
     */
    private final ConstraintLayout rootView;
    public final Button actionButton;
    public final ConstraintLayout contentLayout;
    public final PrerequisiteWidget firstPrerequisite;
    public final TextView footerText;
    public final TextView headerText;
    public final PrerequisiteWidget secondPrerequisite;
    public final NestedScrollView scrollView;
    public final PrerequisiteWidget seventhPrerequisite;
    public final PrerequisiteWidget sixthPrerequisite;
    public final TextView subtitleText;
    public final PrerequisiteWidget thirdPrerequisite;
    public final PrerequisiteWidget fourthPrerequisite;
    public final PrerequisiteWidget fifthPrerequisite;

    /**
     * Parameters are positional and ordered differently from the field declarations, so a call
     * that swaps two arguments of the same type still compiles but binds the wrong views.
     */
    private PrerequisitesBinding(final ConstraintLayout rootView, final PrerequisiteWidget firstPrerequisite, final PrerequisiteWidget secondPrerequisite, final Button actionButton, final PrerequisiteWidget thirdPrerequisite, final PrerequisiteWidget fourthPrerequisite, final PrerequisiteWidget fifthPrerequisite, final PrerequisiteWidget sixthPrerequisite, final PrerequisiteWidget seventhPrerequisite, final NestedScrollView scrollView, final TextView headerText, final TextView subtitleText, final ConstraintLayout contentLayout, final TextView footerText) {
        this.rootView = rootView;
        this.firstPrerequisite = firstPrerequisite;
        this.secondPrerequisite = secondPrerequisite;
        this.actionButton = actionButton;
        this.thirdPrerequisite = thirdPrerequisite;
        this.fourthPrerequisite = fourthPrerequisite;
        this.fifthPrerequisite = fifthPrerequisite;
        this.sixthPrerequisite = sixthPrerequisite;
        this.seventhPrerequisite = seventhPrerequisite;
        this.scrollView = scrollView;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    /**
     * Looks up twelve children in a fixed order and stops at the first null. The root must be a
     * ConstraintLayout, or the casts below throw ClassCastException. Each lookup result is also
     * cast, so a view of the wrong type with a matching id fails with ClassCastException rather
     * than the missing-view error.
     */
    public static PrerequisitesBinding bind(final View rootView) {
        // Holds the id currently being looked up, so a failure reports the missing view
        int id = R.id.firstPrerequisite;
        final PrerequisiteWidget firstPrerequisite = (PrerequisiteWidget) ViewLookup.find(rootView, id);
        if (firstPrerequisite != null) {
            id = R.id.secondPrerequisite;
            final PrerequisiteWidget secondPrerequisite = (PrerequisiteWidget) ViewLookup.find(rootView, id);
            if (secondPrerequisite != null) {
                id = R.id.actionButton;
                final Button actionButton = (Button) ViewLookup.find(rootView, id);
                if (actionButton != null) {
                    id = R.id.thirdPrerequisite;
                    final PrerequisiteWidget thirdPrerequisite = (PrerequisiteWidget) ViewLookup.find(rootView, id);
                    if (thirdPrerequisite != null) {
                        id = R.id.fourthPrerequisite;
                        final PrerequisiteWidget fourthPrerequisite = (PrerequisiteWidget) ViewLookup.find(rootView, id);
                        if (fourthPrerequisite != null) {
                            id = R.id.fifthPrerequisite;
                            final PrerequisiteWidget fifthPrerequisite = (PrerequisiteWidget) ViewLookup.find(rootView, id);
                            if (fifthPrerequisite != null) {
                                id = R.id.sixthPrerequisite;
                                final PrerequisiteWidget sixthPrerequisite = (PrerequisiteWidget) ViewLookup.find(rootView, id);
                                if (sixthPrerequisite != null) {
                                    id = R.id.seventhPrerequisite;
                                    final PrerequisiteWidget seventhPrerequisite = (PrerequisiteWidget) ViewLookup.find(rootView, id);
                                    if (seventhPrerequisite != null) {
                                        id = R.id.scrollView;
                                        final NestedScrollView scrollView = (NestedScrollView) ViewLookup.find(rootView, id);
                                        if (scrollView != null) {
                                            id = R.id.headerText;
                                            final TextView headerText = (TextView) ViewLookup.find(rootView, id);
                                            if (headerText != null) {
                                                id = R.id.subtitleText;
                                                final TextView subtitleText = (TextView) ViewLookup.find(rootView, id);
                                                if (subtitleText != null) {
                                                    // The content layout is the root view itself, so it
                                                    // needs no lookup and cannot be missing.
                                                    final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                    id = R.id.footerText;
                                                    final TextView footerText = (TextView) ViewLookup.find(rootView, id);
                                                    if (footerText != null) {
                                                        return new PrerequisitesBinding((ConstraintLayout) rootView, firstPrerequisite, secondPrerequisite, actionButton, thirdPrerequisite, fourthPrerequisite, fifthPrerequisite, sixthPrerequisite, seventhPrerequisite, scrollView, headerText, subtitleText, contentLayout, footerText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that lookup's id. For
        // example, if secondPrerequisite is missing, the message names the resource name of
        // R.id.secondPrerequisite. getResourceName throws Resources.NotFoundException if the id is
        // unknown to the resources.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * viewGroup may be null only when attachToParent is false, since attaching calls addView on
     * it.
     */
    public static PrerequisitesBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout parameters
        // for the root. The view is then added explicitly, so bind always receives the inflated
        // root rather than the parent.
        final View root = layoutInflater.inflate(R.layout.prerequisites, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the ConstraintLayout passed to bind, which is the same object as contentLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
