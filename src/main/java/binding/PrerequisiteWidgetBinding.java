package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.eva_facial_mouse.R;

import views.ViewLookup;

/**
 * View holder for one prerequisite row. The layout is a merge layout: its views are added to the
 * parent, which is the row widget itself.
 */
public final class PrerequisiteWidgetBinding {
    private final View rootView;
    public final TextView title;
    public final TextView summary;
    public final TextView status;
    public final View action;

    private PrerequisiteWidgetBinding(final View rootView, final TextView title, final TextView summary, final TextView status, final View action) {
        this.rootView = rootView;
        this.title = title;
        this.summary = summary;
        this.status = status;
        this.action = action;
    }

    public static PrerequisiteWidgetBinding bind(final View rootView) {
        final int[] ids = {R.id.title, R.id.summary, R.id.status, R.id.action};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewLookup.find(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new PrerequisiteWidgetBinding(rootView, (TextView) views[0], (TextView) views[1], (TextView) views[2], views[3]);
    }

    /**
     * A merge layout needs its parent, so the views always go into it.
     */
    public static PrerequisiteWidgetBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent, final boolean attachToParent) {
        layoutInflater.inflate(R.layout.prerequisite_widget, parent, true);
        return bind(parent);
    }

    public View getRoot() {
        return this.rootView;
    }
}
