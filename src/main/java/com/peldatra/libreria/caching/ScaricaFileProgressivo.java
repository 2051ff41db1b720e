/*
 * Downloads a file, and optionally a thumbnail, over HTTP to local paths with a progress dialog,
 * and reports the outcome through Toasts, an alert or an OnFileDownloadedListener. onPreExecute
 * creates the parent directories and the dialog, doInBackground streams the main file and then the
 * thumbnail, and onPostExecute reports. The background result is inverted: true means an exception
 * occurred, false means both downloads finished. Listeners must be set before execute, since
 * onPreExecute reads them.
 */
package com.peldatra.libreria.caching;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.peldatra.libreria.R;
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

public class ScaricaFileProgressivo extends AsyncTask<Void, Integer, Boolean> {

	/**
	 * Milliseconds allowed to establish a connection.
	 */
	public static final int TIMEOUT = 10000;
	/**
	 * Milliseconds to wait for data on the socket.
	 */
	public static final int TIMEOUT_SO = 7000;
	
	private String urlDownload = "";
	private String urlThumb = "";
	private String pathDownload = "";
	private String pathThumb = "";
	private Activity activity = null;
	private CaricamentoProgressivoDialog caricamentoProgressivo = null;
	private OnCancelListener onCancelListener = null;
	private OnFileDownloadedListener onFileDownloadedListener = null;
	/**
	 * When true, the dialog, the error alert and the Toasts are not shown; the dialog is still
	 * created and listener callbacks still fire.
	 */
	private boolean disableLoading = false;
	
	/**
	 * Leaves urlThumb and pathThumb empty, so no thumbnail is fetched.
	 */
	public ScaricaFileProgressivo(Activity activity, String url,
			String pathDownload) {
		
		urlDownload = url;
		this.pathDownload = pathDownload;
		this.activity = activity;
		
	}
	
	public ScaricaFileProgressivo(Activity activity, String urlDownload,
			String urlThumb, String pathDownload, String pathThumb) {
		
		this.urlDownload = urlDownload;
		this.urlThumb = urlThumb;
		this.pathDownload = pathDownload;
		this.pathThumb = pathThumb;
		this.activity = activity;
		
	}
	
	/**
	 * Same as the first constructor, with disableLoading set as given.
	 */
	public ScaricaFileProgressivo(Activity activity, String urlDownload, String pathDownload, boolean disableLoading) {
		this.disableLoading = disableLoading;
		this.urlDownload = urlDownload;
		this.pathDownload = pathDownload;
		this.activity = activity;
	}

	protected void onPreExecute() {

		// If the activity is already finishing, nothing is prepared and caricamentoProgressivo
		// stays null.
		if (activity.isFinishing()) {
			
			return;
			
		}
		
		// pathDownload must contain '/'; the part before the last one is created as a directory,
		// e.g. /sdcard/app/a.pdf makes /sdcard/app.
		File f = new File(pathDownload.substring(0, pathDownload.lastIndexOf("/")));
		f.mkdirs();
		
		if (pathThumb.length() > 0) {
			
			File f2 = new File(pathThumb.substring(0, pathThumb.lastIndexOf("/")));
			f2.mkdirs();
			
		}

		// Built even when disableLoading is set, because onPostExecute asks it whether the user
		// cancelled and the listener receives it.
		caricamentoProgressivo = new CaricamentoProgressivoDialog(activity);
		caricamentoProgressivo.setCustomBackgroundResource(R.drawable.sfondo_barra);
		caricamentoProgressivo.setCustomTitle("Download in corso...");
		caricamentoProgressivo.setCustomTitleColor(Color.BLACK);
		caricamentoProgressivo.setCustomBackgroundBarDrawable(
				activity.getResources().getDrawable(R.drawable.sfondo_barra_scorrimento));
		
		if (onCancelListener != null) {
			caricamentoProgressivo.setOnCancelListener(onCancelListener);
		}

		if (!disableLoading) {
			caricamentoProgressivo.show();
		}
		
		if (onFileDownloadedListener != null) {
			onFileDownloadedListener.onDownloadStarted(caricamentoProgressivo);
		}
		
	}

	/**
	 * Runs on a worker thread; the two downloads run one after the other.
	 */
	protected Boolean doInBackground(Void... arg0) {
		
		try {
			
			salvaFile();
			
			// Runs only after the main file succeeded; a thumbnail failure still reports the whole
			// task as failed.
			if (urlThumb.length() > 0 && pathThumb.length() > 0) {
				salvaThumb();
			}
			
		} catch (Exception e) {

			e.printStackTrace();
			
			// True means failure here.
			return true;
		}

		return false;
		
	}
	
	protected void onPostExecute(Boolean result) {

		if (activity.isFinishing()) {
			
			return;
			
		}
		
		// After a cancel from the dialog, nothing is reported and the dialog is only dismissed.
		if (!caricamentoProgressivo.isCaricamentoAnnullato()) {
			
			if (result) {

				// On failure the listener is told and the alert is shown as well, unless
				// disableLoading is set.
				if (onFileDownloadedListener != null) {
					onFileDownloadedListener.onDownloadError();
				}

				final AlertDialog errore = new AlertDialog.Builder(activity).create();

				errore.setMessage("Errore del download del file. Riprovare più tardi.");
				errore.requestWindowFeature(Window.FEATURE_NO_TITLE);

				errore.setButton("OK", new OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						errore.dismiss();

					}
				});

				if (!disableLoading) {
					errore.show();
				}
				
			} else {

				// Success is judged by a file existing at pathDownload.
				File f = new File(pathDownload);
				
				if (f.exists()) {
					if (onFileDownloadedListener == null) {
						Toast t = Toast.makeText(activity, "Il file è stato scaricato correttamente", Toast.LENGTH_LONG);
						t.setGravity(Gravity.CENTER, 0, 0);
						if (!disableLoading) {
							t.show();
						}
					} else {
						onFileDownloadedListener.onFileDownloaded();
					}
					
				} else {
					if (onFileDownloadedListener == null) {
						Toast t = Toast.makeText(activity, "Errore nel download.", Toast.LENGTH_LONG);
						t.setGravity(Gravity.CENTER, 0, 0);
						if (!disableLoading) {
							t.show();
						}
					} else {
						onFileDownloadedListener.onDownloadError();
					}
					
				}

			}
			
		}

		// Dismissed only when it was shown in onPreExecute.
		if (!disableLoading) {
			caricamentoProgressivo.dismiss();
		}
		
	}
	
	protected void onProgressUpdate(Integer... values) {
		if (activity.isFinishing()) {
			
			return;
			
		}
		
		if (caricamentoProgressivo != null) {
			// values[0] is a percentage computed in salvaFile or salvaThumb.
			caricamentoProgressivo.setProgress(values[0]);
		}
		
	}
	
	/**
	 * Streams urlDownload to pathDownload in 256-byte reads and publishes a percentage of the
	 * declared length; any network, HTTP status or file error is thrown to doInBackground.
	 */
	private void salvaFile() throws Exception {

		byte[] data = new byte[256];
		int count = 0;
		long total = 0;
	
		HttpParams parameters = new BasicHttpParams();
		
		// Set the timeout in milliseconds until a connection is established.
		// The default value is zero, that means the timeout is not used.
		HttpConnectionParams.setConnectionTimeout(parameters, TIMEOUT);
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(parameters, TIMEOUT_SO);

		HttpClient client = new DefaultHttpClient(parameters);
		HttpGet request = new HttpGet();
		request.setURI(new URI(urlDownload));
		HttpResponse response = client.execute(request);
		// An error page is not the file.
		if (response.getStatusLine().getStatusCode() / 100 != 2)
			throw new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());

		long lunghezza = response.getEntity().getContentLength();

		BufferedInputStream bufferedInputStream = new BufferedInputStream(response.getEntity().getContent());
		// FileOutputStream truncates any existing file at pathDownload.
		OutputStream output = new FileOutputStream(new File(pathDownload));

		try {
			while ((count = bufferedInputStream.read(data)) != -1) {

				// total is a long, so total * 100 cannot overflow for large files; e.g. 512 of
				// 2048 bytes gives 25.
				total += count;
				// publishing the progress....
				// Without a declared length (-1, or 0) no progress is known.
				if (lunghezza > 0)
					publishProgress((int) ((total * 100) / lunghezza));

				output.write(data, 0, count);

			}

			output.flush();
		} finally {
			// Both streams are closed even when a read or write throws.
			output.close();
			bufferedInputStream.close();
		}

	}
	
 	/**
 	 * Same as salvaFile, but for urlThumb and pathThumb; its progress reuses the same bar, which
 	 * starts again from 0.
 	 */
 	private void salvaThumb() throws Exception {

 		File outDownload = new File(pathThumb);
 		
		byte[] data = new byte[256];
		int count = 0;
		long total = 0;
	
		HttpParams parameters = new BasicHttpParams();
		
		// Set the timeout in milliseconds until a connection is established.
		// The default value is zero, that means the timeout is not used.
		HttpConnectionParams.setConnectionTimeout(parameters, TIMEOUT);
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(parameters, TIMEOUT_SO);
		HttpClient client = new DefaultHttpClient(parameters);
		HttpGet request = new HttpGet();
		request.setURI(new URI(urlThumb));
		HttpResponse response = client.execute(request);
		// An error page is not the file.
		if (response.getStatusLine().getStatusCode() / 100 != 2)
			throw new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());

		long lunghezza = response.getEntity().getContentLength();
		BufferedInputStream bufferedInputStream = new BufferedInputStream(response.getEntity().getContent());
		OutputStream output = new FileOutputStream(outDownload);

		try {
			while ((count = bufferedInputStream.read(data)) != -1) {

				total += count;
				// publishing the progress....
				// Without a declared length (-1, or 0) no progress is known.
				if (lunghezza > 0)
					publishProgress((int) ((total * 100) / lunghezza));

				output.write(data, 0, count);

			}

			output.flush();
		} finally {
			output.close();
			bufferedInputStream.close();
		}

		
	}
 	
	/**
	 * Applied to the dialog in onPreExecute, so it must be set before execute.
	 */
	public void setOnCancelListener(OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}

	/**
	 * Read in onPreExecute and onPostExecute; with none set, results are shown as Toasts.
	 */
	public void setOnFileDownloadedListener(OnFileDownloadedListener onFileDownloadedListener) {
		this.onFileDownloadedListener = onFileDownloadedListener;
	}

}
