/*
 * Runs an input method whose QWERTY keyboard view turns key presses into characters, shift toggles
 * or deletions on the focused field. It also offers static helpers that show, hide or toggle the
 * keyboard, test whether a screen point falls on it, and press the key under a point. The static
 * instance field links these helpers to the live service. onCreate sets it and onDestroy clears
 * it, and while it is null each helper returns false or does nothing. performClick relies on
 * containsPoint and on onCreateInputView having built both the keyboard and its view.
 */
package com.zalnera.softkeyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.InputConnection;

import com.zalnera.eva_facial_mouse.R;

/**
 * The app's input method: a plain QWERTY keyboard that commits the typed keys to the focused
 * field. The engine (another process) drives it through RemoteBinderService's static calls.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Holds the most recently created service. onDestroy clears it only while it still points at
     * that same service, so an older instance finishing late cannot wipe out a newer one.
     */
    private static SoftKeyboard instance;

    private Keyboard keyboard;
    private KeyboardView inputView;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        keyboard = new Keyboard(this, R.xml.qwerty);
        inputView = new KeyboardView(this, null);
        inputView.setKeyboard(keyboard);
        inputView.setOnKeyboardActionListener(this);
        return inputView;
    }

    /** True when the keyboard is shown and the screen point (x, y) falls on it */
    public static boolean containsPoint(int x, int y) {
        SoftKeyboard current = instance;
        if (current == null || current.inputView == null || !current.inputView.isShown()) return false;
        int[] loc = new int[2];
        current.inputView.getLocationOnScreen(loc);
        return x >= loc[0] && x < loc[0] + current.inputView.getWidth() &&
                y >= loc[1] && y < loc[1] + current.inputView.getHeight();
    }

    /** Presses the key at the screen point (x, y); false when no key is there */
    public static boolean performClick(int x, int y) {
        if (!containsPoint(x, y)) return false;
        SoftKeyboard current = instance;
        int[] loc = new int[2];
        current.inputView.getLocationOnScreen(loc);
        // Moves from screen coordinates to key coordinates by subtracting the view's screen origin
        // and its padding. For a view at (0, 1500) with 8 px padding, the screen point (100, 1600)
        // becomes (92, 92).
        int kx = x - loc[0] - current.inputView.getPaddingLeft();
        int ky = y - loc[1] - current.inputView.getPaddingTop();
        for (Keyboard.Key key : current.keyboard.getKeys()) {
            if (key.isInside(kx, ky)) {
                // Presses only the first key whose area contains the point and sends it through
                // onKey, the same path the view's listener uses.
                current.onKey(key.codes[0], key.codes);
                return true;
            }
        }
        return false;
    }

    public static void openKeyboard() {
        if (instance != null) instance.requestShowSelf(0);
    }

    public static void closeKeyboard() {
        if (instance != null) instance.requestHideSelf(0);
    }

    public static void toggleKeyboard() {
        if (instance == null) return;
        if (instance.isInputViewShown()) closeKeyboard();
        else openKeyboard();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // Removes one character before the cursor.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            ic.deleteSurroundingText(1, 0);
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            // Flips the shift state that later characters read, then redraws the keys so their
            // labels match.
            keyboard.setShifted(!keyboard.isShifted());
            inputView.invalidateAllKeys();
        } else {
            // Treats the primary key code as a character value and upper-cases it while shift is
            // on.
            char c = (char) primaryCode;
            sendKeyChar(keyboard.isShifted() ? Character.toUpperCase(c) : c);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) ic.commitText(text, 1);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
