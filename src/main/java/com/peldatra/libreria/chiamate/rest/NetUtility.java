package com.peldatra.libreria.chiamate.rest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtility {

	/** Downloads and decodes an image; null when the answer is not an image. */
	public static Bitmap loadBitmapfromUrl(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			return b;
		} finally {
			conn.disconnect();
		}
	}
}
