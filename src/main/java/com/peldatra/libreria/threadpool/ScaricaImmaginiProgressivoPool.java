/*
 * Downloads one image over HTTP into a local cache file, decodes it into a Bitmap, stores it in
 * MyBitmapCache under the remote URL and sets it on an ImageView. The constructor maps the URL to
 * a file path under the app's cache folder. onPreExecute shows a progress dialog and an optional
 * ProgressBar, doInBackground downloads and decodes, and onPostExecute sets the image and calls
 * OnImageDownloadedListener. If the ImageView is already gone when the task starts, no dialog is
 * created.
 */
package com.peldatra.libreria.threadpool;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.peldatra.libreria.R;
import com.peldatra.libreria.caching.MyBitmapCache;
import com.peldatra.libreria.caching.OnFileDownloadedListener;
import com.peldatra.libreria.caching.OnImageDownloadedListener;
import com.peldatra.libreria.custom.caricamenti.CaricamentoProgressivoDialog;
import com.peldatra.libreria.utilita.MyDebugger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ScaricaImmaginiProgressivoPool extends ThreadPoolAsyncTask 
{	
	public static final String CACHE_DIR   = "/immagini";
	/**
	 * Static and shared by every instance: each formattaUrl call resets it to the external cache
	 * folder, or to the internal one when none is available, plus CACHE_DIR.
	 */
	private static File cache              = null;
	
	/**
	 * Soft so a pending download does not keep the view alive; get() may return null by the time
	 * onPostExecute runs.
	 */
	private SoftReference<ImageView> ivr   = null;
	private Context context                = null;
	private String pathLocale              = "";
	private String pathRemoto              = "";
	
	/**
	 * Only decides whether the dialog is shown; the dialog is still created and passed to
	 * onDownloadStarted.
	 */
	private boolean mostraCaricamento      = false;	
	
	private CaricamentoProgressivoDialog caricamentoProgressivo	   = null;
	private DialogInterface.OnCancelListener onCancelListener	   = null;
	private OnFileDownloadedListener onFileDownloadedListener	   = null;
	private OnImageDownloadedListener onImageDownloaded            = null;
	
	/**
	 * Optional inline bar, made visible in onPreExecute, updated with each percentage and hidden
	 * in onPostExecute.
	 */
	private ProgressBar pb =null;
	
	
	/**
	 * Connection and socket timeouts in milliseconds for the image request.
	 */
	private static final int TIMEOUT_IMG = 12000;
	private static final int TIMEOUT_SO_IMG = 8000;

	
	public ScaricaImmaginiProgressivoPool (final Context context,final ImageView imageView,final String urlDownload,boolean mostraCaricamento,ProgressBar pb) 
	{
		super();
		this.mostraCaricamento = mostraCaricamento;		
		this.pb = pb;
		
		pathRemoto = urlDownload;
		// Computed in the constructor, so the cache folders are created on the caller's thread
		// before the task runs.
		pathLocale = formattaUrl (context, urlDownload);

		this.context = context;
		
		ivr =  new SoftReference<ImageView>(imageView);
		
	}
	
	@Override
	protected void onPreExecute() 
	{		
		if(ivr!=null && ivr.get()!=null)
		{
			caricamentoProgressivo = new CaricamentoProgressivoDialog (context);
			
			caricamentoProgressivo.setCustomBackgroundResource(R.drawable.sfondo_barra);
			caricamentoProgressivo.setCustomTitle("Download in corso...");
			caricamentoProgressivo.setCustomTitleColor(Color.BLACK);
			caricamentoProgressivo.setCustomBackgroundBarDrawable ( context.getResources().getDrawable (R.drawable.sfondo_barra_scorrimento));
			
			if (onCancelListener != null)
				caricamentoProgressivo.setOnCancelListener (onCancelListener);
			
			if (mostraCaricamento)
				caricamentoProgressivo.show();
			
			if (onFileDownloadedListener != null)
				onFileDownloadedListener.onDownloadStarted(caricamentoProgressivo); 
			
			if(pb!=null)
				pb.setVisibility(View.VISIBLE);
		}
		
		super.onPreExecute();
	}	
	
	/**
	 * Any exception during download or decoding is caught and leaves the result null, which
	 * onPostExecute reports through onImageNotDownloaded.
	 */
	@Override
	protected Bitmap doInBackground(Void... arg0) 
	{
		Bitmap bit = null;
		File file = new File(pathLocale);
		try 
		{
			salvaFile();
						
			bit = createBitmap (file); 
			
			MyBitmapCache.getInstance().put (pathRemoto, bit); 
		}
		catch (Exception e) 
		{
			System.gc();
			e.printStackTrace();
			System.out.println("ERRORE " + e.getMessage());
		}
		
		return bit;
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{	
		if (caricamentoProgressivo != null)
			caricamentoProgressivo.setProgress(values[0]); 
		if(pb!=null)
			pb.setProgress(values[0]);
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		
		Bitmap resultBitmap = (Bitmap)result;
		
		// Results are dropped only when a dialog exists and was cancelled; without a dialog they
		// are always delivered.
		if (caricamentoProgressivo == null || !caricamentoProgressivo.isCaricamentoAnnullato())
		{		
			if (ivr != null)
			{
				ImageView iv=ivr.get();
				// onImageDownloaded runs only after setImageBitmap succeeds; a non-null result
				// with a collected view triggers no callback at all.
				if(result != null)
				{
					if(iv != null)
					{
						try
						{
							iv.setImageBitmap (resultBitmap);
							if (onImageDownloaded != null)
								onImageDownloaded.onImageDownloaded(resultBitmap);	
						}
						catch (Exception e)
						{
							MyDebugger.print("Error downloading image - catch - "+pathLocale);
							if (onImageDownloaded != null)
								onImageDownloaded.onImageNotDownloaded();	
							
							e.printStackTrace();
						}
					}
				}
				else
				{
					MyDebugger.print("Error downloading image - result - "+pathLocale);
					if (onImageDownloaded != null)
						onImageDownloaded.onImageNotDownloaded();	
				}
			}
			else
			{
				MyDebugger.print("Error downloading image - ivr - "+pathLocale);
				if (onImageDownloaded != null)
					onImageDownloaded.onImageNotDownloaded();	
			}
		}
		// Dismissal and hiding run on every path, cancelled or not.
		if (caricamentoProgressivo != null)
			caricamentoProgressivo.dismiss ();
		
		if(pb!=null)
			pb.setVisibility(View.GONE);
		
		super.onPostExecute(result);
	}
	
	/**
	 * Streams pathRemoto to pathLocale in 256-byte reads, publishing a percentage after each read
	 * when the length is known. The finally block closes both streams even when a read or write
	 * fails.
	 */
	private void salvaFile() throws Exception
	{
		byte data[] = new byte[256];
		long lunghezza, total= 0;
		
		HttpParams parameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(parameters, TIMEOUT_IMG);
        HttpConnectionParams.setSoTimeout(parameters, TIMEOUT_SO_IMG);
        HttpClient client = new DefaultHttpClient(parameters);
		HttpGet request = new HttpGet();
		request.setURI(new URI(pathRemoto));

		HttpResponse response = client.execute(request);

		lunghezza = response.getEntity().getContentLength();
		BufferedInputStream bufferedInputStream = new BufferedInputStream (response.getEntity().getContent());
		OutputStream output = new FileOutputStream (new File (pathLocale));

		int count = 0;
			
		try
		{
			while ((count = bufferedInputStream.read(data)) != -1) 
			{   
				total += count;
				// Without a declared length (-1, or 0) no progress is known.
				if (lunghezza > 0)
					publishProgress((int)((total*100)/lunghezza));
				output.write(data, 0, count);
			}
			      
			output.flush();
		}
		finally
		{
			output.close();
			bufferedInputStream.close();
		}
	}
	
	/**
	 * Null until formattaUrl has run once in this process.
	 */
	public static File getCacheDir()
	{
		return cache;
	}
	
	public OnImageDownloadedListener getOnImageDownloaded() 
	{
		return onImageDownloaded;
	}

	public void setOnImageDownloaded(OnImageDownloadedListener onImageDownloaded)
	{
		this.onImageDownloaded = onImageDownloaded;
	}
	
	/**
	 * Decodes at full size (inSampleSize 1) with a 64 KB scratch buffer, through the open file
	 * descriptor when it is valid, else by path. The stream is closed in finally, so the file
	 * handle is released even if decoding throws. Can return null when the file is not a decodable
	 * image.
	 */
	private Bitmap createBitmap (File file) throws Exception
	{
		Bitmap bit = null;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inTempStorage = new byte [1024 * 64];
		options.inPurgeable = true;
		
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream (file);
			FileDescriptor fd = fis.getFD();
			if (fd.valid())
				bit = BitmapFactory.decodeFileDescriptor (fis.getFD(), null, options);
			else
				bit = BitmapFactory.decodeFile (file.getAbsolutePath(), options);
		}
		finally
		{
			if (fis != null)
				fis.close();
		}
		return bit;
	}
	
	public static String formattaUrl (Context context, String url)
	{
		String newId = "" + url;
		
		if (context.getExternalCacheDir() != null)
			cache = new File (context.getExternalCacheDir().getAbsolutePath() + CACHE_DIR);
		else
			cache = new File (context.getCacheDir().getAbsolutePath() + CACHE_DIR);
		
		newId = newId.replaceAll (":", "");
		
		// Removes each '?' and '%'; after a removal i still advances, so a character directly
		// after a removed one is not checked and "%%" keeps one '%'.
		for (int i = 0; i < newId.length(); i++)
		{
			if (newId.charAt(i) == '?' || newId.charAt(i) == '%')
				newId = newId.substring(0, i) + newId.substring(i + 1);
		}
		
		//mi creo l'id dell'elemento da scaricare
		File container = new File (cache + "/" + newId.substring(0, newId.lastIndexOf("/")));
		
		// Canonical paths are compared, so '..' segments leading out of the cache folder give ""
		// before any folder is created.
		if (!isInCache (container))
			return "";
		
		container.mkdirs();
		
		// The name is the last segment of newId, "b.png" in the example above.
		String nome = newId.substring (newId.lastIndexOf("/") + 1).replaceAll(":", "");

		for (int i = 0; i < nome.length(); i++)
		{
			if (nome.charAt(i) == '?' || nome.charAt(i) == '%')
				nome = nome.substring(0, i) + nome.substring(i + 1);
		}
		
		if (!isInCache (new File (container + "/" + nome)))
			return "";
		
		return (container + "/" + nome);
	}
	
	/**
	 * True when the file's canonical path equals the cache folder or lies below it; adding the
	 * separator keeps a sibling such as "immagini2" from matching. Any IOException counts as
	 * outside.
	 */
	private static boolean isInCache (File file)
	{
		try
		{
			String base = cache.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.equals(base) || path.startsWith(base + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	
}
