/*
 * Sends the map as a POST to the stored url after logging each key and value. It passes the
 * response to onCallDone on the background thread.
 */
package com.peldatra.libreria.chiamate;

import android.app.Activity;

import com.peldatra.libreria.chiamate.rest.RestMethod;
import com.peldatra.libreria.custom.caricamenti.Caricamento;
import com.peldatra.libreria.utilita.MyDebugger;

import java.net.URI;
import java.util.Iterator;
import java.util.Map;

public class ChiamataRestPost extends ChiamataRest {

	private Map<String, String> mappa;

	public ChiamataRestPost(Activity activity, String url,
			Map<String, String> mappa) {
		super(activity, url);
		this.mappa = mappa;
	}

	@Override
	protected void onPreExecute() {
		// Same steps as the base onPreExecute: the loading dialog is shown unless the activity is
		// finishing, then given to the listener.
		caricamento = new Caricamento(activity);
		if (!activity.isFinishing())
			caricamento.show();

		if (onCallListener != null)
			onCallListener.onPreCall(caricamento);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String json;

		try {
			MyDebugger.print("POST " + url);

			// A null map throws here, and the outer catch then leads to a true result.
			Iterator<String> i = mappa.keySet().iterator();
			while (i.hasNext()) {
				String key = i.next();
				MyDebugger.print("POST " + key + " " + mappa.get(key));
			}

			MyDebugger.print("GET " + url);

			json = new RestMethod().doPost(URI.create(url), mappa);

			try {
				MyDebugger.print("PARSING " + json);

				if (onCallListener != null)
					return onCallListener.onCallDone(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception, or no listener, yields true, the error result.
		return true;
	}

}
