/*
 * Full-screen player that plays an optional advertising video before the main stream. onCreate
 * binds the views, installs the listeners and starts parsaJson, which downloads a JSON description
 * from the config's VAST URL and flattens it into a Vast map. If that map has a video key, the ad
 * plays first and tipoVideo becomes VAST. When the ad completes, a completion URL is requested,
 * then the main stream is resolved from the playlist named by the url extra and played. Without an
 * ad, the playlist is resolved at once. tipoVideo is the shared state the completion listener
 * reads to decide between switching streams and finishing.
 */
package it.peldatra.parma.smartphone.tg;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldatra.libreria.chiamate.rest.RestMethod;
import com.peldatra.libreria.customvideo.CustomVideoView;
import com.peldatra.libreria.utilita.AlertUtility;

import it.peldatra.parma.smartphone.tg.oggetti.Vast;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The Class Video.
 */
public class Video extends Activity {

	/** The video. */
	private CustomVideoView video;

	/** The info. */
	private ImageView info = null;

	/** The info layout. */
	private LinearLayout infoLayout = null;

	/** The title. */
	private TextView title;

	/**
	 * Base prefixed to the stream line chosen by parsaM3U8 to build the playable URL.
	 */
	private static String ROOT_URL = "http://live-stream.example/channel.isml/";

	/** The desc. */
	private TextView desc;

	/** The anim out. */
	private TranslateAnimation animIn, animOut;

	/** The titolo. */
	private String titolo = "";

	/** The descrizione. */
	private String descrizione = "";

	/** The caricamento. */
	private ProgressBar caricamento = null;

	/** The altezza. */
	private int altezza = 0;

	/** The dati. */
	ArrayList<String> dati = null;

	/** The info runnables. */
	Runnable showInfoRunnable = null, hideInfoRunnable = null;

	/** The url. */
	private String url = "";

	/** The url xml. */
	private String urlXML = "";

	/** The tipo video. */
	private int tipoVideo = 0;

	/** The oggetto vast. */
	private Vast oggettoVast = null;

	/** The Constant VAST. */
	public static final int VAST = 2000;

	/** The Constant VIDEO. */
	public static final int VIDEO = 2200;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video);
		// The url extra is passed to parsaM3U8 as the address of a playlist, not used as the
		// stream itself.
		urlXML = getIntent().getStringExtra("url");
		init();
		initListener();
		// Starts the ad lookup in the background; playback begins only from its onPostExecute.
		parsaJson();
		infoLayout.setVisibility(View.GONE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// The info panel takes four fifths of the screen height, with the integer division
				// done first: a 1001 px screen gives 1001 / 5 = 200, so altezza is 800.
				int altezzaSchermo = Video.this.getWindowManager().getDefaultDisplay().getHeight();
				float p = altezzaSchermo / 5;
				altezza = (int) (p * 4);

				RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, altezza);
				l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				infoLayout.setLayoutParams(l);

				// Replaces the animations built in init with ones that slide the panel between
				// altezza pixels below its place and its resting position.
				animIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.ABSOLUTE, altezza + 0.0f, Animation.ABSOLUTE, 0.0f);
				animIn.setDuration(600);
				animOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, altezza + 0.0f);
				animOut.setDuration(600);

			}
		}, 500);
	}

	/**
	 * Inits the listener.
	 */
	private void initListener() {
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				AlertUtility.getInstance().showAlert(Video.this, "Si è verificato un errore nella riproduzione del video. Riprovare più tardi.", new AlertUtility.OnAlertButtonClick() {

					@Override
					public void onClick() {
						Video.this.finish();
						Video.this.video.stopHandler();
					}
				});

				return true;
			}
		});
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// The spinner, shown again at each switch of source, stays up until the new source
				// is prepared.
				caricamento.setVisibility(View.GONE);
				if (tipoVideo == VAST)
					// prendiamo il tempo dal quale l'utente inizia a vedere il video
					video.startHandler();

			}
		});
		video.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Consumes only ACTION_DOWN, so the view's own touch handling never receives the
				// start of a gesture; every other action falls through.
				if (arg1.getAction() == MotionEvent.ACTION_DOWN)
					return true;
				else
					return false;
			}
		});
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				// Only the end of the ad leads on to the main stream; the end of the main stream
				// closes the screen.
				if (tipoVideo == VAST) {
					new AsyncTask<Void, Void, Void>() {
						protected Void doInBackground(Void... params) {
							try {
								// remove takes the completion URL out of the map, so it is
								// requested only once per Vast object. Failures are only logged.
								new RestMethod().doGet(URI.create(oggettoVast.remove("complete")));
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}
					}.execute();

					new AsyncTask<Void, Void, Object>() {

						@Override
						protected Object doInBackground(Void... params) {

							try {
								// Runs alongside the completion request, and playback does not
								// wait for that request.
								parsaM3U8(urlXML);
							} catch (Exception e) {
								e.printStackTrace();
								return e;
							}

							return true;

						}

						@Override
						protected void onPostExecute(Object result) {
							if (result instanceof Exception) {
								AlertUtility.getInstance().showAlert(Video.this, "Si sono verificati degli errori dei rete. Riprova.", new AlertUtility.OnAlertButtonClick() {

									@Override
									public void onClick() {
										finish();

									}
								});
							} else {
								title.setText(titolo);
								desc.setText(Html.fromHtml(descrizione));
								video.setVideoURI(Uri.parse(url));
								video.start();
								// Stops the handler started in onPrepared for the ad now that the
								// main stream is playing.
								video.stopHandler();

							}
						};
					}.execute();

					// Set right away, before the playlist is resolved, so the next completion
					// finishes the activity instead of switching again, and the next onPrepared
					// does not start the handler.
					tipoVideo = VIDEO;
					caricamento.setVisibility(View.VISIBLE);

				} else {
					finish();
				}
			}
		});
		info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding waits 600 ms, the duration given to animOut after the first half second,
				// so the panel vanishes only after it has slid out. Showing makes the panel
				// visible almost at once, so animIn can be seen.
				if (infoLayout.getVisibility() == View.VISIBLE) {

					infoLayout.startAnimation(animOut);
					new Handler().postDelayed(hideInfoRunnable, 600);
				} else {

					infoLayout.startAnimation(animIn);
					new Handler().postDelayed(showInfoRunnable, 1);

				}

			}

		});
		info.setVisibility(View.GONE);

	}

	/**
	 * Inits the.
	 */
	private void init() {

		video = (CustomVideoView) findViewById(R.id.video_video);
		info = (ImageView) findViewById(R.id.video_pausa);
		title = (TextView) findViewById(R.id.video_info_titolo);
		desc = (TextView) findViewById(R.id.video_info_desc);
		caricamento = (ProgressBar) findViewById(R.id.progressBar1);
		title.setText(Html.fromHtml(titolo));
		video.setKeepScreenOn(true);
		try {
			desc.setText(Html.fromHtml(descrizione));

		} catch (Exception e) {
		}
		// Provisional animations, used until the delayed runnable in onCreate replaces them with
		// ones based on the panel height.
		animIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 100.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		animIn.setDuration(1000);
		animOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 100.0f);
		animOut.setDuration(1000);
		infoLayout = (LinearLayout) findViewById(R.id.video_info_layout);

		// The visibility changes are kept in runnables so the info click handler can post them
		// with a delay.
		showInfoRunnable = new Runnable() {

			@Override
			public void run() {

				Video.this.infoLayout.setVisibility(View.VISIBLE);

			}
		};
		hideInfoRunnable = new Runnable() {

			@Override
			public void run() {

				Video.this.infoLayout.setVisibility(View.GONE);

			}
		};
	}

	/**
	 * Parsa dati.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void parsaDati() throws Exception {
		DocumentBuilder db = null;

		db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document doc = db.parse(new InputSource(new StringReader(new RestMethod().doGet(URI.create(urlXML)))));
		NodeList items = doc.getElementsByTagName("ITEM");
		Node item = items.item(0);
		if (item.hasAttributes()) {
			for (int i = 0; i < item.getAttributes().getLength(); i++) {
				Node att = item.getAttributes().item(i);

				if (att.getNodeName().equals("descrizione"))
					descrizione = att.getNodeValue();
				if (att.getNodeName().equals("url"))
					url = parsaM3U8(att.getNodeValue());
				if (att.getNodeName().equals("titolo"))
					titolo = att.getNodeValue();
			}
		}

	}

	/**
	 * Reads the playlist line by line and skips every line containing #EXT. The first remaining
	 * line that contains 848 ends the search and url becomes ROOT_URL plus that line, so a line
	 * x848.m3u8 gives ROOT_URL followed by x848.m3u8. With no such line, url keeps its previous
	 * value, which starts empty.
	 */
	private String parsaM3U8(String nodeValue) throws IOException {
		URL urls = new URL(nodeValue);
		BufferedReader in = new BufferedReader(new InputStreamReader(urls.openStream()));
		try {
			String line = in.readLine();
			while (line != null) {
				if (line.contains("#EXT") == false) {
					if (line.contains("848")) {
						url = ROOT_URL + line;
						break;
					}

				}
				line = in.readLine();

			}

		} finally {
			// Closes the stream whether the loop breaks, ends or throws.
			in.close();
		}

		return url;

	}

	/**
	 * Parsa json.
	 */
	private void parsaJson() {
		new AsyncTask<Void, Void, Vast>() {
			@Override
			protected Vast doInBackground(Void... params) {
				try {
					// Any failure in the download or the parsing returns null, which onPostExecute
					// treats as no ad.
					JSONObject jObject = new JSONObject(new RestMethod().doGet(URI.create(Urls.getInstance().getOggettoConfig().get("VAST"))));
					JSONArray nomi = jObject.names();
					Vast vast = new Vast();
					// Only the first name from names() is read, and each of its members must be an
					// object. String fields are copied under their own key, nested objects
					// contribute their own fields by key, and other types are skipped. For
					// example, a member {video: v, tracking: {complete: c}} yields the keys video
					// and complete.
					Iterator<String> chiavi = jObject.getJSONObject(nomi.getString(0)).keys();
					while (chiavi.hasNext()) {
						String key = chiavi.next();
						JSONObject membro = jObject.getJSONObject(nomi.getString(0)).getJSONObject(key);
						@SuppressWarnings("unchecked")
						Iterator<String> iter = membro.keys();
						while (iter.hasNext()) {
							String key2 = iter.next();
							if (membro.get(key2) instanceof JSONObject) {
								JSONObject ultimo = membro.getJSONObject(key2);
								Iterator<String> ultimoIter = ultimo.keys();
								while (ultimoIter.hasNext()) {
									String key3 = ultimoIter.next();
									vast.put(key3, ultimo.getString(key3));
								}

							} else if (membro.get(key2) instanceof String)
								vast.put(key2, membro.getString(key2));
						}
					}
					return vast;

				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(Vast result) {
				try {
					oggettoVast = result;
					// With no result or no video key, the ad is skipped and the main stream is
					// resolved and played directly.
					if (result == null || oggettoVast.containsKey("video") == false) {

						new AsyncTask<Void, Void, Object>() {

							@Override
							protected Object doInBackground(Void... params) {

								try {
									parsaM3U8(Video.this.urlXML);
								} catch (Exception e) {
									e.printStackTrace();
									return e;
								}

								return true;

							}

							@Override
							protected void onPostExecute(Object result) {
								if (result instanceof Exception) {
									AlertUtility.getInstance().showAlert(Video.this, "Si sono verificati degli errori dei rete. Riprova.", new AlertUtility.OnAlertButtonClick() {

										@Override
										public void onClick() {
											finish();

										}
									});
								} else {
									title.setText(titolo);
									desc.setText(Html.fromHtml(descrizione));
									video.setVideoURI(Uri.parse(url));
									video.start();
									video.stopHandler();
									tipoVideo = VIDEO;
								}
							};
						}.execute();
					} else {
						// The ad plays first; its completion listener later switches to the main
						// stream.
						video.setVideoURI(Uri.parse(oggettoVast.get("video")));
						video.start();
						tipoVideo = VAST;

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.execute();
	}
}
