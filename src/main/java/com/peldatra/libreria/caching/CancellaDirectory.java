/*
 * Deletes a file or a whole directory tree on a background thread, then notifies an optional
 * listener on the UI thread.
 */
package com.peldatra.libreria.caching;

import android.os.AsyncTask;

import com.peldatra.libreria.utilita.MyDebugger;

import java.io.File;

public class CancellaDirectory extends AsyncTask<Void, Void, Boolean> {

	private String root = "";
	private OnFileCancellatoListener onFileCancellatoListener = null;
	
	public CancellaDirectory(String path) {
		
		this.root = path;
		
	}

	/**
	 * Depth first: a directory's entries are deleted before the directory itself, since only an
	 * empty directory can be removed.
	 */
	private void cancella(String nodo) {

		File fnodo = new File(nodo);
		MyDebugger.print("DELETING " + fnodo.getAbsolutePath());
		
		if (fnodo.isDirectory()) {

			String[] contenuto = fnodo.list();

			for (int i = 0; i < contenuto.length; i++) {

				cancella(fnodo.getAbsolutePath() + "/" + contenuto[i]);

			}

		}

		fnodo.delete();

	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		
		File froot = new File(root);
		
		if (froot.exists()) {

			cancella(root);
			
			return true;
			
		}
		
		// True says only that the root existed, because the results of delete are not checked; the
		// listener is called either way.
		return false;
		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		if (onFileCancellatoListener != null) {
			
			onFileCancellatoListener.onCancellato();
			
		}
		
		super.onPostExecute(result);
	}

	public void setOnFileCancellatoListener(OnFileCancellatoListener onFileCancellato) {
		this.onFileCancellatoListener = onFileCancellato;
	}
	
	
}
