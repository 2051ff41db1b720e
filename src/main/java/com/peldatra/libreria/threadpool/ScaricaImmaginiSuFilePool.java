/*
 * Loads an image for an ImageView through two caches keyed by the remote URL: MyBitmapCache in
 * memory and a PNG file under the app's cache folder. doInBackground reuses the file when it
 * exists, taking the bitmap from MyBitmapCache unless it is missing or recycled. Otherwise it
 * downloads the bitmap, writes it as PNG and caches it. Decoded bitmaps can be scaled to a given
 * width or to the screen width, keeping the aspect ratio. The local file is deleted whenever the
 * result is null or an exception occurs.
 */
package com.peldatra.libreria.threadpool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.peldatra.libreria.caching.MyBitmapCache;
import com.peldatra.libreria.caching.OnImageDownloadedListener;
import com.peldatra.libreria.chiamate.rest.NetUtility;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class ScaricaImmaginiSuFilePool extends ThreadPoolAsyncTask 
{	
	
	public static final String CACHE_DIR   = "/immagini";
	private static File cache              = null;
	
	private SoftReference<ImageView> ivr   = null;
	/**
	 * resize and width together choose the scaling in createBitmap: resize false keeps the size,
	 * width 0 uses displayWidth, and any other width is used directly.
	 */
	private boolean resize                 = false;
	private int width                      = 0;
	private int displayWidth               = 0;
	private String pathLocale              = "";
	private String pathRemoto              = "";
	
	private OnImageDownloadedListener onImageDownloaded            = null;
	
	public ScaricaImmaginiSuFilePool (Context context,final ImageView imageView,final String urlDownload) 
	{
		super();
		// Passes the field width, still 0 here, with resize false.
		init (context, imageView, urlDownload, false, width);
	}
	
	public ScaricaImmaginiSuFilePool (Context context,final ImageView imageView,final String urlDownload,int width) 
	{
		super();
		// resize is forced to true, so a width of 0 here means screen width.
		init (context, imageView, urlDownload, true, width);
	}
	
	public ScaricaImmaginiSuFilePool (Context context,final ImageView imageView,final String urlDownload,boolean resize) 
	{
		super();
		// width is the field, still 0, so resize true scales to the screen width.
		init (context, imageView, urlDownload, resize, width);
	}	
	
	private void init (Context context,final ImageView imageView,final String urlDownload,boolean resize,int width)
	{
		this.resize = resize;
		this.width = width;
		pathRemoto = urlDownload;
		pathLocale = formattaUrl (context, pathRemoto);
		// Screen width in pixels, captured at construction and used when no width is given.
		displayWidth = context.getResources().getDisplayMetrics().widthPixels;
		ivr =  new SoftReference<ImageView>(imageView);
	}
	
	@Override
	protected void onPreExecute() 
	{		
		super.onPreExecute();
	}	
	
	@Override
	protected Bitmap doInBackground(Void... arg0) 
	{		
		Bitmap bit = null;
		File file = new File(pathLocale);
		try 
		{
			// An existing file is treated as complete. The cached bitmap is used only when it is
			// present and not recycled; otherwise the file is decoded again and the entry
			// replaced.
			if (file.exists())
			{
				if (!MyBitmapCache.getInstance().contains (pathRemoto))
				{
					bit = createBitmap (file);
					MyBitmapCache.getInstance().put (pathRemoto, bit);
				}
				else
				{
					bit = MyBitmapCache.getInstance().get (pathRemoto);
					
					if (bit == null || bit.isRecycled())
					{
						bit = createBitmap (file);
						MyBitmapCache.getInstance().remove (pathRemoto);
						MyBitmapCache.getInstance().put (pathRemoto, bit);
					}
				}
			}
			else
			{	
				// Bitmap.compress ignores the quality value 90 for PNG, which is lossless.
				bit = NetUtility.loadBitmapfromUrl (pathRemoto);
				
				salvaBitmap (bit, file);
				
				// Decoded from the saved file, so the first load is resized too.
				if (resize)
					bit = createBitmap (file);
				MyBitmapCache.getInstance().put (pathRemoto, bit);
			}
			
			// A null bitmap removes the file, so the next run downloads again instead of reusing
			// it.
			if (bit == null)
				file.delete();
		}
		catch (Exception e) 
		{
			file.delete();
			System.gc();
			e.printStackTrace();
		}
		
		return bit;
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		// onImageDownloaded fires before the image is set and can be followed by
		// onImageNotDownloaded if setImageBitmap throws; with a collected view only
		// onImageDownloaded fires.
		if (result != null)
		{
			Bitmap resBitmap = (Bitmap)result;
			
			if (onImageDownloaded != null)
				onImageDownloaded.onImageDownloaded(resBitmap);
			if (ivr != null)
			{
				ImageView iv=ivr.get();
				if(iv!=null)
				{
					try
					{
						iv.setImageBitmap (resBitmap);	
					}
					catch (Exception e)
					{
						if (onImageDownloaded != null)
							onImageDownloaded.onImageNotDownloaded();	
						e.printStackTrace();
					}
				}
			}
			else
			{
				if (onImageDownloaded != null)
					onImageDownloaded.onImageNotDownloaded();
			}
		}
		else
		{
			if (onImageDownloaded != null)
				onImageDownloaded.onImageNotDownloaded();
		}		
		
		super.onPostExecute(result);
	}
	
	/**
	 * Writes the bitmap to f as PNG; the stream is closed even if compress throws.
	 */
	private void salvaBitmap (Bitmap bitmap, File f) throws Exception
	{
		FileOutputStream out = new FileOutputStream(f);
		try
		{
			bitmap.compress (Bitmap.CompressFormat.PNG,90, out);
		}
		finally
		{
			out.close();
		}
	}
	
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
	 * Decodes at full size, then scales. Example: an 800x600 image with width 400 gives nh =
	 * 600*400/800 = 300, so 400x300; with width 0 and a 1080-pixel screen it becomes 1080x810. If
	 * decoding returned null, resizing throws NullPointerException, which doInBackground catches.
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
		
		// Ridimensiona mantenendo le proporzioni: larghezza dello schermo se non indicata
		if (resize && width == 0)
		{
			int nh = bit.getHeight() * displayWidth / bit.getWidth();
			bit = Bitmap.createScaledBitmap (bit, displayWidth, nh, true);
		}
		else if (resize)
		{
			int nh = bit.getHeight() * width / bit.getWidth();
			bit = Bitmap.createScaledBitmap (bit, width, nh, true);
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
		
		if (newId.endsWith("/"))
			newId = newId.substring(0, newId.length() - 1);
		
		newId = newId.replaceAll (":", "");
		
		for (int i = 0; i < newId.length(); i++)
		{
			if (newId.charAt(i) == '?' || newId.charAt(i) == '%')
				newId = newId.substring(0, i) + newId.substring(i + 1);
		}
		
		if (newId.length() > 0)
		{
			//mi creo l'id dell'elemento da scaricare
			File container = new File (cache + "/" + newId.substring(0, newId.lastIndexOf("/")));
			
			if (!isInCache (container))
				return "";
			
			container.mkdirs();
			
			String nome = newId.substring (newId.lastIndexOf("/") + 1).replaceAll (":", "");
			
			for (int i = 0; i < nome.length(); i++)
			{
				if (nome.charAt(i) == '?' || nome.charAt(i) == '%')
					nome = nome.substring(0, i) + nome.substring(i + 1);
			}
			
			if (!isInCache (new File (container + "/" + nome)))
				return "";
			
			return (container + "/" + nome);
		}
		else
			return "";
	}
	
	/**
	 * Same containment check as in the progressive task: canonical paths, a separator-bounded
	 * prefix, and IOException counted as outside.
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
