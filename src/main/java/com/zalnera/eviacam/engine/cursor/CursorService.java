/*
 * Keeps the active mouse pointer: a bundled default image with hotspot (0,0), or a custom cursor
 * decoded from an ICO/CUR source. The custom cursor is saved to a file in app storage and reloaded
 * when the service is constructed, so it survives restarts. loadCustomCursor and resetCursor
 * change the active cursor and notify the single registered listener. getCursor returns the custom
 * cursor when one is set, otherwise the default.
 */
package com.zalnera.eviacam.engine.cursor;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.zalnera.eva_facial_mouse.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.util2.FileUtils;

import ico.IcoDecoder;
import ico.IcoImage;

import pointer.CursorImage;

/**
 * EVA service providing basic cursor management
 */
public class CursorService {
	private static final String TAG=CursorService.class.getSimpleName();

	private static final String CUSTOM_CURSOR_FILENAME = "cursor_service_custom_cursor.cur";
	
	public interface OnCursorChangedListener {
		public void onCursorChanged(CursorImage cursor);
	}

	public static class UnsupportedFormatException extends Exception { }
	
	// Default mouse pointer
	private CursorImage defaultCursor;
	
	// Current active cursor
	private CursorImage customCursor = null;

	private final Context context;
	private OnCursorChangedListener listener;

	CursorService (Context context) {
		this.context = context;

		// The pointer resource is cast to BitmapDrawable, so it must be a bitmap drawable.
		BitmapDrawable resourceImage=(BitmapDrawable)context.getResources().getDrawable(R.drawable.pointer);
		defaultCursor=new CursorImage(resourceImage, new Point(0,0));

		File customCursorFile = new File (context.getFilesDir(),
			CUSTOM_CURSOR_FILENAME);
		// When the saved file is missing or unreadable, the service starts with the default
		// cursor; a read or decode error is logged and has the same effect.
		if ((customCursorFile.exists()) && customCursorFile.canRead()) {
			try (FileInputStream is=new FileInputStream(customCursorFile)) {
				customCursor = loadCursor(is, context);
			} catch (IOException ex) {
				Log.e(TAG, ex.toString());
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns current mouse pointer
	 * @return Current pointer
	 */
	public CursorImage getCursor() {
		return (customCursor != null)?customCursor:defaultCursor;
	}
	
	/**
	 * Load custom cursor
	 * @throws UnsupportedFormatException
	 */
	public void loadCustomCursor(Uri uri) throws UnsupportedFormatException, IOException {
		ContentResolver cr = context.getContentResolver();

		// Only the cursor type "image/ico" (.cur) and the icon type "image/x-icon" (.ico) are
		// accepted; a null or any other type from the resolver throws.
		String type = cr.getType(uri);
		if (!"image/ico".equals(type) && !"image/x-icon".equals(type)) {
			throw new UnsupportedFormatException();
		}

		// The file is decoded before anything is copied, so a stream that fails to decode throws
		// before customCursor changes or the file is overwritten.
		try (ParcelFileDescriptor parcelFd = cr.openFileDescriptor(uri, "r")) {
			if (parcelFd == null) throw new FileNotFoundException();
			FileDescriptor fd = parcelFd.getFileDescriptor();

			try (FileInputStream is = new FileInputStream(fd)) {
				customCursor = loadCursor(is, context);
				if (listener != null) {
					listener.onCursorChanged(customCursor);
				}
			}
		}

		// The URI is opened a second time because the first stream was consumed by decoding. If
		// this copy fails, the new cursor stays active but the old saved file remains on disk.
		try (ParcelFileDescriptor parcelFd = cr.openFileDescriptor(uri, "r")) {
			if (parcelFd == null) throw new FileNotFoundException();
			FileDescriptor fd = parcelFd.getFileDescriptor();

			try (FileInputStream is = new FileInputStream(fd)) {
				File customCursorFile = new File(context.getFilesDir(),
						CUSTOM_CURSOR_FILENAME);
				FileUtils.copyToFile(is, customCursorFile);
			}
		}
	}
	
	public void resetCursor() {
		// With no custom cursor active this returns early, so it neither deletes the file nor
		// notifies the listener.
		if (customCursor == null) return;

		File customCursorFile = new File (context.getFilesDir(),
			CUSTOM_CURSOR_FILENAME);
		customCursorFile.delete();
		customCursor = null;
		
		if (listener != null)
			listener.onCursorChanged(defaultCursor);
	}
	
	public void setListener(OnCursorChangedListener listener) {
		this.listener=listener;
	}


	/**
	 * The image with the largest width times height wins, and on equal areas the earlier one is
	 * kept. For example, with 16x16 (area 256) and 32x32 (area 1024) entries, the 32x32 is chosen.
	 * An empty or zero-area set leaves best null and throws IOException.
	 */
	private static CursorImage loadCursor(InputStream is, Context ctx) throws IOException {
		IcoImage best = null;
		int bestSize = 0;

		for (IcoImage icon : IcoDecoder.decode(is)){
			if (icon.getWidth() * icon.getHeight() > bestSize) {
				bestSize = icon.getWidth() * icon.getHeight();
				best = icon;
			}
		}

		if (best == null) {
			throw new IOException();
		}

		// The hotspot comes from the chosen image's directory entry, so the click point matches
		// that image.
		int hotspotX = best.getEntry().hotspotX;
		int hotspotY = best.getEntry().hotspotY;

		BitmapDrawable image = new BitmapDrawable(ctx.getResources(),
				best.getBitmap());

		return new CursorImage (image, new Point(hotspotX, hotspotY));
	}
}
