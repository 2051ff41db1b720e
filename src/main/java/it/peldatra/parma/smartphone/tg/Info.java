/*
 * Activity with no title bar that loads, into its layout's WebView, the URL the shared Urls config
 * stores under Ids.INFO.
 */
package it.peldatra.parma.smartphone.tg;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import it.peldatra.parma.smartphone.tg.utils.Ids;
import it.peldatra.parma.smartphone.tg.utils.Urls;

/**
 * Shows the config's INFO page.
 */
public class Info extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info);
		((WebView) findViewById(R.id.web)).loadUrl(Urls.getInstance().getOggettoConfig().get(Ids.INFO));
	}
}
