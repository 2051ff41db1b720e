package com.peldatra.libreria.caching;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.peldatra.libreria.chiamate.rest.NetUtility;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**Scarica immagini in formato bitmap da remoto sfruttando la cache di file interna alla memoria.
 * Il nome/path del file locale viene determinato dall'url remoto (http o https)
 */
public class ScaricaImmaginiSuFile extends AsyncTask<Void, Void, Bitmap> {

	/**Finestra da cui si invoca il task (necessario comunque specificarlo anche se per l'elaborazione in background non viene utilizzato*/
	private Activity activity;
	/**Riferimento all'imageview in cui inserire il bitmap ottenuto*/
	private SoftReference<ImageView> ivr = null;
	/**Indica se bisogna preventivamente ridimensionare l'immagine*/
	private boolean resize = false;
	/**Indica se restituire una bitmap con gli spigoli arrotondati (obbligatorio anche specificare il raggio di curvatura)*/
	private boolean round = false;
	/**Dimensione con cui ridimensionare l'immagine*/
	private int width = 0;
	/**Dimensione del display su cui applicare l'immagine*/
	private int displayWidth = 0;
	/**Raggio di curvatura dell'angolo per arrotondare gli spigoli dell'immagine*/
	private float roundPx = 0;
	/**Path della risorsa*/
	private String pathLocale = "";
	private String pathRemoto = "";
	/**Directory per cache file*/
	public final static String CACHE_DIR = "/immagini";
	private static File cache = null;

	/**Listener per notifica immagine scaricata*/
	private OnImageDownloadedListener onImageDownloaded;
	
	/**Costruttore senza specifica di dimensionamento dell'immagine*/
	public ScaricaImmaginiSuFile(Activity activity, ImageView iv, String pathRemoto) {
		// The width field still holds its initial 0 here, so no resize is requested and the
		// display width stays the fallback.
		this.init(activity, iv, pathRemoto, false, width, false, 0);
	}
	/**Costruttore con specifica di dimensionamento preventivo dell'immagine, ma senza arrotondamento spigoli*/
	public ScaricaImmaginiSuFile(Activity activity, ImageView iv, String pathRemoto, int width) {
		this.init(activity, iv, pathRemoto, true, width, false, 0);
	}
	/**Costruttore con specifica di dimensionamento preventivo dell'immagine 
	 * (senza indicazione di larghezza -> dimensionamento a 
	 * larghezza display), ma senza arrotondamento spigoli*/
	public ScaricaImmaginiSuFile(Activity activity, ImageView iv, String pathRemoto, boolean resize) {
		// Width is passed as 0, so when resize is true the image is scaled to the display width.
		this.init(activity, iv, pathRemoto, resize, width, false, 0);
	}
	/**Costruttore senza specifica di dimensionamento dell'immagine, ma con arrotondamento spigoli
	 * @param activity
	 * @param iv
	 * @param pathRemoto
	 * @param round indica se sono ammessi spigoli arrotondati
	 * @param angleCurve
	 */
	public ScaricaImmaginiSuFile(Activity activity, ImageView iv, String pathRemoto, boolean round, float angleCurve) {
		this.init(activity, iv, pathRemoto, false, width, round, angleCurve);
	}
	

	/**Inizializzazione da 
	 * @param activity Activity da cui viene invocato il downloader (serve al momento di azionare i widget sulla main thread)
	 * @param iv ImageView in cui porre l'immagine finale
	 * @param pathRemoto indica il path da cui scaricare l'immagine
	 * @param resize indica se è richiesto un ridimensionamento
	 * @param width Se diverso da 0 indica la larghezza a cui ridimensionare (altrimenti si usa quella del display)
	 * @param round indica se sono ammessi spigoli arrotondati
	 * @param roundPx indica il raggio della curvatura con cui arrotondare gli spigoli di un'immagine
	 */
	private void init(Activity activity, ImageView iv, String pathRemoto, boolean resize, int width, boolean round, float roundPx) {
		this.resize=resize;
		this.width=width;
		this.activity=activity;
		this.round=round;
		this.roundPx=roundPx;
		if (pathRemoto.contains("http://")) this.pathRemoto=pathRemoto.substring(pathRemoto.lastIndexOf("http://"));
		else if (pathRemoto.contains("https://")) this.pathRemoto=pathRemoto.substring(pathRemoto.lastIndexOf("https://"));
		// The local path comes from the trimmed URL. This call also sets the static cache folder.
		this.pathLocale=formattaUrl(activity, this.pathRemoto);
		DisplayMetrics dis = activity.getResources().getDisplayMetrics();
        this.displayWidth = dis.widthPixels;
		// The view is held softly and may be cleared before onPostExecute, which checks get() for
		// null.
		ivr = new SoftReference<ImageView>(iv);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap bit = null;
		File file = new File(pathLocale);
		try {
			if (file.exists()) {
				// RIUTILIZZA SE TROVI CACHE RAM
				if (!MyBitmapCache.getInstance().contains(pathRemoto)) {
					bit = createBitmap(file);
					// QUI CI POSSONO ESSERE ERRORI DI MANCATO CONTENIMENTO IN MEMORIA
					MyBitmapCache.getInstance().put(pathRemoto, bit);
				}
				else {
					bit = MyBitmapCache.getInstance().get(pathRemoto);
					// A cached entry can be null or recycled. In that case the file is decoded
					// again and the entry replaced.
					if (bit == null || bit.isRecycled()) {
						bit = createBitmap(file);
						MyBitmapCache.getInstance().remove(pathRemoto);
						MyBitmapCache.getInstance().put(pathRemoto, bit);
					}
				}
			}
			else {
				// Any failure from here on, including a null download reaching salvaBitmap, ends
				// in the catch, which deletes the possibly partial file so a later run downloads
				// again.
				bit = NetUtility.loadBitmapfromUrl(pathRemoto);
				salvaBitmap(bit, file);
				// Decoded from the saved file, so the first load is resized and rounded too.
				if (resize || round) bit = createBitmap(file);
				MyBitmapCache.getInstance().put(pathRemoto, bit);
			}
			// A file that decodes to nothing is removed so it is not reused as cache.
			if (bit == null) file.delete();
		}
		catch (Exception e) {
			file.delete();
			System.gc();
			e.printStackTrace();
		}
		return bit;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// Once the activity is finishing the view is left alone and the listener only gets
		// onImageNotDownloaded. On success the listener runs before the image is set.
		if (result != null && !activity.isFinishing()) {
			if (onImageDownloaded != null) {
				onImageDownloaded.onImageDownloaded(result);
			}
			if (ivr != null) {
				ImageView iv = ivr.get();
				if (iv != null) {
					try {
						iv.setImageBitmap(result);
					} 
					catch (Exception e) {
						if (onImageDownloaded != null) onImageDownloaded.onImageNotDownloaded();
						e.printStackTrace();
					}
				}
			} else if (onImageDownloaded != null) onImageDownloaded.onImageNotDownloaded();
		} else if (onImageDownloaded != null) onImageDownloaded.onImageNotDownloaded();
	}
	/**
	 * Provvede a serializzare il bitmap passato su file
	 * @param bitmap
	 * @param f
	 * @throws Exception 
	 */
	private void salvaBitmap(Bitmap bitmap, File f) throws Exception {
		// PNG is lossless, so Bitmap.compress ignores the quality value 90.
		FileOutputStream out = new FileOutputStream(f);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
		} finally {
			out.close();
		}
	}

	/**Restituisce la cartella impostata come cache per i file già scaricati
	 * Viene valorizzata a ogni invocazione di formattaUrl*/
	public static File getCacheDir() {
		// Null until formattaUrl has run at least once.
		return cache;
	}

	public OnImageDownloadedListener getOnImageDownloaded() {
		return onImageDownloaded;
	}
	/**Imposta l'azione da eseguire al momento in cui l'immagine è stata scaricata correttamente, 
	 * se non viene impostato alcun listener l'immagine viene ugualmente scaricata*/
	public void setOnImageDownloaded(OnImageDownloadedListener onImageDownloaded) {
		this.onImageDownloaded = onImageDownloaded;
	}


	private Bitmap createBitmap(File file) throws Exception {
		Bitmap bit;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inTempStorage = new byte[1024 * 64];
		options.inPurgeable = true;
		FileInputStream fis = new FileInputStream(file);
		FileDescriptor fd = fis.getFD();
		// The path decode is the fallback when the descriptor is not valid.
		if (fd.valid()) bit = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
		else bit = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		fis.close();
		// ridimensionamento
		if (resize && width == 0) {
			// adatta all'area visibile
			int newWidth = displayWidth;
			// Height keeps the aspect ratio and is truncated. For example, 800x600 scaled to width
			// 1080 gives 600*1080/800 = 810.
			int newHeight = ((bit.getHeight() * newWidth) / bit.getWidth());
			bit = Bitmap.createScaledBitmap(bit, newWidth, newHeight, true);
		} else if (resize) {
			// adatta con larghezza settata esterna
			int newWidth = width;
			int newHeight = ((bit.getHeight() * newWidth) / bit.getWidth());
			bit = Bitmap.createScaledBitmap(bit, newWidth, newHeight, true);
		}
		// Rounding comes after scaling, so roundPx is measured in final pixels.
		if (round) {
			bit = getRoundedCornerBitmap(bit);
		}
		return bit;
	}
	
	
	/**Restituisce una copia del bitmap con gli spigoli arrotondati secondo roundPx*/
	private Bitmap getRoundedCornerBitmap(Bitmap input) {
		// ARGB_8888 is needed so the cut corners can stay transparent.
		Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// Only the mask's opacity matters. With SRC_IN the image's own colours replace this grey.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, input.getWidth(), input.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// The order matters: the rounded mask is drawn first, then the image is drawn only where
		// the mask is opaque.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(input, 0, 0, paint);

		return output;
	}



	/**
	 * Restituisce il nome con il quale viene salvato il contenuto remoto a partire
	 * dal nome di quest'ultimo
	 * @param context Context corrente
	 * @param url nome remoto da scaricare
	 * @return Nome completo del file contenente i dati richiesti 
	 * (incluso di path completo nella cartella cache esterna, se disponibile, altrimenti in quella interna),
	 * oppure stringa vuota se l'url è vuoto*/
	public static String formattaUrl(Context context, String url) {
		// The external cache is preferred and the internal one used otherwise. The static folder
		// is reassigned on every call.
		if (context.getExternalCacheDir() != null) 
			cache = new File(context.getExternalCacheDir().getAbsolutePath() + CACHE_DIR);
		else cache = new File(context.getCacheDir().getAbsolutePath() + CACHE_DIR);

		String newId = "" + url;
		if (newId.endsWith("/")) newId = newId.substring(0, newId.length() - 1);
		newId = newId.replaceAll(":", "");
		// filtra '?' e '%'
		for(int i = 0; i < newId.length(); i++) {
			if (newId.charAt(i) == '?' || newId.charAt(i) == '%') {
				newId = newId.substring(0, i) + newId.substring(i + 1);
			}
		}

		if (newId.length() > 0) {
			// The folder mirrors the URL path up to the last slash, for example cache/http//h/a.
			File container = new File(cache + "/" + newId.substring(0, newId.lastIndexOf("/")));
			// The name is the last segment: "b.png" of "http//h/a/b.png".
			String nome = newId.substring(newId.lastIndexOf("/")+1).replaceAll(":", "");
			// filtra '?' e '%'
			for(int i = 0; i < nome.length(); i++){
				if (nome.charAt(i) == '?' || nome.charAt(i) == '%') {
					nome = nome.substring(0, i) + nome.substring(i + 1);
				}
			}
			// A name that resolves outside the cache folder, for example through "..", yields an
			// empty path.
			if (!isInCacheDir(new File(container + "/" + nome))) {
				return("");
			}
			// The folders must exist before salvaBitmap writes the file.
			container.mkdirs();
			return container + "/" + nome;
		} else {
			return("");
		}
	}

	/**Verifica che il file indicato si trovi all'interno della cartella cache*/
	private static boolean isInCacheDir(File file) {
		try {
			// The trailing separator stops a sibling folder sharing the prefix, such as
			// "immagini2", from passing. Canonical paths resolve ".." and links. An IOException
			// counts as outside.
			String base = cache.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
