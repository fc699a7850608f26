/*
 * Builds a two-image .cur file, writes it to the app cache and serves it through a stub content
 * provider at PICKED, then has a CursorService load it. The static pickedFile is the only link
 * between pickCursorFile, which sets it, and Picker, which Robolectric creates itself. The cursor
 * is then read back from the loading service and from a second service created afterwards.
 */
package com.zalnera.eviacam.engine.cursor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A cursor file the user picks is decoded (largest image, hotspot) and kept for the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomCursorTest {
    /**
     * Must be set by pickCursorFile before anything opens PICKED.
     */
    static File pickedFile;

    public static class Picker extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/ico"; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(pickedFile, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A .cur file: a 16x16 and a 32x32 32-bit image (red, green), hotspot 5,7. */
    public static byte[] makeCursorFile() {
        int[] sizes = {16, 32};
        int[] colors = {0xffff0000, 0xff00ff00};
        // 6 header bytes + 2×16 directory + 2×40 info headers + 4×(16²+32²) pixels + 4×(16+32)
        // mask = 5430, exactly what the loops write; the format stores every field little-endian.
        ByteBuffer b = ByteBuffer.allocate(6 + 32 + 2 * 40 + 4 * (256 + 1024) + 4 * (16 + 32)).order(ByteOrder.LITTLE_ENDIAN);
        // Header: reserved 0, type 2 (cursor rather than icon), two images.
        b.putShort((short) 0).putShort((short) 2).putShort((short) 2);
        int offset = 6 + 32;
        for (int s : sizes) {
            // Info header, 4 bytes per pixel, and a 1-bit mask whose rows pad to 4 bytes: 16 gives
            // 1128 bytes at offset 38, and 32 gives 4264 at offset 1166.
            int bytes = 40 + 4 * s * s + 4 * s;
            // In a cursor entry, the two shorts after width, height, palette and reserved are the
            // hotspot x and y.
            b.put((byte) s).put((byte) s).put((byte) 0).put((byte) 0).putShort((short) 5).putShort((short) 7).putInt(bytes).putInt(offset);
            offset += bytes;
        }
        for (int i = 0; i < 2; i++) {
            int s = sizes[i];
            // The stored height is 2×s because it covers the colour image plus the mask.
            b.putInt(40).putInt(s).putInt(2 * s).putShort((short) 1).putShort((short) 32).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0);
            // An ARGB int written little-endian lands as B, G, R, A bytes, the 32-bit bitmap pixel
            // order.
            for (int p = 0; p < s * s; p++) b.putInt(colors[i]);
            for (int p = 0; p < s; p++) b.putInt(0);
        }
        return b.array();
    }

    public static final Uri PICKED = Uri.parse("content://picker/cursor.cur");

    /** Writes the cursor file and serves it as PICKED. */
    public static void pickCursorFile() throws Exception {
        pickedFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.cur");
        try (FileOutputStream out = new FileOutputStream(pickedFile)) {
            out.write(makeCursorFile());
        }
        Robolectric.setupContentProvider(Picker.class, "picker");
    }

    @Test
    public void pickedCursorIsDecodedAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pickCursorFile();
        CursorService service = CursorServiceFactory.create(app);
        service.loadCustomCursor(PICKED);

        // The second service gets no loadCustomCursor call, so its matching checks show the choice
        // was kept. The 32-wide green image shows the larger image wins.
        for (CursorService s : new CursorService[] {service, CursorServiceFactory.create(app)}) {
            Bitmap image = s.getCursor().getDrawable().getBitmap();
            assertEquals(32, image.getWidth());
            assertEquals(0xff00ff00, image.getPixel(3, 3));
            assertEquals(5, s.getCursor().getHotspot().x);
            assertEquals(7, s.getCursor().getHotspot().y);
        }
    }
}
