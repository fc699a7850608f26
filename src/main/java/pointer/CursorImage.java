/*
 * Holds a pointer bitmap and its hotspot in final fields; getHotspot() hands out the stored Point
 * itself, so changing it changes this image's hotspot.
 */
package pointer;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;

/** Pointer image and the hotspot (the pixel that points). */
public class CursorImage {
    private final BitmapDrawable drawable;
    private final Point hotspot;

    public CursorImage(BitmapDrawable drawable, Point hotspot) {
        this.drawable = drawable;
        this.hotspot = hotspot;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public Point getHotspot() {
        return hotspot;
    }
}
