/*
 * Wraps the platform progress dialog as a titleless spinner that an outside touch cannot dismiss
 * and that swallows the search key; a cancel sets a flag and shows a toast. The loading text, the
 * cancel text and the toast gravity are fields read late: the text is applied on every show and
 * the toast settings at cancel time, so setters take effect from the next such event.
 */
package com.peldatra.libreria.custom.caricamenti;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

public class Caricamento extends ProgressDialog {

	private boolean cancellato = false;
	private String messaggioCancellazione = "Caricamento annullato.";
	private String messaggioCaricamento = "Caricamento...";
	private int messaggioGravity = Gravity.BOTTOM;
	
	public Caricamento(Context context) {
		super(context);
		// Requested in the constructor because window features must be set before the dialog
		// builds its content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init(context);
	}
	
	private void init(final Context context){
		
		this.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				cancellato = true;
				Toast toastLocale = Toast.makeText(context, messaggioCancellazione, Toast.LENGTH_LONG);
				toastLocale.setGravity(messaggioGravity, 0, 0);
				toastLocale.show();
			}
		});
		
		this.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				// Only Search is consumed; Back falls through and can still cancel.
				if(arg1 == KeyEvent.KEYCODE_SEARCH){
					return true;
				} 
				return false;
			}
		});
		
		this.setCanceledOnTouchOutside(false);
		
		this.setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface arg0) {
				setMessage(messaggioCaricamento);
			}
		});
	}

	public boolean isCancellato() {
		return cancellato;
	}


	public void setMessaggioCancellazione(String messaggioCancellazione) {
		this.messaggioCancellazione = messaggioCancellazione;
	}
	
	public void setMessaggioCaricamento(String messaggio) {
		messaggioCaricamento = messaggio;
	}

	public void setMessaggioGravity(int messaggioGravity) {
		this.messaggioGravity = messaggioGravity;
	}
	
}
