// Stand-in for the ICO/CUR decoder library the app uses (package ico): decodes every image of a
// .ico/.cur file (PNG entries, and BMP entries of 1, 4, 8, 24 or 32 bits with their AND mask).
package ico;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class IcoDecoder {

    public static List<IcoImage> decode(InputStream is) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = is.read(buffer)) != -1) bytes.write(buffer, 0, read);
        ByteBuffer data = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        try {
            int type = data.getShort(2);
            int count = data.getShort(4) & 0xffff;
            if (data.getShort(0) != 0 || (type != 1 && type != 2)) throw new IOException("not an icon file");
            List<IcoImage> images = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                int e = 6 + 16 * i;
                boolean cursor = type == 2;
                IcoImage.Entry entry = new IcoImage.Entry(cursor ? data.getShort(e + 4) & 0xffff : 0,
                        cursor ? data.getShort(e + 6) & 0xffff : 0);
                int size = data.getInt(e + 8);
                int offset = data.getInt(e + 12);
                images.add(new IcoImage(decodeImage(data, offset, size), entry));
            }
            return images;
        } catch (IndexOutOfBoundsException e) {
            throw new IOException("truncated icon file", e);
        }
    }

    private static Bitmap decodeImage(ByteBuffer data, int offset, int size) throws IOException {
        if (data.getInt(offset) == 0x474e5089) { // PNG signature
            Bitmap png = BitmapFactory.decodeByteArray(data.array(), offset, size);
            if (png == null) throw new IOException("bad PNG image");
            return png;
        }
        int headerSize = data.getInt(offset);
        int width = data.getInt(offset + 4);
        int height = data.getInt(offset + 8) / 2; // XOR image and AND mask
        int bits = data.getShort(offset + 14);
        int colors = bits <= 8 ? (data.getInt(offset + 32) != 0 ? data.getInt(offset + 32) : 1 << bits) : 0;
        int palette = offset + headerSize;
        int pixels = palette + 4 * colors;
        int stride = ((width * bits + 31) / 32) * 4;
        int maskStart = pixels + stride * height;
        int maskStride = ((width + 31) / 32) * 4;
        if (width <= 0 || height <= 0 || (bits != 1 && bits != 4 && bits != 8 && bits != 24 && bits != 32)) {
            throw new IOException("unsupported image");
        }
        int[] argb = new int[width * height];
        boolean anyAlpha = false;
        for (int y = 0; y < height; y++) {
            int row = pixels + (height - 1 - y) * stride;
            for (int x = 0; x < width; x++) {
                int color;
                if (bits == 32) {
                    color = data.getInt(row + 4 * x);
                    anyAlpha |= (color >>> 24) != 0;
                } else if (bits == 24) {
                    int p = row + 3 * x;
                    color = 0xff000000 | (data.get(p + 2) & 0xff) << 16 | (data.get(p + 1) & 0xff) << 8 | (data.get(p) & 0xff);
                } else {
                    int bitPos = x * bits;
                    int index = ((data.get(row + bitPos / 8) & 0xff) >> (8 - bits - bitPos % 8)) & ((1 << bits) - 1);
                    color = 0xff000000 | (data.getInt(palette + 4 * index) & 0xffffff);
                }
                argb[y * width + x] = color;
            }
        }
        for (int y = 0; y < height; y++) {
            int row = maskStart + (height - 1 - y) * maskStride;
            for (int x = 0; x < width; x++) {
                if (bits == 32 && anyAlpha) break;
                if (row + x / 8 >= data.limit()) break;
                boolean transparent = ((data.get(row + x / 8) >> (7 - x % 8)) & 1) != 0;
                int c = argb[y * width + x];
                argb[y * width + x] = transparent ? 0 : (c | 0xff000000);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }
}
