/*
 * ScaricaFileProgressivo's callbacks: download start with its progress dialog, success once the
 * file exists, and failure.
 */
package com.peldatra.libreria.caching;

import com.peldatra.libreria.custom.caricamenti.CaricamentoProgressivoDialog;

public interface OnFileDownloadedListener {

	public void onFileDownloaded();
	
	public void onDownloadError();
	
	public void onDownloadStarted(CaricamentoProgressivoDialog caricamentoProgressivo);
	
}
