package app.process;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;

/**
 * Tells which of the app's processes runs this code: the soft keyboard (com.zalnera.softkeyboard)
 * runs in its own process, declared as ":softkeyboard" in the manifest.
 */
public class ProcessUtils {
    private static final String SOFT_KEYBOARD_PROCESS_SUFFIX = ":softkeyboard";

    public static boolean isSoftKeyboardProcess() {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : readProcessName();
        return name != null && name.endsWith(SOFT_KEYBOARD_PROCESS_SUFFIX);
    }

    private static String readProcessName() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) end++;
            return new String(buf, 0, end);
        } catch (Exception e) {
            return null;
        }
    }
}
