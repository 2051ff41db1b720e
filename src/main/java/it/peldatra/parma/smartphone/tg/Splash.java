/*
 * Launch screen that loads the remote configuration, shows a banner, then opens Home. onCreate
 * hides a centered banner WebView and posts init, which loads two asset fonts into static Urls
 * fields and starts a background task. In that task parsaConfig downloads the config XML and
 * stores the button list and the service map in the Urls singleton. A UI-thread runnable then
 * loads the banner from that map, and parsaDiretta downloads the live list using a URL from the
 * same map, so parsaConfig has to run first. On success Home opens after four seconds; an
 * exception from either parse shows an alert whose button finishes the activity.
 */
package it.peldatra.parma.smartphone.tg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.peldatra.libreria.chiamate.rest.RestMethod;
import com.peldatra.libreria.chiamate.rest.RestMethodException;
import com.peldatra.libreria.utilita.AlertUtility;
import com.peldatra.libreria.utilita.MyDebugger;

import it.peldatra.parma.smartphone.tg.oggetti.Diretta;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoConfig;
import it.peldatra.parma.smartphone.tg.oggetti.Pulsante;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The Class Splash.
 */
public class Splash extends Activity {

	/** conterrà il web dentro il quale si inserirà il banner. */
	private WebView web = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		web = (WebView) findViewById(R.id.web_splash);
		// Clears the static Home.stato before Home is started from this launch.
		Home.stato = null;
		// Debug logging follows the build flag.
		if (BuildConfig.DEBUG)
			MyDebugger.setDebug(true);
		else
			MyDebugger.setDebug(false);

		// The banner area is 320 × 50 density-independent units converted to pixels and centered:
		// at density 1.5 it is 480 × 75 px.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int) (320 * this.getResources().getDisplayMetrics().density), (int) (50 * this.getResources()
				.getDisplayMetrics().density));
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		web.setLayoutParams(rl);
		web.setBackgroundColor(Color.BLACK);
		web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Stays invisible until the banner page finishes loading.
		web.setVisibility(View.INVISIBLE);

		// Posting defers init until after onCreate returns, still on the main thread.
		new Handler().postDelayed(new Runnable() {

			public void run() {
				init();
			}
		}, 1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	/**
	 * prima di leggere la pagina config dobbiamo inizializzare alcune cose: 1) setuppare la configurazione; 2) settare il font.
	 */
	private void init() {
		// The fonts go into static Urls fields, where other screens can read them.
		Urls.helvetica = Typeface.createFromAsset(getAssets(), "fonts/helvetica_neue.otf");
		Urls.helveticaBold = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue-Bold.otf");

		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				try {
					// Must run first, because the banner URL and the DIRETTE URL both come from
					// the OggettoConfig it stores.
					parsaConfig();
					// The WebView may only be used on the UI thread, so the banner setup is posted
					// there. The background work continues without waiting for it.
					runOnUiThread(new Runnable() {

						public void run() {
							// The BANNER service value is a template. The literal BANNER_ID is
							// replaced by Home.BANNER and &pid=3 is appended, so a value ending in
							// ?id=BANNER_ID ends in ?id= followed by Home.BANNER and then &pid=3.
							Splash.this.web.loadUrl(Urls.getInstance().getOggettoConfig().get("BANNER").replace("BANNER_ID", Home.BANNER) + "&pid=3");
							Splash.this.web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
							Splash.this.web.setWebViewClient(new WebViewClient() {
								public void onPageFinished(WebView view, String url) {
									Splash.this.web.setVisibility(View.VISIBLE);
								}

								// Links tapped in the banner open in an external viewer through
								// ACTION_VIEW; returning true keeps the WebView on the banner
								// page.
								public boolean shouldOverrideUrlLoading(WebView view, String url) {

									Splash.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
									return true;
								}
							});

						}
					});
					parsaDiretta();
				} catch (Exception e) {
					e.printStackTrace();
					// The exception is returned as the result so that onPostExecute can tell a
					// failure from the Boolean true of success.
					return e;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Object result) {
				// On failure an alert is shown and the screen finishes once it is confirmed; on
				// success the code waits four seconds before opening Home.
				if (result instanceof Exception) {
					AlertUtility.getInstance().showAlert(Splash.this, "Si sono verificati degli errori dei rete. Riprova.", new AlertUtility.OnAlertButtonClick() {

						@Override
						public void onClick() {
							finish();
						}
					});
				} else
					new Handler().postDelayed(new Runnable() {

						public void run() {
							// A splash left with Back during the wait opens nothing.
							if (Splash.this.isFinishing())
								return;
							// Finishing after starting Home means Back from Home does not return
							// to the splash.
							Splash.this.startActivity(new Intent(Splash.this, Home.class));
							Splash.this.finish();
						}
					}, 4000);
			};
		}.execute();

	}

	/**
	 * Parsa config.
	 * 
	 * @throws Exception
	 */
	private void parsaConfig() throws Exception {
		// Each ITEM element with attributes becomes a Pulsante holding every attribute as a name
		// and value pair. ITEM elements without attributes are skipped.
		LinkedList<Pulsante> lp = new LinkedList<Pulsante>();
		DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = db.parse(new InputSource(new StringReader(new RestMethod().doGet(URI.create(Urls.getInstance().getConfig())))));
		NodeList items = doc.getElementsByTagName("ITEM");
		for (int i = 0; i < items.getLength(); i++) {
			Node item = items.item(i);

			if (item.hasAttributes()) {
				Pulsante p = new Pulsante();
				for (int b = 0; b < item.getAttributes().getLength(); b++) {
					String nome = item.getAttributes().item(b).getNodeName();
					String valore = item.getAttributes().item(b).getNodeValue();
					p.put(nome, valore);
				}
				lp.add(p);
			}
		}
		// The buttons are stored before the services are read, so they stay set even if the
		// SERVICES part fails.
		Urls.getInstance().setPulsanti(lp);

		// Parsiamo il resto delle informazioni, ovvero Quelle relative al
		// Servizio
		items = doc.getElementsByTagName("SERVICES").item(0).getChildNodes();
		// Services are keyed by the child's tag name, not the attribute name: each attribute value
		// of a child such as BANNER is put under BANNER. Text nodes have no attributes and are
		// skipped. A document without SERVICES throws here, which init reports as a network error.
		OggettoConfig config = new OggettoConfig();
		for (int i = 0; i < items.getLength(); i++) {
			Node item = items.item(i);
			if (item.hasAttributes()) {
				for (int b = 0; b < item.getAttributes().getLength(); b++) {
					String valore = item.getAttributes().item(b).getNodeValue();
					config.put(item.getNodeName(), valore);
				}
			}
		}
		Urls.getInstance().setOggettoConfig(config);
	}

	/**
	 * Parsa diretta.
	 * 
	 * @throws SAXException
	 *             the sAX exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws ParserConfigurationException
	 *             the parser configuration exception
	 * @throws RestMethodException
	 *             the rest method exception
	 */
	private void parsaDiretta() throws SAXException, IOException, ParserConfigurationException, RestMethodException {
		LinkedList<Diretta> dirs = new LinkedList<Diretta>();
		DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// The list URL is the DIRETTE service followed by ?pid= and Urls.ID_CHIAMANTE.
		Document d = db.parse(new InputSource(new StringReader(new RestMethod().doGet(URI.create(Urls.getInstance().getOggettoConfig().get("DIRETTE") + "?pid=" + Urls.ID_CHIAMANTE)))));
		NodeList dirette = d.getElementsByTagName("DIRETTA");

		for (int i = 0; i < dirette.getLength(); i++) {
			Node item = dirette.item(i);
			// Unlike the ITEM parsing, every DIRETTA element adds a Diretta, including an empty
			// one when the element has no attributes.
			Diretta dir = new Diretta();
			if (item.hasAttributes()) {
				for (int b = 0; b < item.getAttributes().getLength(); b++) {
					String nome = item.getAttributes().item(b).getNodeName();
					String valore = item.getAttributes().item(b).getNodeValue();
					dir.put(nome, valore);
				}
			}
			dirs.add(dir);
		}
		// Stores the parsed live list in the Urls singleton for later screens.
		Urls.getInstance().setDirette(dirs);
	}
}
