/*
 * Image loading callbacks; FileDecoderAsyncTask calls only the Bitmap variant, with the rotated
 * bitmap.
 */
package com.peldatra.libreria.caching;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface OnImageDownloadedListener {

	public void onImageDownloaded(Drawable d);
	
	public void onImageDownloaded(Bitmap b);
	
	public void onImageNotDownloaded();
	
}
