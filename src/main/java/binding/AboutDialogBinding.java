/*
 * Inflates the About dialog layout and looks up its views once, so callers read ready fields
 * instead of calling findViewById.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnera.eva_facial_mouse.R;

/** Views of the About dialog (layout about_dialog). */
public final class AboutDialogBinding {
    private final ScrollView rootView;
    public final TextView title;
    public final TextView version;
    public final TextView versionInfo;
    public final TextView aboutSummary;
    public final TextView licenseStatus;
    public final Button goPremium;
    public final Button subscriptionManagementButton;
    public final TextView aboutSummary2;
    public final Button websiteButton;

    /**
     * Each field holds whatever findViewById returns, so an id that is absent from the layout
     * leaves that field null.
     */
    private AboutDialogBinding(ScrollView rootView) {
        this.rootView = rootView;
        title = rootView.findViewById(R.id.title);
        version = rootView.findViewById(R.id.version);
        versionInfo = rootView.findViewById(R.id.versionInfo);
        aboutSummary = rootView.findViewById(R.id.aboutSummary);
        licenseStatus = rootView.findViewById(R.id.licenseStatus);
        goPremium = rootView.findViewById(R.id.goPremiumButton);
        subscriptionManagementButton = rootView.findViewById(R.id.subscriptionManagementButton);
        aboutSummary2 = rootView.findViewById(R.id.aboutSummary2);
        websiteButton = rootView.findViewById(R.id.websiteButton);
    }

    public View getRoot() {
        return rootView;
    }

    public static AboutDialogBinding inflate(LayoutInflater inflater) {
        // With no parent the root stays detached, and the caller attaches it, for example as a
        // dialog's view. The layout's root must be a ScrollView, or the cast throws
        // ClassCastException.
        return new AboutDialogBinding((ScrollView) inflater.inflate(R.layout.about_dialog, null, false));
    }
}
