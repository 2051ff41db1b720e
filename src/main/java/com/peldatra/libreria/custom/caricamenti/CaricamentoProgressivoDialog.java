/*
 * Builds a titleless dialog from a layout holding a custom progress bar, a background container
 * and a title, caching the three views so the setters just forward to them. Back-down and any
 * other cancel share one flag: Back-down sets it and shows a centred toast, the cancel that
 * follows sees it set and stays quiet, while a cancel from another path shows the default toast.
 * Showing the dialog clears the flag.
 */
package com.peldatra.libreria.custom.caricamenti;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldatra.libreria.R;

public class CaricamentoProgressivoDialog extends Dialog {

	private boolean caricamentoAnnullato = false;
	private CustomProgressBar progressBar = null;
	private LinearLayout sfondoDialog = null;
	private TextView testo = null;
	
	public CaricamentoProgressivoDialog(final Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mega_caricamento);
        // These lookups need setContentView to have run first; otherwise they return null and
        // every setter below fails.
        progressBar = (CustomProgressBar)findViewById(R.id.mega_libreria_caricamento_custom_prog);
        sfondoDialog = (LinearLayout)findViewById(R.id.mega_libreria_sfondo_dialog);
        testo = (TextView)findViewById(R.id.mega_libreria_caricamento_custom_titolo);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				// Back has already told the user on its key down.
				if (!caricamentoAnnullato)
					Toast.makeText(context, "Caricamento annullato.", Toast.LENGTH_LONG).show();
				caricamentoAnnullato = true;
			}
		});
        setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				// Search is consumed on both its events; Back is told once, on its down event.
				boolean consume=false;
			    if(arg1 == KeyEvent.KEYCODE_SEARCH){
			     consume=true;
			    } else if(arg1 == KeyEvent.KEYCODE_BACK && arg2.getAction() == KeyEvent.ACTION_DOWN) {
			     caricamentoAnnullato = true;
					Toast toast = Toast.makeText(context, "Caricamento annullato.", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
			    }
			       
			    // Returning false for Back lets the dialog's default handling cancel it, which
			    // then reaches onCancel with the flag already true.
			    return consume;
			}

		});
        setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface arg0) {
				caricamentoAnnullato = false;
			}
		});
        
	}

	
	
	public void setCustomOverlayText(String testo){
		progressBar.setText(testo);
	}
	
	public void setCustomBackgroundBarDrawable(Drawable drawable){
		progressBar.setProgressDrawable(drawable);
	}
	
	public void setCustomBackgroundDrawable(Drawable drawable){
		sfondoDialog.setBackgroundDrawable(drawable);
	}
	
	public void setCustomBackgroundResource(int resources) {
		sfondoDialog.setBackgroundResource(resources);
	}
	
	public void setCustomBackgroundColor(int color) {
		sfondoDialog.setBackgroundColor(color);
	}
	
	public void setCustomTitle(String testoTitle) {
		testo.setText(testoTitle);
	}
	
	public void setCustomTitleColor(int color) {
		testo.setTextColor(color);
	}
	
	public boolean isCaricamentoAnnullato() {
		return caricamentoAnnullato;
	}

	/**
	 * Sets the value on the layout's custom bar, whose range is defined by that bar, not here.
	 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

}
