/*
 * newInstance stores the key under ARG_PREFERENCE_ROOT, which PreferenceFragmentCompat hands back
 * as rootKey. The fragment then inflates only the screen with that key from the settings XML.
 */
package app.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.zalnera.eva_facial_mouse.R

/*
 * Shows one nested screen of the settings tree (its key is the root)
 */
class PreferenceSubScreenFragment : PreferenceFragmentCompat() {
    /**
     * A null rootKey inflates the whole tree.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_fragment, rootKey)
    }

    companion object {
        @JvmStatic
        fun newInstance(key: String?): PreferenceSubScreenFragment {
            val fragment = PreferenceSubScreenFragment()
            fragment.arguments = Bundle().apply { putString(ARG_PREFERENCE_ROOT, key) }
            return fragment
        }
    }
}
