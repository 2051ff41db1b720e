/*
 * Downloads one file, and optionally a thumbnail, over HTTP on a background thread while a
 * progress dialog built on the given activity shows the percentage. onPreExecute creates the
 * target folders and the dialog. doInBackground streams the file and then the thumbnail to disk,
 * publishing progress into that same dialog. onPostExecute reports the outcome by toast, alert or
 * OnFileDownloadedListener callbacks. The Boolean result is inverted, so true means the download
 * failed, and both listeners must be set before the task starts because onPreExecute reads them.
 */
package com.peldatra.libreria.threadpool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.peldatra.libreria.R;
import com.peldatra.libreria.caching.OnFileDownloadedListener;
import com.peldatra.libreria.custom.caricamenti.CaricamentoProgressivoDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ScaricaFileProgressivoPool extends ThreadPoolAsyncTask {
	
	/**
	 * Empty strings mean no thumbnail: only the five-argument constructor fills urlThumb and
	 * pathThumb, and the thumbnail step runs only when both are non-empty.
	 */
	private String urlDownload 		=	"";
	private String urlThumb 		= 	"";
	private String pathDownload 	=	"";
	private String pathThumb 		=	"";
	private Activity activity 		= 	null;
	/**
	 * Created in onPreExecute only if the activity is not finishing; while it stays null,
	 * onProgressUpdate and onPostExecute show nothing.
	 */
	private CaricamentoProgressivoDialog caricamentoProgressivo	=	null;
	private DialogInterface.OnCancelListener onCancelListener	=	null;
	private OnFileDownloadedListener onFileDownloadedListener	= 	null;
	/**
	 * When true, the dialog, toast and alert are still built but never shown, and the dialog is
	 * never dismissed; listener callbacks still fire.
	 */
	private boolean disableLoading=false;
	
	/**
	 * Connection timeout and socket read timeout in milliseconds, applied to both the file request
	 * and the thumbnail request.
	 */
	public static final int TIMEOUT = 10000;
	public static final int TIMEOUT_SO = 7000;
	
	public ScaricaFileProgressivoPool(Activity activity, String urlDownload, String pathDownload) {
		super();
		this.urlDownload = urlDownload;
		this.pathDownload = pathDownload;
		this.activity = activity;
	}
	
	public ScaricaFileProgressivoPool(Activity activity, String urlDownload, String urlThumb,
			String pathDownload, String pathThumb) {
		super();
		this.urlDownload = urlDownload;
		this.urlThumb = urlThumb;
		this.pathDownload = pathDownload;
		this.pathThumb = pathThumb;
		this.activity = activity;
	}
	
	/**
	 * Costruttore con l'aggiunta del disableLoading se si vuole disabilitare o no la modalità progress 
	 * @param activity
	 * @param urlDownload
	 * @param pathDownload
	 * @param disableLoading
	 */
	public ScaricaFileProgressivoPool(Activity activity, String urlDownload, String pathDownload, boolean disableLoading) {
		super();
		this.disableLoading=disableLoading;
		this.urlDownload = urlDownload;
		this.pathDownload = pathDownload;
		this.activity = activity;
	}

	/**
	 * Runs on the UI thread before doInBackground. pathDownload, and pathThumb when non-empty,
	 * must contain a '/', since the parent folder is taken up to the last one; for
	 * "/sdcard/app/doc.pdf" it creates "/sdcard/app".
	 */
	@Override
	protected void onPreExecute() {		
		//Cerco di creare la directory dell'applicazione in caso non esistesse.
		new File(pathDownload.substring(0, pathDownload.lastIndexOf("/"))).mkdirs();
		if(pathThumb.length()>0)
			new File(pathThumb.substring(0, pathThumb.lastIndexOf("/"))).mkdirs();	
		if(!activity.isFinishing()) {
			caricamentoProgressivo = new CaricamentoProgressivoDialog(activity);
			
			caricamentoProgressivo.setCustomBackgroundResource(R.drawable.sfondo_barra);
			caricamentoProgressivo.setCustomTitle("Download in corso...");
			caricamentoProgressivo.setCustomTitleColor(Color.BLACK);
			caricamentoProgressivo.setCustomBackgroundBarDrawable(activity.getResources().
					getDrawable(R.drawable.sfondo_barra_scorrimento));
			if(onCancelListener!=null)
				caricamentoProgressivo.setOnCancelListener(onCancelListener);
			
			if(!disableLoading)
			caricamentoProgressivo.show();
			
			// The listener receives the dialog even when disableLoading keeps it hidden, so the
			// caller can drive or cancel it.
			if(onFileDownloadedListener!=null)
				onFileDownloadedListener.onDownloadStarted(caricamentoProgressivo); 
		}
		super.onPreExecute();
	}	
	
	
	
	/**
	 * Returns false on success and true on any exception, including a non-2xx status. The
	 * thumbnail is fetched only after the main file is fully written, so a thumbnail failure also
	 * reports the whole task as failed.
	 */
	@Override
	protected Boolean doInBackground(Void... arg0) {
		try {
			salvaFile();	
			if(urlThumb.length()>0 && pathThumb.length()>0)
				salvaThumb();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}   
	}

	@Override
	protected void onPostExecute(Object result) {
		boolean boolResult = (Boolean)result;
		
		// Nothing is reported if the activity is finishing or no dialog was built; if the user
		// cancelled the dialog, the result is dropped but the dialog is still dismissed.
		if(!activity.isFinishing() && caricamentoProgressivo!=null) {
			
			if(!caricamentoProgressivo.isCaricamentoAnnullato()) {
			
				// On failure both the listener's onDownloadError and the alert run; only the alert
				// is skipped when disableLoading is set.
				if(boolResult==true) {
					if(onFileDownloadedListener!=null)
						onFileDownloadedListener.onDownloadError();
					final AlertDialog errore = new AlertDialog.Builder(activity).create();
					errore.setMessage("Errore del download del file. Riprovare pi\u00f9 tardi.");
					errore.requestWindowFeature(Window.FEATURE_NO_TITLE);
					errore.setButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							errore.dismiss();
						}
					});
					
					if(!disableLoading)
					errore.show();
				} else {
					
					File f = new File(pathDownload);
					
					// Success is confirmed by the file existing at pathDownload; without a
					// listener a toast reports it, with one only the callback runs.
					if(f.exists()) {
						if(onFileDownloadedListener==null) {
							Toast toast = Toast.makeText(activity, "Il file \u00e8 stato scaricato correttamente", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							
							if(!disableLoading)
							toast.show();
						} else {
							onFileDownloadedListener.onFileDownloaded();
						}
					} else {
						if(onFileDownloadedListener==null) {
							Toast toast = Toast.makeText(activity, "Errore nel download.", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							
							if(!disableLoading)
							toast.show();
						} else
							onFileDownloadedListener.onDownloadError();
					}
				}
			}
			if(!disableLoading)
			caricamentoProgressivo.dismiss();
		}
		super.onPostExecute(result);
	}
	
	/**
	 * values[0] is the percentage published by salvaFile or salvaThumb.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		if(!activity.isFinishing() && caricamentoProgressivo!=null)
			caricamentoProgressivo.setProgress(values[0]);
	}

	/**
	 * Streams urlDownload to pathDownload in 256-byte reads, using a new client per call. The
	 * output file is opened only after a 2xx status, so an error response leaves any existing file
	 * untouched. The finally block closes both streams even if a read or write fails, and the
	 * exception still reaches doInBackground.
	 */
	private void salvaFile() throws Exception {
		byte data[] = new byte[256];
		int count;
		long lunghezza, total= 0;
		
        HttpParams parameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(parameters, TIMEOUT);
        HttpConnectionParams.setSoTimeout(parameters, TIMEOUT_SO);
        HttpClient client = new DefaultHttpClient(parameters);
		HttpGet request = new HttpGet();
		request.setURI(new URI(urlDownload));
		
		HttpResponse response = client.execute(request);
		// An error page is not the file.
		if (response.getStatusLine().getStatusCode() / 100 != 2)
			throw new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());
		// HttpEntity.getContentLength is negative when the server declares no length.
		lunghezza = response.getEntity().getContentLength();
		BufferedInputStream bufferedInputStream = new BufferedInputStream(response.getEntity().getContent());
		OutputStream output = new FileOutputStream(new File(pathDownload));
		
		try {
			while ((count = bufferedInputStream.read(data)) != -1) {   
				total += count;
				// Percentage of bytes received out of the declared Content-Length. For example, 512 of
				// 2048 bytes gives 25.
				// Without a declared length (-1, or 0) no progress is known.
				if (lunghezza > 0)
					publishProgress((int)((total*100)/lunghezza));
				output.write(data, 0, count);
			}
			   
			output.flush();
		} finally {
			output.close();
			bufferedInputStream.close();
		}    
	}
	
	/**
	 * Same streaming and status check as salvaFile, for urlThumb into pathThumb.
	 */
	private void salvaThumb() throws Exception {
		File outDownload = new File(pathThumb);
		byte data[] = new byte[256];
		int count;
		long lunghezza, total= 0;
		
		HttpParams parameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(parameters, TIMEOUT);
		HttpConnectionParams.setSoTimeout(parameters, TIMEOUT_SO);
		HttpClient client = new DefaultHttpClient(parameters);
		HttpGet request = new HttpGet();
		request.setURI(new URI(urlThumb));
		
		HttpResponse response = client.execute(request);
		// An error page is not the file.
		if (response.getStatusLine().getStatusCode() / 100 != 2)
			throw new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());
		lunghezza = response.getEntity().getContentLength();
		BufferedInputStream bufferedInputStream = new BufferedInputStream(response.getEntity().getContent());
		OutputStream output = new FileOutputStream(outDownload);
		
		try {
			while ((count = bufferedInputStream.read(data)) != -1) {   
				total += count;
				// Progress restarts from 0 for the thumbnail and drives the same dialog as the main
				// file.
				// Without a declared length (-1, or 0) no progress is known.
				if (lunghezza > 0)
					publishProgress((int)((total*100)/lunghezza));
				output.write(data, 0, count);
			}
			   
			output.flush();
		} finally {
			output.close();
			bufferedInputStream.close();
		}
	}
	
	/**
	 * Must be set before execution; onPreExecute attaches it to the dialog it creates.
	 */
	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}

	/**
	 * Must be set before execution to receive onDownloadStarted; without it, outcomes are shown as
	 * toasts.
	 */
	public void setOnFileDownloadedListener(OnFileDownloadedListener onFileDownloadedListener) {
		this.onFileDownloadedListener = onFileDownloadedListener;
	}
}
