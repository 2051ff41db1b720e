/*
 * Base for REST calls run as an AsyncTask: onPreExecute shows a Caricamento on the UI thread and
 * hands it to the listener, and a subclass does the request in doInBackground. onPostExecute
 * routes the Boolean result: false calls onPostCall, while true runs onError. When the listener
 * keeps the base onError, it then shows errore or a network error alert.
 */
package com.peldatra.libreria.chiamate;

import android.app.Activity;
import android.os.AsyncTask;

import com.peldatra.libreria.R;
import com.peldatra.libreria.custom.caricamenti.Caricamento;
import com.peldatra.libreria.utilita.AlertUtility;

public abstract class ChiamataRest extends AsyncTask<Void, Void, Boolean> {

	protected String url = "";
	protected OnCallListener onCallListener;
	protected Caricamento caricamento;
	protected Activity activity;

	protected static final String ERROR = "error";

	protected String errore = "";

	public ChiamataRest(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected void onPreExecute() {
		caricamento = new Caricamento(activity);
		if (!activity.isFinishing())
			caricamento.show();

		if (onCallListener != null)
			onCallListener.onPreCall(caricamento);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Nothing reaches the listener once the loading dialog was cancelled or the activity is
		// finishing.
		if (!caricamento.isCancellato() && !activity.isFinishing()) {
			if (!result) {
				if (onCallListener != null)
					onCallListener.onPostCall();
			} else {
				// The base onError clears the flag, so the default alert appears only when the
				// listener kept the base onError. The flag is set again before every call.
				if (onCallListener != null) {
					onCallListener.onErrorOverridden = true;
					onCallListener.onError();

					if (!onCallListener.onErrorOverridden
							&& !activity.isFinishing()) {
						if (errore.length() > 0) {
							AlertUtility.getInstance().showAlert(activity,
									errore, null);
						} else {
							AlertUtility.getInstance().showAlert(
									activity,
									activity.getResources().getString(
											R.string.si_verificato_un_errore_di_rete),
									null);
						}
					}
				}
			}
		}
		// The loading dialog is dismissed whatever the result, unless the activity is finishing.
		if (!activity.isFinishing())
			caricamento.dismiss();
	}

	public OnCallListener getOnCallListener() {
		return onCallListener;
	}

	public void setOnCallListener(OnCallListener onCallListener) {
		this.onCallListener = onCallListener;
	}
}
