/*
 * Looks up the five views of the main screen layout by id and keeps them in final fields, failing
 * at once if any is absent. inflate builds the layout and hands it to bind, and bind can also wrap
 * a root view that was inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.zalnera.eva_facial_mouse.R;

import views.ViewLookup;

/**
 * View holder for the main screen layout: wizard button, pointer and voice switches, the voice
 * indicator and the ad container.
 */
public final class FragmentMainBinding {
    private final View rootView;
    public final View wizardButton;
    public final Switch mainSwitch;
    public final CompoundButton voiceSwitch;
    public final View voiceIndicator;
    public final LinearLayout adContainer;

    private FragmentMainBinding(View rootView, View wizardButton, Switch mainSwitch, CompoundButton voiceSwitch, View voiceIndicator, LinearLayout adContainer) {
        this.rootView = rootView;
        this.wizardButton = wizardButton;
        this.mainSwitch = mainSwitch;
        this.voiceSwitch = voiceSwitch;
        this.voiceIndicator = voiceIndicator;
        this.adContainer = adContainer;
    }

    public static FragmentMainBinding bind(final View rootView) {
        // The order of these ids matters: the constructor call below reads the views by index, so
        // the ids and the casts there must stay aligned.
        final int[] ids = {R.id.wizardButton, R.id.mainSwitch, R.id.voiceSwitch, R.id.voiceIndicator, R.id.adContainer};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewLookup.find(rootView, ids[i]);
            if (views[i] == null) {
                // Stops at the first missing view and names its resource, so no field is ever left
                // null.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new FragmentMainBinding(rootView, views[0], (Switch) views[1], (CompoundButton) views[2], views[3], (LinearLayout) views[4]);
    }

    public static FragmentMainBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflates without attaching and attaches afterwards only on request. parent may be null
        // only when attachToParent is false, because it is used directly otherwise.
        final View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public View getRoot() {
        return rootView;
    }
}
