/*
 * Builds the main settings screen from an XML resource and wires behaviour onto its preferences
 * once the host activity exists. onActivityCreated fetches app-wide services through a Hilt entry
 * point and then attaches the listeners. These include a lock that keeps vertical sensitivity
 * equal to horizontal, summary updaters for list preferences, a warning dialog for the
 * experimental gesture click and a hidden multi-tap on the version row. A cursor picker also
 * returns the user's file choice through onActivityResult. The lock flag is the only state saved
 * in onSaveInstanceState, and it is read back in onCreate and onViewStateRestored.
 */
package app.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import dagger.hilt.android.EntryPointAccessors
import app.components.EngineComponent
import camera.UserPreferences
import app.preferences.PreferencesCommon
import com.zalnera.eva_facial_mouse.R
import com.zalnera.eviacam.engine.cursor.CursorService
import com.zalnera.eviacam.features.preferences.ui.widget.IconPickerPreference
import com.zalnera.eviacam.features.preferences.ui.widget.NumberPickerPreferenceV7
import com.zalnera.eviacam.features.tech_info.TechInfoActivity
import com.zalnera.eviacam.features.voice.ui.view.activity.VoicePreferencesActivity
import java.io.IOException

/*
 * Shows and handles app's main settings
 */
class SettingsFragment : androidx.preference.PreferenceFragmentCompat() {
    private lateinit var actionMenuPreferences: EaseLibPreferences
    private lateinit var preferencesCommon: PreferencesCommon
    /**
     * Nullable and assigned in onActivityCreated. onActivityResult and the reset dialog
     * dereference it with !!, so they depend on that method having run.
     */
    private var cursorPicker: IconPickerPreference? = null
    private lateinit var cursorService: CursorService
    /**
     * True while vertical sensitivity is tied to horizontal. The horizontal listener reads it to
     * decide whether to copy each new value.
     */
    private var sensitivityLock = false

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            // This key must match the one written in onSaveInstanceState; a missing entry reads as
            // unlocked.
            sensitivityLock = savedInstanceState.getBoolean("mSensitivityLock", false)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.preference_fragment, rootKey)
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        // Try if the preference is one of our custom Preferences
        val dialogFragment: NumberPickerPreferenceV7.NumberPickerFragment? =
            when (preference) {
                is NumberPickerPreferenceV7 -> NumberPickerPreferenceV7.NumberPickerFragment()
                else -> null
            }

        // Only a NumberPickerPreferenceV7 gets a custom dialog. Every other preference falls back
        // to the default dialog handling of PreferenceFragmentCompat.
        if (dialogFragment == null) {
            // Did not find a dialog to display
            super.onDisplayPreferenceDialog(preference)
        } else {
            // Found a dialog; common case, show the dialog
            val bundle = Bundle(1)
            // The dialog fragment receives the preference key under "key" and this fragment as its
            // target, then is shown under a fixed tag.
            bundle.putString("key", preference.key)
            dialogFragment.arguments = bundle
            dialogFragment.setTargetFragment(this, 0)
            dialogFragment.show(parentFragmentManager, "android.support.v7.preference.PreferenceFragment.DIALOG")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //get initial state of sensitivity lock
        sensitivityLock = if (savedInstanceState != null) {
            savedInstanceState.getBoolean("mSensitivityLock", false)
        } else false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only a successful pick from the cursor picker (SELECT_FILE) that carries a
        // document URI. Cancelled picks and other request codes are ignored.
        if (requestCode == SELECT_FILE &&
            resultCode == Activity.RESULT_OK &&
            data?.data != null
        ) {
            try {
                cursorService.loadCustomCursor(data.data!!)
                cursorPicker!!.setPointerDrawable(cursorService.cursor.drawable)
            } catch (e: CursorService.UnsupportedFormatException) {
                Log.e(TAG, e.toString())
            } catch (e: IOException) {
                Log.e(TAG, e.toString())
            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val mainActivity = activity

        setHasOptionsMenu(true)

        // Get singleton services
        EntryPointAccessors.fromApplication(
            requireContext().applicationContext,
            EngineComponent::class.java).run {
            // These services come from the application-level entry point and are shared with the
            // rest of the app. They must be assigned before the listeners and the cursor picker
            // below use them.
            this@SettingsFragment.actionMenuPreferences = preferenceStore
            this@SettingsFragment.cursorService = this.cursorService
            this@SettingsFragment.preferencesCommon = this.preferencesCommon
        }

        //Preferences on sensitivity: horizontal and vertical

        val verticalSensitivityPreference =
            preferenceScreen.findPreference<Preference>("vertical_sensitivity") as NumberPickerPreferenceV7?
        val horizontalSensitivityPreference =
            preferenceScreen.findPreference<Preference>("horizontal_sensitivity") as NumberPickerPreferenceV7?
        val lockSensitivityPreference =
            preferenceScreen.findPreference<Preference>("sensitivity_lock") as CheckBoxPreference

        //state of sensitivity lock
        sensitivityLock = lockSensitivityPreference.isChecked


        // The checkbox's persisted state overrides any value read from the Bundle. When locked,
        // vertical is copied from horizontal and disabled so the user cannot set it separately.
        if (sensitivityLock) {
            verticalSensitivityPreference!!.setValue(horizontalSensitivityPreference!!.getValue())
            verticalSensitivityPreference.isEnabled = false
        }

        // Returning true lets the checkbox store the new value. Unlocking only re-enables
        // vertical, which keeps the last copied value until the user changes it.
        lockSensitivityPreference.setOnPreferenceChangeListener { preference, newValue ->
            sensitivityLock = newValue as Boolean
            if (sensitivityLock) {
                verticalSensitivityPreference!!.setValue(horizontalSensitivityPreference!!.getValue())
                verticalSensitivityPreference.isEnabled = false
            } else {
                verticalSensitivityPreference!!.isEnabled = true
            }
            true
        }

        // While locked, every horizontal change is mirrored: setting horizontal to 7 sets vertical
        // to 7. newValue is cast to Int, and the cast throws if the picker reports another type.
        horizontalSensitivityPreference!!.setOnPreferenceChangeListener { preference, newValue ->
            if (sensitivityLock) {
                verticalSensitivityPreference!!.setValue(newValue as Int)
            }
            true
        }

        //keep the Camera2 API preference summary up to date
        val userCameraPreference =
            findPreference<Preference>("use_camera2_api") as ListPreference?

        userCameraPreference?.setOnPreferenceChangeListener(ListSummaryListener(userCameraPreference))

        // voice preference opens the voice settings screen
        val pref = findPreference<Preference>(preferencesCommon.voiceKey)
        val hostActivity = activity
        // The intent is attached only when a host activity exists. Tapping the preference then
        // opens VoicePreferencesActivity without needing a click listener.
        if (hostActivity != null) {
            val intent = Intent(hostActivity, VoicePreferencesActivity::class.java)
            pref!!.intent = intent
        }


        // Action menu preference
        val actionMenuPreference = findPreference<Preference>(actionMenuPreferences.actionMenuKey) as ListPreference

        // ListSummaryListener replaces the summary with the label of the chosen entry after each
        // change.
        actionMenuPreference.setOnPreferenceChangeListener(ListSummaryListener(actionMenuPreference))

        //Experimental gesture prefs.
        (preferenceScreen.findPreference<Preference>("experimental_gesture_click") as CheckBoxPreference)
            .run {
                setOnPreferenceClickListener { preference ->
                    preference as CheckBoxPreference
                    // A checkbox toggles itself before its click listener runs, so isChecked here
                    // already holds the new state. A fresh check is reverted, and only the
                    // dialog's OK button sets it again; unchecking is left as it is.
                    if (preference.isChecked) {
                        //undone, the state migth be restored
                        preference.isChecked = false
                        AlertDialog.Builder(mainActivity).run {
                            setMessage(R.string.settings_gesture_click_warning)
                            // Only this button checks it again. Cancel or dismissing the dialog
                            // leaves it unchecked as set above.
                            setPositiveButton(android.R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                                //Only when agreed set again to true
                                preference.isChecked = true
                            }
                            setNegativeButton(android.R.string.cancel) { dialog, _ ->
                                dialog.dismiss()
                            }
                            create().show()
                        }
                    }
                    //prevent changing the state immediately
                    false
                }
            }


        // Version preference
        preferenceScreen.findPreference<Preference>("version")!!.run {
            summary = context.getText(R.string.app_name).toString() + " v6.4.1"
            onPreferenceClickListener = (object : Preference.OnPreferenceClickListener {
                // The counter belongs to this listener instance, so it starts at zero each time
                // onActivityCreated builds a new listener.
                private var clickCount = 0

                override fun onPreferenceClick(preference: Preference): Boolean {
                    ++clickCount

                    // With MAX_CLICK_COUNT at 4, taps one to three do nothing and the fourth opens
                    // TechInfoActivity and resets the count, so the eighth tap opens it again.
                    if (clickCount >= MAX_CLICK_COUNT) {
                        clickCount = 0
                        startActivity(Intent(mainActivity, TechInfoActivity::class.java))
                    }

                    return true
                }
            })
        }

        // Cursor picker
        cursorPicker = preferenceScreen.findPreference<Preference>("cursor_picker") as IconPickerPreference
        cursorPicker?.run {
            setOnPreferenceClickListener {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Only cursor (.cur, "image/ico") and icon (.ico, "image/x-icon") documents are offered.
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/ico", "image/x-icon"))
                // The chosen document comes back in onActivityResult under SELECT_FILE, where it
                // is loaded and shown in the picker.
                startActivityForResult(intent, SELECT_FILE)
                true
            }
            // Resetting asks for confirmation first. Only the OK button restores the default
            // cursor and refreshes the picker's drawable.
            setResetListener {
                AlertDialog.Builder(mainActivity).run {
                    setTitle(R.string.settings_set_default_cursor)
                    setNegativeButton(android.R.string.ok) { dialog, _ ->
                        cursorService.resetCursor()
                        cursorPicker!!.setPointerDrawable(cursorService.cursor.drawable)
                    }
                    setPositiveButton(android.R.string.cancel, null)
                    create().show()
                }
                true
            }
            // Shows the current cursor, default or custom, as soon as the screen is built.
            setPointerDrawable(cursorService.cursor.drawable)
        }

        // These list preferences share ListSummaryListener so that each summary follows the latest
        // selection.
        val timeWithoutDetectionPreference = findPreference<Preference>("time_without_detection") as ListPreference
        timeWithoutDetectionPreference.setOnPreferenceChangeListener(ListSummaryListener(timeWithoutDetectionPreference))

        //add listener to camera selection, to change the summary
        val cameraFrontBackPreference =
            findPreference<Preference>(UserPreferences.KEY_CAMERA) as ListPreference
        cameraFrontBackPreference.setOnPreferenceChangeListener(ListSummaryListener(cameraFrontBackPreference))

        val consecutiveClicks =
            findPreference<Preference>("consecutive_clicks_59") as ListPreference
        consecutiveClicks.setOnPreferenceChangeListener(ListSummaryListener(consecutiveClicks))

        val slowdownPreference =
            findPreference<Preference>("keyboard_slowdown_percent") as ListPreference
        slowdownPreference.setOnPreferenceChangeListener(ListSummaryListener(slowdownPreference))
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        //save sensitivityLock so we can recover it
        outState.putBoolean("mSensitivityLock", sensitivityLock)
    }

    private class ListSummaryListener constructor(private val preference: ListPreference) :
        Preference.OnPreferenceChangeListener {

        override fun onPreferenceChange(changedPreference: Preference, newValue: Any): Boolean {
            // The value is stored first so that entry returns the label of the new choice, and
            // returning true also lets the preference save newValue itself. For example, with
            // entries A and B mapped to values "0" and "1", choosing "1" sets the summary to B.
            preference.value = newValue.toString()
            changedPreference.summary = preference.entry
            return true
        }
    }

    companion object {
        private val TAG = SettingsFragment::class.java.simpleName

        // request code for picking a cursor image
        private const val SELECT_FILE = 42

        @JvmStatic
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }

        // this field is used as a trick to implement a multi-click detection on the app version
        private const val MAX_CLICK_COUNT = 4
    }
}
