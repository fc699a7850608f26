// Stand-in for the ICO/CUR decoder library the app uses (package ico): one decoded image of an
// icon or cursor file, with its directory entry (cursor hotspot).
package ico;

import android.graphics.Bitmap;

public class IcoImage {
    /** Directory entry of the image; hotspot is 0,0 for icons (.ico). */
    public static class Entry {
        public final int hotspotX;
        public final int hotspotY;

        Entry(int hotspotX, int hotspotY) {
            this.hotspotX = hotspotX;
            this.hotspotY = hotspotY;
        }
    }

    private final Bitmap bitmap;
    private final Entry entry;

    IcoImage(Bitmap bitmap, Entry entry) {
        this.bitmap = bitmap;
        this.entry = entry;
    }

    public int getWidth() { return bitmap.getWidth(); }

    public int getHeight() { return bitmap.getHeight(); }

    public Bitmap getBitmap() { return bitmap; }

    public Entry getEntry() { return entry; }
}
