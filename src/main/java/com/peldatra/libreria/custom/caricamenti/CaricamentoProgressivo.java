/*
 * Sets up a horizontal progress dialog on a 0–100 scale with a fixed loading message, no dismissal
 * by outside touch and the search key swallowed. Cancelling sets a flag and shows a toast; the
 * flag is cleared on each show, so it reports a cancel of the current display only.
 */
package com.peldatra.libreria.custom.caricamenti;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

public class CaricamentoProgressivo extends ProgressDialog {

	private boolean caricamentoAnnullato = false;
	
	public CaricamentoProgressivo(Context context) {
		super(context);
		setIndeterminate(false);
        setMax(100);
        setSecondaryProgress(0);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMessage("Caricamento...");
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				caricamentoAnnullato = true;
				Toast.makeText(context, "Caricamento annullato.", Toast.LENGTH_LONG).show();
			}
		});
        setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				// Only Search is consumed; Back still reaches the default cancel path.
				if(arg1 == KeyEvent.KEYCODE_SEARCH){
					return true;
				} 
				return false;
			}
		});
        setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface arg0) {
				caricamentoAnnullato = false;
			}
		});
	}

	public boolean isCaricamentoAnnullato() {
		return caricamentoAnnullato;
	}
	

}
