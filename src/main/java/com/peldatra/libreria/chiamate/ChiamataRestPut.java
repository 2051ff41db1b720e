/*
 * Sends the map as a PUT to the stored url, logging each entry first, and returns onCallDone's
 * verdict on the response, computed on the background thread.
 */
package com.peldatra.libreria.chiamate;

import android.app.Activity;

import com.peldatra.libreria.chiamate.rest.RestMethod;
import com.peldatra.libreria.utilita.MyDebugger;

import java.net.URI;
import java.util.Iterator;
import java.util.Map;

public class ChiamataRestPut extends ChiamataRest {

	private Map<String, String> mappa;

	public ChiamataRestPut(Activity activity, String url,
			Map<String, String> mappa) {
		super(activity, url);
		this.mappa = mappa;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String json;

		try {
			MyDebugger.print("PUT " + url);

			// A null map fails here and is caught below.
			Iterator<String> i = mappa.keySet().iterator();
			while (i.hasNext()) {
				String key = i.next();
				MyDebugger.print("PUT " + key + " " + mappa.get(key));
			}

			json = new RestMethod().doPut(URI.create(url), mappa);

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

		// Failures and a missing listener both give true, which onPostExecute treats as an error.
		return true;
	}

}
