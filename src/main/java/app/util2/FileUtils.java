/*
 * Copies a stream into a file in 8 KB chunks, creating the file or overwriting it.
 */
package app.util2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void copyToFile(InputStream in, File file) throws IOException {
        // Only the output is closed here; the caller still owns the input stream and must close
        // it.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        }
    }
}
