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

/**Data l'immagine in formato di thumbnail 
 * la porta al corretto orientamento e la converte in Bitmap.
 */
public class ThumbDecoderAsyncTask extends AsyncTask<Void, Void, Bitmap> {

	/**Riferimento all'imageview in cui inserire il bitmap ottenuto*/
	private SoftReference<ImageView> ivr = null;
	/**Dimensione con cui ridimensionare l'immagine*/
	private int width = 0;
	/**File da decodificare*/
	private File f;
	/**Listener per notifica immagine scaricata*/
	private OnImageDownloadedListener onImageDownloaded;
	
	

	public ThumbDecoderAsyncTask(Context context, ImageView iv, File f, int width) {
		this.init(context, iv, f, width);
	}
	/**
	 * Inizializza i campi del task asincrono corrente
	 * @param context
	 * @param iv Imageview in cui visualizzare l'immagine
	 * @param f File da decodificare
	 * @param width Dimensione minima richiesta per il campionamento
	 */
	private void init(Context context, ImageView iv, File f, int width) {
		this.f=f;
		this.width=width;
		ivr = new SoftReference<ImageView>(iv);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap bitmap = null;
		try {
			// A null or missing file gives a null result, and onPostExecute then does nothing.
			if (f == null) return bitmap;
			if (!f.exists()) return bitmap;
			if (MyBitmapCache.getInstance().contains(f.getAbsolutePath())) {
				bitmap = MyBitmapCache.getInstance().get(f.getAbsolutePath());
				return bitmap;
			}
			// Legge solo le dimensioni dell'immagine
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Only the size is read here, with no pixel memory allocated.
			o.inJustDecodeBounds = true;
			FileInputStream bounds = new FileInputStream(f);
			BitmapFactory.decodeStream(bounds, null, o);
			bounds.close();
			// A width of 0, as from a view not laid out yet, counts as 1 so the halving ends.
			final int REQUIRED_SIZE = Math.max(width, 1);
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// The image is halved while both halves stay at least width. For example, 4000x3000
			// with width 500 stops at 1000x750 with scale 4.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			// decodifica con il fattore di campionamento calcolato
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			o2.inTempStorage = new byte[1024 * 64];
			o2.inPurgeable = true;
			FileInputStream fis = new FileInputStream(f);
			if (fis != null) {
				bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, o2);
				fis.close();
				// The cache keeps the unrotated bitmap. The EXIF rotation is applied again on each
				// display.
				MyBitmapCache.getInstance().put(f.getAbsolutePath(), bitmap);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
			System.gc();
			bitmap = null;
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {

		if (result != null) {
			if (ivr != null) {
				ImageView iv = ivr.get();
				try {
					
					// Orientation is read from the file itself, because the decoded bitmap carries
					// no EXIF.
					ExifInterface exif = new ExifInterface(f.getAbsolutePath());
					
					// cerca il parametro dell'EXIF nell'orientazione (assente -> orientazione normale)
					String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
					// A missing tag counts as normal orientation. Flip values fall to the default
					// case and leave the matrix as identity.
					int imageOrientation = orientation != null ? Integer.parseInt(orientation) : ExifInterface.ORIENTATION_NORMAL;
					if (imageOrientation != ExifInterface.ORIENTATION_NORMAL) {
						int w = result.getWidth();
						int h = result.getHeight();
						Matrix mtx = new Matrix();
						switch (imageOrientation) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							mtx.postRotate(90);
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							mtx.postRotate(180);
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							mtx.postRotate(270);
							break;
						default:
							break;
						}
						result = Bitmap.createBitmap(result, 0, 0, w, h, mtx, true);
					}
					
					iv.setImageBitmap(result);
					//notifica scaricamento avvenuto
					if (onImageDownloaded != null) onImageDownloaded.onImageDownloaded(result);
				} catch (Exception e) {
					System.gc();
					e.printStackTrace();
				}
			}
		}
	}

	public void setOnImageDownloaded(OnImageDownloadedListener onImageDownloaded) {
		this.onImageDownloaded = onImageDownloaded;
	}
}
