package com.zalnera.eviacam.engine.vision;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.zalnera.eva_facial_mouse.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VisionPipeline {
    private static final String TAG = VisionPipeline.class.getSimpleName();

    public static void initialize(Context context) {
        // The native library has to be loaded before initJni is called, or the native call fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("visionpipeline");

        // Init face detector
        // Load haar cascade. JNI only accepts real file names, so we need to save it
        // to the file system.
        try {
            // The native side takes a file path, so the cascade is first copied from the raw
            // resource into the cache directory.
            File cascadeFile =
                    copyRawToTempFile(context, R.raw.haarcascade, "xml");
            initJni(cascadeFile.getAbsolutePath());
            // The file is deleted as soon as initJni returns, so the native side has to finish
            // reading it within that call.
            cascadeFile.delete();
        } catch (IOException e) {
            // If the copy fails, initJni is never called, but initialization still returns
            // normally.
            Log.e(TAG, "Cannot write haarcascade temp file. Continuing anyway");
        }
    }

    private static native void initJni(String haarFilePath);

    /**
     * Input parameters for processFrame method.
     */
    public static class InParams {
        public long imagePtr;
        public boolean enableFaceDetection;
        public boolean provideFaceLocation;
        public Rect faceArea = new Rect();
    }

    /**
     * Out parameters for the processFrame method.
     */
    public static class OutParams {
        public final PointF motionVector = new PointF();
        public int validCornersCount;
        /**
         * Fixed at 15 slots, each filled with a PointF by the constructor, so no element is ever
         * null.
         */
        public final PointF[] corners = new PointF[15];
        public boolean faceDetected;
        public final Rect faceArea = new Rect();

        public OutParams() {
            for (int i = 0; i < corners.length; i++) {
                corners[i] = new PointF();
            }
        }
    }

    /**
     * Main image processing method that must be called for every frame
     * @param inParams input params (see definition)
     * @param outParams output params (see definition)
     */
    public static native void processFrame(InParams inParams, OutParams outParams);

    /**
     * Draw a cross centered on the given point
     */
    public static native void drawCross(long imagePtr, int x, int y, int width, int height,
                                     int color);

    /**
     * Copies a raw resource into a new file in the cache directory and returns it. The caller owns
     * the file and must delete it.
     */
    private static File copyRawToTempFile(Context context, int sourceId, String suffix)
            throws IOException {
        File tempFile = null;

        InputStream input = context.getResources().openRawResource(sourceId);
        FileOutputStream output = null;

        try {
            // The suffix gets no dot added: "xml" gives names like tmp12345xml.
            tempFile = File.createTempFile("tmp", suffix, context.getCacheDir());
            output = new FileOutputStream(tempFile);

            int read;
            byte[] buffer = new byte[1024];
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return tempFile;
        } catch (IOException e) {
            // A partly written file is removed before rethrowing, so a failed copy leaves nothing
            // behind in the cache.
            if (tempFile != null) {
                tempFile.delete();
            }
            throw e;
        } finally {
            // Close errors are swallowed so they cannot replace the returned file or the original
            // exception.
            try {
                input.close();
            } catch (IOException e) {
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
