// Stand-in for org.opencv.android.Utils (the Android-only part of OpenCV, not served): copies an
// RGBA (CV_8UC4), RGB (CV_8UC3) or gray (CV_8UC1) Mat into an ARGB_8888 Bitmap of the same size.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class Utils {
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int w = mat.cols(), h = mat.rows(), ch = mat.channels();
        if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            throw new IllegalArgumentException("bitmap size differs from the Mat's");
        }
        byte[] data = new byte[w * h * ch];
        mat.get(0, 0, data);
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            int p = i * ch;
            int r = data[p] & 0xff;
            int g = ch >= 3 ? data[p + 1] & 0xff : r;
            int b = ch >= 3 ? data[p + 2] & 0xff : r;
            int a = ch == 4 ? data[p + 3] & 0xff : 0xff;
            argb[i] = a << 24 | r << 16 | g << 8 | b;
        }
        bitmap.setPixels(argb, 0, w, 0, 0, w, h);
    }
}
