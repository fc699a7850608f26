/*
 * Checks two system sources: the enabled input methods from InputMethodManager, and the selected
 * one from the DEFAULT_INPUT_METHOD secure setting. Both pass their package and service names to
 * isOurs, and the isDefault flag chooses which of the app's keyboards counts.
 */
package app.keyboard;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Whether the app's keyboards (input methods) are enabled and selected in the system settings. The
 * default keyboard is the app's soft keyboard; the alternative one is any other keyboard of the
 * app.
 */
public final class KeyboardUtils {
    private static final String DEFAULT_KEYBOARD = "com.zalnera.softkeyboard.SoftKeyboard";

    private KeyboardUtils() {
    }

    public static boolean isDefaultKeyboardEnabled(Context c) {
        return isEnabled(c, true);
    }

    public static boolean isDefaultKeyboardSelected(Context c) {
        return isSelected(c, true);
    }

    public static boolean isAltKeyboardEnabled(Context c) {
        return isEnabled(c, false);
    }

    public static boolean isAltKeyboardSelected(Context c) {
        return isSelected(c, false);
    }

    /**
     * The package must match this app's. isDefault then flips the class check: true needs the
     * default class, false accepts any other class of the package.
     */
    private static boolean isOurs(Context c, String packageName, String serviceName, boolean isDefault) {
        return c.getPackageName().equals(packageName) && DEFAULT_KEYBOARD.equals(serviceName) == isDefault;
    }

    private static boolean isEnabled(Context c, boolean isDefault) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (isOurs(c, info.getPackageName(), info.getServiceName(), isDefault)) return true;
        }
        return false;
    }

    private static boolean isSelected(Context c, boolean isDefault) {
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting's value has the form package/service; a missing value or one without a slash
        // has nothing to match, so the result is false.
        if (id == null || !id.contains("/")) return false;
        String packageName = id.substring(0, id.indexOf('/'));
        String serviceName = id.substring(id.indexOf('/') + 1);
        // A short service name is relative to its package, so pkg/.Svc becomes pkg.Svc before the
        // comparison with the full class name.
        if (serviceName.startsWith(".")) serviceName = packageName + serviceName;
        return isOurs(c, packageName, serviceName, isDefault);
    }
}
