/*
 * A cache entry: a softly held bitmap, its last access time in milliseconds, and a priority; the
 * access time starts as the time added.
 */
package com.peldatra.libreria.caching;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public class MyBitmapCacheValue {

	public SoftReference<Bitmap> bitmap;
	public long millisAccessed;
	public long priority;
	
	public MyBitmapCacheValue(SoftReference<Bitmap> bitmap, 
			long millisAdded, long priority) {
		
		this.bitmap = bitmap;
		this.millisAccessed = millisAdded;
		this.priority = priority;
		
	}
	
}
