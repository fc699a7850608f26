/*
 * Inflates the interstitial_ad layout and keeps its root view for the caller to show.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.eva_facial_mouse.R;

/** The (empty) screen behind the interstitial ad (layout interstitial_ad). */
public final class InterstitialAdBinding {
    private final View rootView;

    private InterstitialAdBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static InterstitialAdBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root stays detached until the caller attaches it.
        return new InterstitialAdBinding(inflater.inflate(R.layout.interstitial_ad, null, false));
    }
}
