package app.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen (global) to view-local coordinates, hit testing and synthetic taps on overlay views.
 */
public class ViewTouchHelper {

    public static void toViewLocalInts(int x, int y, Point out, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        out.set(x - location[0], y - location[1]);
    }

    public static void toViewLocalPoint(Point global, Point out, View view) {
        toViewLocalInts(global.x, global.y, out, view);
    }

    public static void toViewLocalFloats(float x, float y, PointF out, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        out.set(x - location[0], y - location[1]);
    }

    public static void pointToViewLocal(Point global, PointF out, View view) {
        toViewLocalFloats(global.x, global.y, out, view);
    }

    /** True when the global point lies on the shown view. */
    public static boolean isPointInView(int x, int y, View view) {
        if (view == null || !view.isShown()) return false;
        Point p = new Point();
        toViewLocalInts(x, y, p, view);
        return p.x >= 0 && p.y >= 0 && p.x < view.getWidth() && p.y < view.getHeight();
    }

    /** The deepest shown view under the global point, or null. */
    public static View findViewAt(int x, int y, View root) {
        return findViewAt(x, y, root, false);
    }

    /** The deepest shown (with clickableOnly, clickable) view under the global point, or null. */
    private static View findViewAt(int x, int y, View root, boolean clickableOnly) {
        if (!isPointInView(x, y, root)) return null;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(x, y, group.getChildAt(i), clickableOnly);
                if (found != null) return found;
            }
        }
        return !clickableOnly || root.isClickable() ? root : null;
    }

    /**
     * Clicks the clickable view under the global point, also under a non-clickable view drawn
     * over it; returns its id, or -1 if none.
     */
    public static int tapAt(int x, int y, View root) {
        View view = findViewAt(x, y, root, true);
        if (view == null) return -1;
        view.performClick();
        return view.getId();
    }

    public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            Drawable drawable = context.getDrawable(resId);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
