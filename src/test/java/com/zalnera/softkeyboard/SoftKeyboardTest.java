/*
 * Exercises the SoftKeyboard input method inside Robolectric. setUp brings it up against a focused
 * EditText in a plain Activity: it creates the service, attaches a window token, starts input on
 * the editor's connection and shows the window. The tests click the keyboard through the static
 * `performClick` and `containsPoint`, and through RemoteKeyboardClient bound to
 * RemoteBinderService. Key positions come from keyPoint, which needs the shown KeyboardView and
 * the qwerty layout's geometry. The settings test is independent of setUp's keyboard.
 */
package com.zalnera.softkeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.zalnera.eva_facial_mouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import v5.RemoteKeyboardClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoftKeyboardTest {
    private EditText editor;
    private SoftKeyboard ime;
    private View inputView;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        editor = new EditText(activity);
        activity.setContentView(editor);
        // The editor must hold focus before input starts, since the typed text is read back from
        // it.
        editor.requestFocus();
        ime = Robolectric.setupService(SoftKeyboard.class);
        EditorInfo info = new EditorInfo();
        InputMethod im = (InputMethod) ime.onCreateInputMethodInterface();
        // The system attaches the IME's window context to its display area before the token
        java.lang.reflect.Field f = android.window.WindowProviderService.class.getDeclaredField("mController");
        f.setAccessible(true);
        Object controller = f.get(ime);
        java.lang.reflect.Field status = controller.getClass().getDeclaredField("mAttachedToDisplayArea");
        status.setAccessible(true);
        // Marks the window context as attached to its display area, which the token attach that
        // follows expects.
        status.setInt(controller, 1);
        im.attachToken(new android.os.Binder());
        im.startInput(editor.onCreateInputConnection(info), info);
        ime.showWindow(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The input area is looked up after the idle, once the window's views exist.
        inputView = ime.getWindow().getWindow().getDecorView().findViewById(android.R.id.inputArea);
    }

    /** Screen point of the centre of the key with the given code */
    private int[] keyPoint(int code) {
        View kv = findKeyboardView(inputView);
        int[] loc = new int[2];
        kv.getLocationOnScreen(loc);
        // Key geometry comes from a fresh Keyboard built from the qwerty layout. The point is
        // right only while the shown keyboard uses that same layout.
        for (Keyboard.Key key : new Keyboard(ime, R.xml.qwerty).getKeys()) {
            if (key.codes[0] == code) {
                // Screen position of the keyboard view, plus its padding, plus the key offset and
                // half its size. A 40×50 key at 10,20 in a view at 0,300 with no padding gives
                // 30,345.
                return new int[]{loc[0] + kv.getPaddingLeft() + key.x + key.width / 2,
                        loc[1] + kv.getPaddingTop() + key.y + key.height / 2};
            }
        }
        throw new AssertionError("no key " + code);
    }

    /**
     * Depth-first search that returns the first KeyboardView found, or null when the tree holds
     * none.
     */
    private static View findKeyboardView(View v) {
        if (v instanceof android.inputmethodservice.KeyboardView) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findKeyboardView(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void clicksOnKeyPointsTypeIntoTheFocusedEditor() {
        int[] h = keyPoint('h');
        int[] i = keyPoint('i');
        assertTrue(SoftKeyboard.performClick(h[0], h[1]));
        assertTrue(SoftKeyboard.performClick(i[0], i[1]));
        assertEquals("hi", editor.getText().toString());

        int[] q = keyPoint('q');
        assertTrue(SoftKeyboard.containsPoint(q[0], q[1]));
        int[] top = new int[2];
        findKeyboardView(inputView).getLocationOnScreen(top);
        // One pixel above the keyboard view's top edge must count as outside the keyboard.
        assertFalse(SoftKeyboard.containsPoint(q[0], top[1] - 1));
    }

    @Test
    public void engineClientClicksThroughTheBinder() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RemoteBinderService.class);
        RemoteBinderService service = Robolectric.setupService(RemoteBinderService.class);
        // Robolectric hands this binder to any bindService call for the intent, so the client
        // reaches the service without a real process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, RemoteBinderService.class), service.onBind(intent));
        RemoteKeyboardClient client = new RemoteKeyboardClient(app);
        // Idling delivers the service connection to the client.
        shadowOf(Looper.getMainLooper()).idle();

        int[] h = keyPoint('h');
        // The service blocks its binder thread until the keyboard's main thread has clicked
        FutureTask<Boolean> click = new FutureTask<>(() -> client.handleClick(h[0], h[1]));
        new Thread(click).start();
        // The main looper is pumped every 2 ms until the click finishes on its thread; otherwise
        // the service's wait could never end.
        while (!click.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        assertTrue(click.get());
        assertEquals("h", editor.getText().toString());
        // A point far above the screen must report no click.
        assertFalse(client.handleClick(h[0], -10000));
        client.release();
    }

    @Test
    public void settingsScreenOpens() {
        PreferenceActivity settings = Robolectric.setupActivity(ImePreferences.class);
        // Runs the fragment transaction so the fragment exists before it is looked up.
        settings.getFragmentManager().executePendingTransactions();
        android.preference.PreferenceFragment fragment = (android.preference.PreferenceFragment)
                settings.getFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof ImePreferences.KeyboardPreferenceFragment);
        assertEquals(settings.getString(R.string.settings_section_title),
                fragment.getPreferenceScreen().getPreference(0).getTitle().toString());
    }
}
