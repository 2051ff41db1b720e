/*
 * Plays a full-screen video, optionally preceded by an ad clip, and shows a sliding panel with the
 * video's title and description. onCreate reads three strings from the intent, finds the views,
 * attaches listeners and calls parsaVideo. parsaVideo fetches two things on a background thread:
 * the main video link from an XML document, and the ad data from a JSON config. Its onPostExecute
 * then chooses which clip to play and sets tipoVideo. While tipoVideo is VAST, the quartile and
 * completion callbacks send tracking requests, and completion switches playback to linkVideo. The
 * static seek field carries the playback position from onPause to onResume.
 */
package it.peldatra.parma.smartphone.tg;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldatra.libreria.chiamate.rest.RestMethod;
import com.peldatra.libreria.customvideo.CustomVideoView;
import com.peldatra.libreria.customvideo.CustomVideoView.OnPercentageReachedListener;
import com.peldatra.libreria.utilita.AlertUtility;
import com.peldatra.libreria.utilita.AlertUtility.OnAlertButtonClick;

import it.peldatra.parma.smartphone.tg.Exception.VastException;
import it.peldatra.parma.smartphone.tg.oggetti.Vast;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.InputSource;

public class VideoNoParse extends Activity {

	
	/**
	 * Costante rappresentante il tipo di video VAST
	 */
	public static final int VAST = 2000;

	/** Costante rappresentante il tipo di video non VAST
	 * 
	 */
	
	public static final int VIDEO = 2200;

	/**
	 * Static, so it is shared by every instance of this activity and outlives a recreated one.
	 * onPause writes it, onResume reads it, and ritorna resets it to 0.
	 */
	private static int seek = 0;

	/**
	 * Both animations are built twice: init creates provisional ones, and the runnable posted from
	 * onCreate replaces them with ones based on the panel height.
	 */
	private TranslateAnimation animIn;
	private TranslateAnimation animOut;
	private TextView title, desc;
	private ImageView info = null;
	private LinearLayout infoLayout = null;
	private String titolo = "";
	private String descrizione = "";
	private CustomVideoView video;
	private ProgressBar caricamento = null;
	/**
	 * Set to four fifths of the screen height by the delayed runnable; it stays 0 until that
	 * runnable runs.
	 */
	private int altezza = 0;

	/**
	 * Needs at least three entries: index 0 is the title, 1 is the description and 2 is the XML
	 * address that parsaVideo extends with a pid parameter.
	 */
	ArrayList<String> dati = null;

	/**
	 * Posted by the info click and by onBackPressed so that visibility changes line up with the
	 * slide animations.
	 */
	Runnable showInfoRunnable = null;
	Runnable hideInfoRunnable = null;

	/**
	 * variabile di tipo int che conterrà la costante {@link #VIDEO} o {@link #VAST}
	 */
	private int tipoVideo = 0;

	/**
	 * contiene l'oggetto di tipo {@link Vast}
	 */
	private Vast oggettoVast = null;

	/**
	 * contiene il link per la riproduzione del video non VAST
	 */
	private String linkVideo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/*
		 * Eliminiamo la barra delle applicazioni per avere il player
		 * full-screen
		 */
		setContentView(R.layout.video);
		dati = getIntent().getStringArrayListExtra("dati_video");
		titolo = dati.get(0);
		descrizione = dati.get(1);
		// init must run before initListener and parsaVideo, because both use the views that init
		// looks up.
		init();
		initListener();
		/*
		 * Recuperiamo il link del video
		 */
		parsaVideo();

		infoLayout.setVisibility(LinearLayout.GONE);

		/*
		 * Dovendo recuperare l'altezza del LinearLayout relativo alla sezione
		 * informazioni, si crea un handler, con un timer da 500ms per
		 * consentire al layout di impostare le fondamentali info sull'altezza
		 */
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				/*
				 * Recuperiamo l'altezza dello schermo in modo tale da poter
				 * calcolare quella del layout delle informazioni
				 */
				int altezzaSchermo = getWindowManager().getDefaultDisplay().getHeight();
				float p = altezzaSchermo / 5f;
				// With a 1920 px screen, p is 384 and altezza is 1536, so the panel covers the
				// lower four fifths.
				altezza = (int) (p * 4);
				/*
				 * Ridefiniamo i parametri di layout delle informazioni
				 */
				RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, altezza);
				l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				infoLayout.setLayoutParams(l);

				// Animation's

				animIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, altezza,
						Animation.ABSOLUTE, 0);
				animIn.setDuration(600);

				animOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, altezza);
				animOut.setDuration(600);

			}
		}, 500);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Qui settiamo i listener:<br>
	 * <ul>
	 * <li> handler per gli errori di riproduzione</li>
	 * <li> handler per la fine della riproduzione</li>
	 * <li> handler una volta preparato il video</li>
	 * <li>{@link OnTouchListener} disabilitato - handler per il tocco sul video
	 * </li>
	 * <li> handler per il click sull'icona</li>
	 */
	private void initListener() {
		video.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				AlertUtility.getInstance().showAlert(VideoNoParse.this, "Si \u00e8 verificato un errore nella riproduzione del video. Riprovare pi\u00f9 tardi.", new OnAlertButtonClick() {

					@Override
					public void onClick() {
						finish();
						video.stopHandler();
					}
				});
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});

		video.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// When the ad ends, its "complete" tracking is sent and playback switches to
				// linkVideo with a media controller. Setting tipoVideo to VIDEO makes the next
				// completion call ritorna instead.
				if (tipoVideo == VAST) {
					new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							try {
								// The request runs off the main thread. Any exception from
								// building the URI or from the request is printed and ignored, so
								// playback goes on either way.
								new RestMethod().doGet(URI.create(oggettoVast.remove("complete")));
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}
					}.execute();
					video.setMediaController(new MediaController(VideoNoParse.this));
					video.setVideoURI(Uri.parse(linkVideo));
					video.setKeepScreenOn(true);
					video.start();
					// Pairs with startHandler in onPrepared, which is called only for the ad.
					video.stopHandler();
					tipoVideo = VIDEO;
					// The spinner stays visible until onPrepared hides it for the new clip.
					caricamento.setVisibility(View.VISIBLE);
				} else {
					ritorna();
				}
			}
		});

		video.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				caricamento.setVisibility(View.GONE);
				if (tipoVideo == VAST) {
					video.startHandler();
				}
			}
		});

		video.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes only ACTION_DOWN; every other touch action returns false.
				return (event.getAction() == MotionEvent.ACTION_DOWN);
			}
		});

		video.setOnPercentageReachedListener(new OnPercentageReachedListener() {

			@Override
			public void onThirdQuartile() {

				// Quartile tracking is sent only while the ad plays. Because remove takes each key
				// out of oggettoVast, the stored value for that key is used once.
				if (tipoVideo == VAST) {

					new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							try {
								new RestMethod().doGet(URI.create(oggettoVast.remove("thirdQuartile")));
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}
					}.execute();
				}
			}

			@Override
			public void onHalfVideo() {
				try {

					if (tipoVideo == VAST) {
						new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								try {
									new RestMethod().doGet(URI.create(oggettoVast.remove("midpoint")));
								} catch (Exception e) {
									e.printStackTrace();
								}
								return null;
							}
						}.execute();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFirstQuartile() {
				try {

					if (tipoVideo == VAST) {
						new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								try {
									new RestMethod().doGet(URI.create(oggettoVast.remove("firstQuartile")));
								} catch (Exception e) {
									e.printStackTrace();
								}
								return null;
							}
						}.execute();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		/*
		 * Quando andremo a toccare l'icona dell'info, il layout delle info
		 * slitta verso l'alto. Effettuato il tocco di nuovo esse vengono
		 * nuovamente nascoste dalla visuale.
		 */
		info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding waits 600 ms so animOut can finish before the panel is set to GONE.
				// Showing waits only 1 ms, so the panel becomes visible as animIn starts.
				if (infoLayout.getVisibility() == LinearLayout.VISIBLE) {
					infoLayout.startAnimation(animOut);
					new Handler().postDelayed(hideInfoRunnable, 600);
				} else {
					infoLayout.startAnimation(animIn);
					new Handler().postDelayed(showInfoRunnable, 1);
				}
			}
		});
	}

	/**
	 * Inizializziamo tutti i vari campi
	 */
	private void init() {
		video = (CustomVideoView) findViewById(R.id.video_video);
		info = (ImageView) findViewById(R.id.video_pausa);
		title = (TextView) findViewById(R.id.video_info_titolo);
		desc = (TextView) findViewById(R.id.video_info_desc);
		caricamento = (ProgressBar) findViewById(R.id.progressBar1);
		// Both texts go through Html.fromHtml, so markup in them is rendered. If setting the
		// description fails, it is left unset without an error.
		title.setText(Html.fromHtml(titolo));
		try {
			desc.setText(Html.fromHtml(descrizione));
		} catch (Exception e) {
		}
		// These provisional animations are used only if the info icon is tapped before the 500 ms
		// runnable replaces them. Here 100 is relative to the parent, meaning 100 parent heights.
		animIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 100,
				Animation.RELATIVE_TO_PARENT, 0);
		animIn.setDuration(1000);

		animOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 100);
		animOut.setDuration(1000);

		infoLayout = (LinearLayout) findViewById(R.id.video_info_layout);
		showInfoRunnable = new Runnable() {

			@Override
			public void run() {
				infoLayout.setVisibility(View.VISIBLE);
			}
		};

		hideInfoRunnable = new Runnable() {

			@Override
			public void run() {
				infoLayout.setVisibility(View.GONE);
			}
		};

	}

	@Override
	protected void onResume() {
		// Restores the position saved in onPause; it is 0 on first launch and after ritorna.
		video.seekTo(seek);
		video.start();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// If the info panel is open, back closes it; only a second back leaves the activity.
		if (infoLayout.getVisibility() == LinearLayout.VISIBLE) {
			infoLayout.startAnimation(animOut);
			new Handler().postDelayed(hideInfoRunnable, 600);
		} else {
			video.pause();
			ritorna();
		}
	}

	private void ritorna() {
		video.seekTo(0);
		video.stopHandler();
		// Resetting the static seek makes the next opening of the activity start from the
		// beginning.
		seek = 0;
		finish();
	}

	@Override
	protected void onPause() {
		if (video != null) {
			// The position is saved before pausing so that onResume can seek back to it.
			seek = video.getCurrentPosition();
			video.pause();
		}
		super.onPause();
	}

	private void parsaVideo() {
		video.stopPlayback();
		video.stopHandler();

		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... arg0) {
				try {
					// First step: GET the XML at dati index 2 with the pid appended, and keep the
					// text of the first url element. Any failure returns the exception, which
					// onPostExecute treats as neither outcome and reports with an alert.
					linkVideo = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(new RestMethod().doGet(URI.create(dati.get(2) + "&pid=" + Urls.ID_CHIAMANTE)))))
							.getElementsByTagName("url").item(0).getTextContent();
				} catch (Exception e) {
					e.printStackTrace();
					return e;
				}
				try {
					// Second step: read the config under key "VAST", use only the first top-level
					// name and flatten its members into vast. String values are stored by their
					// key, and nested objects contribute their own keys one level down. Other
					// types are skipped, and a repeated key overwrites the earlier value. Example:
					// {"x":{"m":{"video":"v","t":{"midpoint":"p"}}}} gives video=v and midpoint=p.
					JSONObject jObject = new JSONObject(new RestMethod().doGet(URI.create(Urls.getInstance().getOggettoConfig().get("VAST"))));
					JSONArray nomi = jObject.names();
					Vast vast = new Vast();
					Iterator<String> chiavi = jObject.getJSONObject(nomi.getString(0)).keys();
					while (chiavi.hasNext()) {
						String key = chiavi.next();
						JSONObject membro = jObject.getJSONObject(nomi.getString(0)).getJSONObject(key);
						Iterator<String> iter = membro.keys();

						while (iter.hasNext()) {
							String innerKey = iter.next();
							if (membro.get(innerKey) instanceof JSONObject) {
								JSONObject ultimo = membro.getJSONObject(innerKey);
								Iterator<String> ultimoIter = ultimo.keys();
								while (ultimoIter.hasNext()) {
									String deepKey = ultimoIter.next();
									vast.put(deepKey, ultimo.getString(deepKey));
								}
							} else {
								if (membro.get(innerKey) instanceof String) {
									vast.put(innerKey, membro.getString(innerKey));
								}
							}

						}

					}
					return vast;
				} catch (Exception e) {
					// Any failure in reading the config falls back to playing the main video
					// directly.
					return new VastException();
				}
			}

			protected void onPostExecute(Object result) {
				try {

					// There are three outcomes: a VastException plays linkVideo, a Vast plays the
					// ad when it has a "video" key and linkVideo otherwise, and anything else
					// shows an error.
					if (result instanceof VastException) {
						video.setVideoURI(Uri.parse(linkVideo));
						video.start();
						tipoVideo = VIDEO;
					} else {
						// CASO NORMALE
						if (result instanceof Vast) {
							oggettoVast = (Vast) result;
							if (oggettoVast.containsKey("video")) {
								// pubblicità
								video.setVideoURI(Uri.parse(oggettoVast.get("video")));
								video.start();
								tipoVideo = VAST;
							} else {
								// link normale per video
								video.setVideoURI(Uri.parse(linkVideo));
								video.start();
								tipoVideo = VIDEO;
							}
						} else {
							// ERRORE
							AlertUtility.getInstance().showAlert(VideoNoParse.this, "Errore nella riproduzione del video.", null);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.execute();

	}
}
