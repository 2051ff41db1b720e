/*
 * Lazily created singleton offering helpers for common intents and for hiding the soft keyboard.
 */
package com.peldatra.libreria.sistema;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

public class IntentComuni {

	private static IntentComuni instance;

	/*
	 * Singleton Design Pattern
	 */
	private IntentComuni() {
	}

	/**
	 * Singleton Design Pattern
	 * 
	 * @return the instance of the class
	 */
	public static IntentComuni getInstance() {
		if (instance == null)
			instance = new IntentComuni();
		return instance;
	}

	/**
	 * Only builds the ACTION_VIEW intent for the parsed address; the caller must start it.
	 */
	public Intent apriBrowser(String indirizzo) {

		return new Intent(Intent.ACTION_VIEW, Uri.parse(indirizzo));
	}
	
	public Intent apriImpostazionePosizione() {

		return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}
	
	/**
	 * Unlike the builders above, starts the target activity at once through an explicit intent.
	 */
	public void avviaIntent(Context context, Class<?> classe) {
		Intent i = new Intent();
		i.setClass(context, classe);

		context.startActivity(i);
	}

	public void chiudiTastiera(Activity act) {
		InputMethodManager imm = (InputMethodManager) act
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token, so the keyboard is left alone.
		if (act.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void chiudiTastiera(Context context, IBinder token) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard of whichever window owns the given token, with no focus check.
		imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void inviaMail(Bundle params) {
	}

}
