/*
 * Runs a GET on the stored url and hands the response body to the listener's onCallDone on the
 * background thread. Its return value becomes the result.
 */
package com.peldatra.libreria.chiamate;

import android.app.Activity;

import com.peldatra.libreria.chiamate.rest.RestMethod;
import com.peldatra.libreria.utilita.MyDebugger;

import java.net.URI;

public class ChiamataRestGet extends ChiamataRest {

	public ChiamataRestGet(Activity activity, String url) {
		super(activity, url);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String json;

		try {
			MyDebugger.print("GET " + url);

			json = new RestMethod().doGet(URI.create(url));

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

		// Reached after any exception or with no listener, and true sends onPostExecute down its
		// error path.
		return true;
	}

}
