/*
 * Downloads an image for an Image in the background and caches it as a file under an immagini
 * folder in the external cache, or in the internal cache when there is no external one. The
 * constructor turns the URL into a directory and a file name. doInBackground reuses the cached
 * file or downloads it, then decodes it. onPostExecute stores the bitmap and a padded box in the
 * Image and invalidates the view so it redraws.
 */
package com.peldatra.libreria.flowtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

public class ScaricaImmaginiNelBox extends AsyncTask<Void, Void, Bitmap> {

	/**
	 * Timeouts in milliseconds: 6 s to connect, 4 s between reads.
	 */
	private static final int TIMEOUT_IMG = 6000;
	private static final int TIMEOUT_SO_IMG = 4000;
	private static final String CACHE_DIR = "/immagini";

	/**
	 * Static, so every new task resets the cache root shared by isInCache and getCacheDir.
	 */
	private static File cache = null;
	private String id = "";
	private String newId = "";
	private String nome = "";
	private Bitmap bit = null;
	private File container = null;
	private Image image;
	private View containerView = null;
	private ImageFormat format;

	public ScaricaImmaginiNelBox(Context context, Image box, String url,
			ImageFormat format, View container) {
		id = url;
		image = box;
		this.format = format;
		containerView = container;
		if (context.getExternalCacheDir() != null)
			cache = new File(context.getExternalCacheDir().getAbsolutePath()
					+ CACHE_DIR);
		else
			cache = new File(context.getCacheDir().getAbsolutePath()
					+ CACHE_DIR);
		if (!id.equalsIgnoreCase("")) {
			newId = "" + id;
			newId = newId.replaceAll(":", "");
			for (int i = 0; i < newId.length(); i++)
				if (newId.charAt(i) == '?' || newId.charAt(i) == '%')
					newId = newId.substring(0, i) + newId.substring(i + 1);
			// Everything before the last '/' becomes the directory, so the URL must contain at
			// least one slash or substring throws.
			this.container = new File(cache + "/"
					+ newId.substring(0, newId.lastIndexOf("/")));
			// Directories are created only when the resolved path stays inside the cache root, so
			// '..' segments cannot reach folders elsewhere.
			if (isInCache(this.container))
				this.container.mkdirs();
			nome = newId.substring(newId.lastIndexOf("/") + 1);
			nome = nome.replaceAll(":", "");
			for (int i = 0; i < nome.length(); i++)
				if (nome.charAt(i) == '?' || nome.charAt(i) == '%')
					nome = nome.substring(0, i) + nome.substring(i + 1);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			// The same containment check is applied to the file itself; outside the root nothing
			// is fetched and the result is null.
			if (!isInCache(new File(container + "/" + nome)))
				return bit;
			// A file that already exists is a cache hit and skips the network.
			if (!verifica())
				aggiungi();
			// decodeFile yields null for unreadable data, which onPostExecute then ignores.
			bit = BitmapFactory.decodeFile(container + "/" + nome);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bit;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// Only a decoded bitmap updates the Image, e.g. 200x100 with padding 4 gives a 208x108
		// box; this runs on the UI thread, so it may touch the view.
		if (bit != null) {
			image.box = new Box(0, 0, result.getWidth() + format.getPadding()
					* 2, result.getHeight() + format.getPadding() * 2);
			image.bmp = result;
			containerView.invalidate();
		}
	}

	/**
	 * Compares canonical paths so that '..' and symlinks are resolved, and any IOException counts
	 * as outside the cache.
	 */
	private static boolean isInCache(File f) {
		try {
			String base = cache.getCanonicalPath();
			String p = f.getCanonicalPath();
			// Requiring a separator after the base keeps a sibling such as immagini2 from matching
			// immagini.
			return p.equals(base) || p.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private boolean verifica() {
		File f;
		if ((f = new File(container + "/" + nome)).exists()) {
			return true;
		}
		return false;
	}

	/**
	 * The target file is opened before the request, and the whole body is buffered in memory
	 * before it is written in one call.
	 */
	private void aggiungi() throws Exception {
		File f = new File(container + "/" + nome);
		FileOutputStream fos = new FileOutputStream(f);
		BufferedInputStream bis = null;
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_IMG);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT_SO_IMG);
			HttpClient client = new DefaultHttpClient(params);
			HttpGet request = new HttpGet();
			request.setURI(new URI(id));
			HttpResponse response = client.execute(request);
			bis = new BufferedInputStream(response.getEntity()
					.getContent());
			ByteArrayBuffer baf = new ByteArrayBuffer(128);
			int current = 0;
			while ((current = bis.read()) != -1)
				baf.append((byte) current);
			fos.write(baf.toByteArray());
			fos.flush();
		} catch (Exception e) {
			// A failed download leaves no file, so a later load fetches it again.
			f.delete();
			throw e;
		} finally {
			fos.close();
			if (bis != null)
				bis.close();
		}
	}

	/**
	 * Null until the first task has been constructed.
	 */
	public static File getCacheDir() {
		return cache;
	}
}
