// Stand-in for Google Mobile Vision's Frame (Play services' on-device face API, not available
// here): one camera image handed to a detector.
package vision;

import android.graphics.Bitmap;

public class ImageFrame {
    private Bitmap bitmap;

    public Bitmap getBitmap() { return bitmap; }

    public static class Builder {
        private final ImageFrame frame = new ImageFrame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public ImageFrame build() { return frame; }
    }
}
