/*
 * Drives the settings screen under Robolectric and checks that each change made there reaches the
 * stored preferences, the cursor service, the running accessibility service or the next activity.
 * setUp resolves the activity from the class name that ServiceNavigator gives and builds it
 * through resume. It keeps the fragment in the content container, and every test reads preferences
 * from that fragment through pref. openDialog and find locate dialogs and widgets that the
 * preference framework inflates itself. The main looper is idled after clicks so that posted
 * dialog and listener work has run before anything is asserted. The icon test also registers
 * IcoProvider so that a content Uri can be opened as a picked document.
 */
package app.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.MimeTypeFilter;
import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.zalnera.eva_facial_mouse.R;
import com.zalnera.eviacam.engine.cursor.CursorService;
import com.zalnera.eviacam.features.preferences.ui.view.activity.PreferencesActivity;
import com.zalnera.eviacam.features.tech_info.TechInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.components.EngineComponent;
import app.menu.DockedMenu;
import testutil.ConnectedService;
import dagger.hilt.EntryPoints;
import navigation.ServiceNavigator;
import pointer.CursorImage;

/** The settings activity as the main screen opens it, on the program's own component (App). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Default shared preferences of the test application; assertions read stored values from here
     * rather than from the preference widgets.
     */
    private SharedPreferences prefs;
    private CursorService cursors;
    private PreferencesActivity activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Taken from the Hilt entry point on the application, so the test sees the same cursor
        // service instance that the settings code updates.
        cursors = EntryPoints.get(app, EngineComponent.class).getCursorService();
        Intent open = new Intent().setClassName(app, ServiceNavigator.PREFERENCES_ACTIVITY);
        // Fails early if no manifest entry answers the class name, rather than later with a null
        // activity.
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        // setup() runs create, start, post-create, resume and visible, so the fragment is attached
        // before the lookup below.
        activity = Robolectric.buildActivity(PreferencesActivity.class, open).setup().get();
        // The cast assumes a SettingsFragment sits in the content container; any other fragment
        // there makes every test throw ClassCastException in setUp.
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * The generic return lets callers assign straight to CheckBoxPreference or ListPreference; an
     * unknown key gives null, which shows up as a NullPointerException at the call site.
     */
    private <T extends Preference> T pref(String key) {
        return fragment.findPreference(key);
    }

    /**
     * Clicks the preference and idles the main looper so the transaction that shows the dialog
     * commits. It then returns the dialog of the first DialogFragment attached, assuming it is an
     * androidx AlertDialog, and throws AssertionError when there is none.
     */
    private AlertDialog openDialog(String key) {
        pref(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (AlertDialog) ((DialogFragment) f).getDialog();
        }
        throw new AssertionError("no dialog for " + key);
    }

    /**
     * Depth-first search: returns v itself when it matches, else the first match among its
     * descendants in child order, else null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Checking the lock disables the vertical preference; a value picked for horizontal, such as
     * 17, is then stored under both keys and logged for the vertical key.
     */
    @Test
    public void lockedSensitivityMirrorsHorizontalToVertical() {
        ((CheckBoxPreference) pref("sensitivity_lock")).performClick();
        assertFalse(pref("vertical_sensitivity").isEnabled());

        AlertDialog dialog = openDialog("horizontal_sensitivity");
        // The picker is searched in the decor view because the preference, not the test, inflates
        // the dialog layout.
        find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(17);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets listeners posted by the positive click write the preferences before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(17, prefs.getInt("horizontal_sensitivity", 0));
        assertEquals(17, prefs.getInt("vertical_sensitivity", 0));
        // Passes only if some line tagged Analytics reads exactly "user property
        // vertical_sensitivity=17".
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(l -> l.msg.equals("user property vertical_sensitivity=17")));
    }

    /**
     * The service is connected before the pick, so the menu type has to change in an already
     * running service.
     */
    @Test
    public void pickedMenuTypeIsWhatTheRunningServiceShowsAtOnce() throws Exception {
        ConnectedService c = new ConnectedService().meetRequisites().connect();
        assertFalse(showsDockedMenu(c));
        AlertDialog dialog = openDialog("action_menu_type");
        // Clicks list position 1, which the summary check expects to be the entry labelled Docked.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Docked", ((ListPreference) pref("action_menu_type")).getSummary().toString());
        assertTrue(showsDockedMenu(c));
    }

    /**
     * Walks every view held by the shadow window manager of the service; |= keeps the loop going
     * across windows, and one DockedMenu anywhere makes the result true.
     */
    private static boolean showsDockedMenu(ConnectedService c) {
        WindowManager windows = (WindowManager) c.service.getSystemService(Context.WINDOW_SERVICE);
        boolean docked = false;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            docked |= find(window, DockedMenu.class) != null;
        }
        return docked;
    }

    /**
     * Clicking gesture click raises a warning; its negative button must close the warning and
     * leave both the checkbox and the stored value off.
     */
    @Test
    public void gestureClickWarningCancelLeavesItOff() {
        pref("experimental_gesture_click").performClick();
        // This warning is a platform AlertDialog rather than a DialogFragment, so it comes from
        // ShadowAlertDialog rather than from openDialog.
        android.app.AlertDialog warning = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());

        assertFalse(((CheckBoxPreference) pref("experimental_gesture_click")).isChecked());
        // The default true makes the assertion fail both when the key was never written and when
        // it was written as true.
        assertFalse(prefs.getBoolean("experimental_gesture_click", true));
    }

    @Test
    public void pickedIcoBecomesTheCursorAndResetRestoresTheDefault() throws IOException {
        // Kept so the end of the test can check by identity that reset brings back this very
        // object.
        CursorImage defaultCursor = cursors.getCursor();
        // Written to the cache dir so that IcoProvider can open it through a ParcelFileDescriptor.
        File ico = new File(activity.getCacheDir(), "arrow.ico");
        try (FileOutputStream out = new FileOutputStream(ico)) {
            out.write(icoFile());
        }
        // Registers the provider under the authority test.ico, which the picked Uri below uses;
        // the static file must be set before anything opens the Uri.
        Robolectric.setupContentProvider(IcoProvider.class, "test.ico");
        IcoProvider.file = ico;

        pref("cursor_picker").performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri picked = Uri.parse("content://test.ico/arrow.ico");
        // Uses the MIME type list when the intent offers one, else its single type, so the check
        // holds either way the picker is restricted.
        String[] offered = pick.hasExtra(Intent.EXTRA_MIME_TYPES)
                ? pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES) : new String[] {pick.getType()};
        // getType maps the .ico extension through MimeTypeMap; MimeTypeFilter.matches returns null
        // when no offered type accepts it.
        assertNotNull(MimeTypeFilter.matches(activity.getContentResolver().getType(picked), offered));
        // Hands the picked Uri to the activity's result handling, which must load the icon into
        // the cursor service.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertNotSame(defaultCursor, cursors.getCursor());
        // Width 2 matches the 2x2 image in icoFile, so the picked file was decoded rather than
        // some other image.
        assertEquals(2, cursors.getCursor().getDrawable().getBitmap().getWidth());

        // Scrolling binds the preference's view, so the reset button exists in the hierarchy
        // before findViewById.
        fragment.scrollToPreference("cursor_picker");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.reset_default_button).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Here the confirmation's negative button is the one that resets; idling lets the reset
        // finish before the identity check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(defaultCursor, cursors.getCursor());
    }

    @Test
    public void fourTapsOnVersionOpenTechInfo() {
        // The first three taps start nothing; the fourth starts TechInfoActivity.
        for (int i = 0; i < 3; i++) pref("version").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        pref("version").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, TechInfoActivity.class), intent.getComponent());
        // Building the activity from the started intent proves that the tech info screen can be
        // created from it.
        assertNotNull(Robolectric.buildActivity(TechInfoActivity.class, intent).setup().get());
    }

    /** A 2x2 icon with one 32-bit BMP image */
    private static byte[] icoFile() {
        // Sized by the ICO layout: a 6-byte header, a 16-byte directory entry, a 40-byte BMP info
        // header, 16 bytes of pixels (2x2 at 4 bytes) and 8 bytes of AND mask (two rows padded to
        // 4 bytes), 86 bytes in all, little-endian as the format stores it.
        ByteBuffer b = ByteBuffer.allocate(6 + 16 + 40 + 16 + 8).order(ByteOrder.LITTLE_ENDIAN);
        // Reserved 0, type 1 for an icon, and one image.
        b.putShort((short) 0).putShort((short) 1).putShort((short) 1);
        // Directory entry: 2x2, no palette, one plane, 32 bits per pixel, and 64 bytes of image
        // data (40+16+8) starting at offset 22 (6+16).
        b.put((byte) 2).put((byte) 2).put((byte) 0).put((byte) 0).putShort((short) 1).putShort((short) 32)
                .putInt(64).putInt(22);
        // Height 4 is twice the real 2 because an icon image stacks colour data and AND mask;
        // compression 0 leaves the image uncompressed.
        b.putInt(40).putInt(2).putInt(4).putShort((short) 1).putShort((short) 32).putInt(0).putInt(0)
                .putInt(0).putInt(0).putInt(0).putInt(0);
        // One 32-bit value per pixel; the 8 mask bytes after them stay zero from allocate.
        for (int i = 0; i < 4; i++) b.putInt(0xFF0000FF);
        return b.array();
    }

    /** Serves the picked file as a document would be */
    public static class IcoProvider extends ContentProvider {
        /**
         * Static so the test can point whichever instance Robolectric creates at the file; every
         * instance shares it, and it must be set before openFile runs.
         */
        static File file;

        @Override
        public boolean onCreate() {
            // Returns true to report a successful creation; the provider has no setup.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Ignores the Uri and the mode and opens the single static file read-only.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Queries, inserts, deletes and updates answer null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
