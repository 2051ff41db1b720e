package com.peldatra.libreria.caching;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Process-wide memory cache of bitmaps keyed by their path or address. Entries hold the bitmap
 * softly, so memory pressure can reclaim it: get then returns null.
 */
public class MyBitmapCache {

	private static MyBitmapCache instance = null;

	private final HashMap<String, MyBitmapCacheValue> mappa = new HashMap<String, MyBitmapCacheValue>();

	public static synchronized MyBitmapCache getInstance() {
		if (instance == null)
			instance = new MyBitmapCache();
		return instance;
	}

	public synchronized boolean contains(String key) {
		return mappa.containsKey(key);
	}

	public synchronized Bitmap get(String key) {
		MyBitmapCacheValue v = mappa.get(key);
		if (v == null)
			return null;
		v.millisAccessed = System.currentTimeMillis();
		v.priority++;
		return v.bitmap.get();
	}

	public synchronized void put(String key, Bitmap bitmap) {
		mappa.put(key, new MyBitmapCacheValue(new SoftReference<Bitmap>(bitmap), System.currentTimeMillis(), 0));
	}

	public synchronized void remove(String key) {
		mappa.remove(key);
	}
}
