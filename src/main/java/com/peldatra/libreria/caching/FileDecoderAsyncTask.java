/*
 * Decodes an image file into an ImageView off the UI thread, reusing bitmaps from MyBitmapCache
 * keyed by the file's absolute path. The background step returns the cached or freshly decoded
 * bitmap, which is stored unrotated. onPostExecute then reads the file's EXIF orientation, rotates
 * a copy if needed, sets it on the view and passes it to the optional listener. A null result,
 * from a missing file or a failed decode, leaves the view untouched and calls no listener.
 */
package com.peldatra.libreria.caching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;

public class FileDecoderAsyncTask extends AsyncTask<Void, Void, Bitmap> {

	/**
	 * Held softly so that a pending task does not keep the view alive.
	 */
	private SoftReference<ImageView> ivr = null;
	private File f = null;
	private OnImageDownloadedListener onImageDownloaded = null;
	
	public FileDecoderAsyncTask(Context context, ImageView iv, File f) {
		init(context, iv, f);
	}
	
	private void init(Context context, ImageView iv, File f) {
		
		this.f = f;
		this.ivr = new SoftReference<ImageView>(iv);
		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		
		if (f == null) {
			
			return null;
			
		}
		if (!f.exists()) {
			
			return null;
			
		}
		
		if (MyBitmapCache.getInstance().contains(f.getAbsolutePath())) {

			return MyBitmapCache.getInstance().get(f.getAbsolutePath());

		}
		
		try {
			
			Bitmap b = null;
			
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inJustDecodeBounds = false;
			
			// A 64 KB scratch buffer for decoding; the image is decoded at full size.
			o2.inTempStorage = new byte[64 * 1024];
			o2.inPurgeable = true;
			
			FileInputStream fis = new FileInputStream(f);
			
			if (fis != null) {
				b = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, o2);
				fis.close();
				// The cache holds the unrotated bitmap, so each use applies the rotation again in
				// onPostExecute.
				MyBitmapCache.getInstance().put(f.getAbsolutePath(), b);
				
				return b;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception yields null after a garbage collection is requested.
			System.gc();
		}

		return null;
		
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		
		if (result != null && ivr != null) {
			
			ImageView iv = ivr.get();
			
			try {
				
				ExifInterface exif = new ExifInterface(f.getAbsolutePath());
				
				// A file without the tag, such as a PNG, counts as normal.
				int imageOrientation = 
					exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

				// The normal orientation needs no rotation. Flip values leave orientamento at 0,
				// so the bitmap is only copied.
				if (imageOrientation != ExifInterface.ORIENTATION_NORMAL) {

					int width = result.getWidth();
					int height = result.getHeight();
					
					Matrix mtx = new Matrix();
					int orientamento = 0;

					switch (imageOrientation) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							orientamento = 90;
						break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							orientamento = 180;
						break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							orientamento = 270;
						break;
					}
					
					// Rotation about the origin; createBitmap with this matrix gives a bitmap with
					// width and height swapped for 90 or 270, e.g. 640x480 becomes 480x640.
					mtx.postRotate(orientamento);
					
					result = Bitmap.createBitmap(result, 0, 0, width, height, 
							mtx, true);
					
				}
				
				iv.setImageBitmap(result);
				if (onImageDownloaded != null) {
					onImageDownloaded.onImageDownloaded(result);
				}
				
			} catch (Exception e) {
				
				System.gc();
				e.printStackTrace();
				
			}
				
		}
		
		
	}

	public void setOnImageDownloaded(
			OnImageDownloadedListener onImageDownloaded) {
		this.onImageDownloaded = onImageDownloaded;
	}
	
}
