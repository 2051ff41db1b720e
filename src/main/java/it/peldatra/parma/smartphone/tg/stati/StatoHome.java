/*
 * Shows the TG home screen: it loads the edition list from a server, shows it in a list and plays
 * the selected clip, with an optional VAST ad played first. initialize builds the views through
 * init, wires the listeners and then either runs asyncUpdate (parsaHome, then esegui) or calls
 * esegui on the list already held by Urls. Picking an entry goes through click, which calls
 * parsaVideo; that method sets tipoVideo, and the player listeners read tipoVideo to decide which
 * tracking URLs to call and when to switch from ad to clip. daPlayare, tipo, dataTg and edizione
 * are static, so every instance of this state reads and writes the same values.
 */
package it.peldatra.parma.smartphone.tg.stati;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;
import com.peldatra.libreria.caching.ScaricaImmaginiSuFile;
import com.peldatra.libreria.chiamate.rest.RestMethod;
import com.peldatra.libreria.customvideo.CustomVideoView;
import com.peldatra.libreria.customvideo.CustomVideoView.OnPercentageReachedListener;
import com.peldatra.libreria.utilita.AlertUtility;
import com.peldatra.libreria.utilita.AlertUtility.OnAlertButtonClick;
import com.peldatra.libreria.videocontroller.CustomController;
import com.peldatra.libreria.videocontroller.OnSeekChange;
import com.peldatra.libreria.videocontroller.OnVideoPlayPauseListener;

import it.peldatra.parma.smartphone.tg.Exception.VastException;
import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.R;
import it.peldatra.parma.smartphone.tg.adapter.HomeAdapter;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoHome;
import it.peldatra.parma.smartphone.tg.oggetti.Vast;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.io.StringReader;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StatoHome extends Stato {

	/**
	 * Attribute names read from the root element of the home XML by parsaHome, matched ignoring
	 * case.
	 */
	private static final String TIPO = "tipo";
	private static final String DATA_TG = "data";
	private static final String EDIZIONE = "edizione";

	private Handler handler = null;
	private Runnable runnable = null;

	/**
	 * Values taken by tipoVideo: an ad is playing, the clip is playing, or playback has ended. The
	 * field starts at 0, which matches none of them.
	 */
	public static final int VAST = 2000;
	public static final int VIDEO = 2200;
	public static final int VIDEO_FINITO = 2220;
	
	/**
	 * The entry chosen for playback. It is static, so a new StatoHome shows the last chosen entry
	 * instead of the default one at index 1.
	 */
	private static Oggetto daPlayare = null;

	private int tipoVideo = 0;
	
	/**
	 * Filled from the root attributes by parsaHome. They keep their values between calls when a
	 * response lacks the attribute.
	 */
	private static String tipo = "";

	private static String dataTg = "";

	private static String edizione = "";

	/**
	 * Flat key/value set built by parsaVideo from the VAST JSON. The listeners read tracking URLs
	 * from it with remove, one key per event.
	 */
	private Vast oggettoVast = null;
	
	/**
	 * asyncUpdate is created anew in every init call, so each initialize call gets a task that has
	 * not run yet. asyncParsa holds the last clip lookup so that parsaVideo can cancel it.
	 */
	private AsyncTask<Void, Void, Object> asyncUpdate;
	private AsyncTask<Void, Void, Object> asyncParsa;

	private View view = null;
	private RelativeLayout contenitore = null;
	private ProgressBar caricamento = null;
	private ProgressBar caricamentoVideo = null;

	private TextView tornaUltima = null;

	private LinearLayout contenitoreEsternoVideo = null;
	private LinearLayout contenitoreEsternoSottoVideo = null;

	/**
	 * Server URL for the home XML, used by parsaHome and passed to esegui to tell archive pages
	 * from the latest edition.
	 */
	private String urlStato = "";

	// Componenti
	private ListView lista = null;
	private Button archivio = null;
	private ImageView cerca = null;

	private RelativeLayout contenitoreArchivio = null;
	private RelativeLayout contenitoreEdizioni = null;

	private CustomVideoView video = null;
	private CustomController customController = null;

	private TextView oraEdizione = null;
	private TextView completa = null;
	private Button fullscreen = null;

	private RelativeLayout contenitoreOverlay = null;
	private ImageView immagineOverlay = null;
	private TextView titoloOverlay = null;

	private Home act = null;

	/**
	 * True while the player fills the landscape screen. toggleFull flips it, and onVideoCompletion
	 * reads it to leave full screen.
	 */
	private boolean fullScreen = false;

	@Override
	public void initialize(Home act, String url, Boolean update) {
		
		// Any URL without the text pid gets "?pid=3" appended. A URL that already contains pid
		// anywhere is kept as is.
		this.urlStato = (!url.contains("pid"))? url + "?pid=3" : url;
		
		this.act = act;
		// init must run first because it creates the views, the handler, the controller and
		// asyncUpdate, which initListener and the code below use.
		init();
		initListener();

		caricamento.setVisibility(View.INVISIBLE);
		caricamentoVideo.setVisibility(View.INVISIBLE);

		// A new download runs when it is asked for or when no list has been loaded yet. Otherwise
		// the cached list is shown with an empty URL, which esegui treats as the latest edition.
		if (update || Urls.getInstance().getOggetti() == null) {
			asyncUpdate.execute();
		} else {
			esegui("");
		}
		// The newly inflated view replaces whatever the activity showed, even while asyncUpdate is
		// still loading.
		act.inflateView(view);
	}

	/**
	 * Fills the list and the overlay from the entries held by Urls. It needs at least two entries:
	 * removeFirst and get(1) throw otherwise, and on the update path that exception reaches the
	 * catch that shows the no-edition alert.
	 */
	@SuppressWarnings("unchecked")
	private void esegui(String url) {
		
		LinkedList<Oggetto> righe = new LinkedList<Oggetto>();
		
		// The list is a copy, so removing its first entry leaves the shared list intact. The first
		// entry is not listed because the completa button plays it.
		righe.addAll(Urls.getInstance().getOggetti());
		righe.removeFirst();
		lista.setAdapter(new HomeAdapter(act, righe));
		
		caricamentoVideo.setVisibility(View.GONE);

		contenitoreOverlay.setVisibility(View.VISIBLE);
		
		// With nothing chosen yet, the overlay previews the entry at index 1, which is the first
		// row of the list.
		if(daPlayare == null){
			new ScaricaImmaginiSuFile(act, immagineOverlay, Urls.getInstance().getOggetti().get(1).get("linkImmagine")).execute();
			titoloOverlay.setText(Html.fromHtml(Urls.getInstance().getOggetti().get(1).get("titolo")));
		}else{
			new ScaricaImmaginiSuFile(act, immagineOverlay, daPlayare.get("linkImmagine")).execute();
			titoloOverlay.setText(Html.fromHtml(daPlayare.get("titolo")));
		}
			customController.setVisibility(View.GONE);		
		
		// A URL containing "archivio" means an archive edition. Only then does tornaUltima get a
		// background and a click that reloads the first button's URL with a forced update.
		if (!url.contains("archivio")) {
			tornaUltima.setBackgroundResource(0);
			tornaUltima.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {}
			});
			
			oraEdizione.setText(dataTg + " - " + edizione);

		} else {
			tornaUltima.setBackgroundResource(R.drawable.puls_ultima_edizione);
			tornaUltima.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					initialize(act, Urls.getInstance().getPulsanti().get(0).get("url"), true);					
				}
			});
			
			// dataTg is parsed as day, full Italian month name and year, then shown as two-digit
			// day, two-digit month and year after "EDIZIONE DEL". If parsing fails, the stack
			// trace is printed and oraEdizione keeps its previous text.
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("dd MMMMM yyyy", Locale.ITALIAN);
				Date data = formatter.parse(dataTg);
				SimpleDateFormat formatterNuovo = new SimpleDateFormat("dd MM yyyy");
				oraEdizione.setText("EDIZIONE DEL "+formatterNuovo.format(data));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			

		}

	}

	private void initListener() {
		
		// Applies only during the clip. Down and move show the controller; move also cancels the
		// pending hide. Up schedules the runnable for 3000 ms, which hides the controller if it is
		// still visible. Returning true consumes every touch on the video.
		video.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (tipoVideo == VIDEO){
						handler.removeCallbacks(runnable);
						handler.postDelayed(runnable, 3000);							
					}
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN){
					if (tipoVideo == VIDEO)
						customController.setVisibility(View.VISIBLE);							
				}
				
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (tipoVideo == VIDEO) {
						customController.setVisibility(View.VISIBLE);
						handler.removeCallbacks(runnable);
					}
				}
				
				return true;
			}
		});
		
		video.setOnErrorListener(new OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});
		
		// Quartile and midpoint events report progress only for the ad. Each one sends a GET to
		// the matching VAST URL on a background task and prints any failure.
		video.setOnPercentageReachedListener(new OnPercentageReachedListener() {
			
			@Override
			public void onThirdQuartile() {
				if(tipoVideo == VAST){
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
				try{
					if(tipoVideo == VAST){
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
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFirstQuartile() {
				try{
					if(tipoVideo == VAST){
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
				}catch(Exception e){
					e.printStackTrace();
				}

			}
		});
		
		// For an ad, the fullscreen tracking URL is called before the layout switches. The switch
		// happens for either video type.
		fullscreen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(tipoVideo == VAST){
					new AsyncTask<Void, Void, Void>() {
						
						@Override
						protected Void doInBackground(Void... params) {
							try {
								new RestMethod().doGet(URI.create(oggettoVast.remove("fullscreen")));
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}
					}.execute();					
				}

				toggleFull();
			}
		});
		
		// While the user drags the seek bar the controller stays visible and the auto-hide is
		// cancelled. Releasing schedules the hide again after 3000 ms.
		customController.setSeekChangeListener(new OnSeekChange() {

			@Override
			public void onStopSeek() {

				handler.postDelayed(runnable, 3000);
			}

			@Override
			public void onStartSeek() {

				customController.setVisibility(View.VISIBLE);
				handler.removeCallbacks(runnable);

			}

			@Override
			public void onFromUserSeek() {
				customController.setVisibility(View.VISIBLE);
			}
		});
		
		// Plays the first downloaded entry, the one esegui leaves out of the list.
		completa.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				click(act, Urls.getInstance().getOggetti().getFirst());
			}
		});

		// Consumes every touch on the controller so that touches do not reach the video listener
		// beneath it.
		customController.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

				}

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

				}

				if (event.getAction() == MotionEvent.ACTION_MOVE) {

				}
				return true;
			}
		});
		
		cerca.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				act.toggleAndHide(SlidingMenu.RIGHT, Home.RICERCA, null);
			}
		});
		
		archivio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				act.toggle(SlidingMenu.LEFT);
			}
			
		});

		// Player events from the controller. They drive the spinner, pause the radio, and move
		// from ad to clip.
		customController.setListener(new OnVideoPlayPauseListener() {

			@Override
			public void onVideoPrepared() {			
				caricamentoVideo.setVisibility(View.GONE);	
				act.stopRadio();
				try{
					// For an ad, the progress handler starts and the impression URL ("url") and
					// "start" are called in that order within one background task. If the first
					// call throws, "start" is not sent.
					if(tipoVideo == VAST){
						video.startHandler();
						new AsyncTask<Void, Void, Void>() {
							
							@Override
							protected Void doInBackground(Void... params) {
								try {
									new RestMethod().doGet(URI.create(oggettoVast.remove("url")));
									new RestMethod().doGet(URI.create(oggettoVast.remove("start")));
								} catch (Exception e) {
									e.printStackTrace();
								}
								return null;
							}
						}.execute();
					}	
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onVideoError() {
				video.stopHandler();				
			}

			// Full screen is left before either branch. After an ad, the complete URL is called
			// and the chosen clip starts at once; after the clip, the state becomes VIDEO_FINITO
			// so the runnable no longer shows the controller.
			@Override
			public void onVideoCompletion() {
				contenitoreOverlay.setVisibility(View.VISIBLE);		
				if (fullScreen) {
					toggleFull();
				}
				
				try{
					if(tipoVideo == VAST){
						video.stopHandler();
						new AsyncTask<Void, Void, Void>() {
							
							@Override
							protected Void doInBackground(Void... params) {
								try {
									new RestMethod().doGet(URI.create(oggettoVast.remove("complete")));
								} catch (Exception e) {
									e.printStackTrace();
								}
								return null;
							}
						}.execute();
						
						// Same button rule as in click: a Tg entry disables and greys completa, a
						// video entry enables it.
						if (Boolean.parseBoolean(daPlayare.get("MostraPulsanteGuarda"))){
							completa.setEnabled(false);
							completa.setTextColor(Color.parseColor("#515050"));	
						}else{
							completa.setEnabled(true);
							completa.setTextColor(Color.WHITE);										
						}
											
						contenitoreOverlay.setVisibility(View.GONE);
						caricamentoVideo.setVisibility(View.VISIBLE);
						
						new ScaricaImmaginiSuFile(act, immagineOverlay, daPlayare.get("linkImmagine")).execute();
						titoloOverlay.setText(Html.fromHtml(daPlayare.get("titolo")));
						// LINK_VIDEO_FILE was stored by parsaVideo before the ad started, so the
						// clip URL is already known.
						video.setVideoURI(Uri.parse(daPlayare.get("LINK_VIDEO_FILE")));
						video.start();	
						tipoVideo = VIDEO;
					}else{
						tipoVideo = VIDEO_FINITO;
						customController.setVisibility(View.GONE);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onPlayClicked() {
				act.stopRadio();
			}

			@Override
			public void onPauseClicked() {
			}			
		});
	}

	private void init() {

		// Downloads and parses the home XML off the UI thread. doInBackground returns either the
		// exception or true, and onPostExecute branches on which one it got.
		asyncUpdate = new AsyncTask<Void, Void, Object>() {

			@Override
			protected void onPreExecute() {
					caricamento.setVisibility(View.VISIBLE);					
			}

			@Override
			protected Object doInBackground(Void... params) {
				try {
					parsaHome(urlStato);
					
				} catch (Exception e) {
					e.printStackTrace();
					return e;
				}

				return true;
			}

			@Override
			protected void onPostExecute(Object result) {
				caricamento.setVisibility(View.INVISIBLE);

				if (result instanceof Exception) {
					// On a network or parse error, the alert's button closes the activity.
					AlertUtility.getInstance().showAlert(act, "Si sono verificati degli errori dei rete. Riprova.", new OnAlertButtonClick() {
						
						@Override
						public void onClick() {
							act.finish();								
						}
					});								
				} else {
					// The list is filled 100 ms after the download finishes, on a new Handler
					// bound to the thread that runs onPostExecute.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							try{
								esegui(urlStato);
								
								// AUTOPLAY is a text flag in the config. It is set to "false"
								// right after use, so only the first successful load starts the
								// clip at index 1 on its own.
								if (Boolean.parseBoolean(Urls.getInstance().getOggettoConfig().get("AUTOPLAY"))){
									
									daPlayare = Urls.getInstance().getOggetti().get(1);
									parsaVideo();
									tipoVideo = VIDEO;
									
									Urls.getInstance().getOggettoConfig().put("AUTOPLAY", "false");
									
									caricamentoVideo.setVisibility(View.VISIBLE);
									contenitoreOverlay.setVisibility(View.GONE);	
								}else{
									caricamentoVideo.setVisibility(View.GONE);
									contenitoreOverlay.setVisibility(View.VISIBLE);
									customController.setVisibility(View.GONE);
								}

							}catch(Exception e){
								e.printStackTrace();	
								// Any failure while showing the data, including too few entries,
								// shows this alert and reloads the first button's URL with a
								// forced update.
								AlertUtility.getInstance().showAlert(act, "Non è stata trovata nessuna edizione per questa data",null);
								initialize(act, Urls.getInstance().getPulsanti().get(0).get("url"),true);
							}
						}
					},100);

				}
			}
		};

		// A new layout is inflated on each init call, so every field below points to views of that
		// layout.
		view = act.getLayoutInflater().inflate(R.layout.stato_home,	null);

		// Liste
		lista = (ListView) view.findViewById(R.id.home_list);

		// Box
		archivio = (Button) view.findViewById(R.id.home_apri_archivio);
		cerca = (ImageView) view.findViewById(R.id.home_apri_cerca);

		// Contenitori
		
		contenitore = (RelativeLayout) view.findViewById(R.id.home_contenitore_prima_video);

		caricamento = (ProgressBar) view.findViewById(R.id.home_caricamento);
		caricamentoVideo = (ProgressBar) view.findViewById(R.id.stato_home_video_caricamento);

		contenitoreArchivio = (RelativeLayout) view.findViewById(R.id.barra_slide);
		contenitoreEdizioni = (RelativeLayout) view.findViewById(R.id.barra_edizione);
		contenitoreOverlay = (RelativeLayout) view.findViewById(R.id.contenitore_overlay_video);

		immagineOverlay = (ImageView) view.findViewById(R.id.stato_home_overlay_immagine);

		titoloOverlay = (TextView) view.findViewById(R.id.stato_home_overlay_titolo);

		video = (CustomVideoView) view.findViewById(R.id.stato_home_video);
		
		// Layout
		contenitoreEsternoVideo = (LinearLayout) view.findViewById(R.id.contenitore_esterno_video);
		contenitoreEsternoSottoVideo = (LinearLayout) view.findViewById(R.id.contenitore_esterno_sotto_video);

		oraEdizione = (TextView) view.findViewById(R.id.home_ora_edizione);
		fullscreen = (Button) view.findViewById(R.id.stato_home_full);
		
		completa  = (TextView) view.findViewById(R.id.edizione_completa);
		
		tornaUltima  = (TextView) view.findViewById(R.id.edizione_oggi);
		
		handler = new Handler();
		// Toggles the controller: hides it when visible, and shows it when gone unless playback
		// has ended. Every delayed post in this class uses it for auto-hide.
		runnable = new Runnable() {

			@Override
			public void run() {
				if (customController.getVisibility() == View.GONE) {	
					if(tipoVideo != VIDEO_FINITO){
						customController.setVisibility(View.VISIBLE);							
					}
				} else {
					customController.setVisibility(View.GONE);
				}
			}
		};

		// The controller is built in code, attached to the video and pinned to the bottom of the
		// video container, hidden at first.
		customController = new CustomController(act);
		customController.setVideo(video);
		customController.setVisibility(View.GONE);

		RelativeLayout.LayoutParams relP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contenitore.addView(customController, relP);
	}

	@Override
	void salvaStato() {

	}

	/**
	 * Runs on the background thread. It reads the root attributes, then turns each Tg element and
	 * then each video element into an entry, so all Tg entries come before all video entries. The
	 * result replaces the list held by Urls.
	 */
	private void parsaHome(String url) throws Exception {	
		LinkedList<Oggetto> objs = new LinkedList<Oggetto>();
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(new RestMethod().doGet(URI.create(url)))));
			
			// Each root attribute is checked against all three names, so attribute order does not
			// matter.
			for(int i=0;i<doc.getChildNodes().item(0).getAttributes().getLength();i++){
				if(doc.getChildNodes().item(0).getAttributes().item(i).getNodeName().equalsIgnoreCase(TIPO)){
					tipo = doc.getChildNodes().item(0).getAttributes().item(i).getNodeValue();
				}				
				if(doc.getChildNodes().item(0).getAttributes().item(i).getNodeName().equalsIgnoreCase(DATA_TG)){
					dataTg = doc.getChildNodes().item(0).getAttributes().item(i).getNodeValue();
				}
				if(doc.getChildNodes().item(0).getAttributes().item(i).getNodeName().equalsIgnoreCase(EDIZIONE)){
					edizione = doc.getChildNodes().item(0).getAttributes().item(i).getNodeValue();
				}
			}
			
			NodeList tg = doc.getElementsByTagName("Tg");
			NodeList items = doc.getElementsByTagName("video");
				// Each child element becomes a key named after the element. Whitespace text nodes
				// are skipped, and elements with no children add nothing.
				for(int i = 0;i<tg.getLength();i++){
					Node item = tg.item(i);
					Oggetto ogg = new OggettoHome();
					if(item.hasChildNodes()){
						NodeList childs = item.getChildNodes();
						for(int i1=0; i1 < childs.getLength() ; i1++){
							Node child = childs.item(i1);
							String nome = child.getNodeName();
							if(!nome.equalsIgnoreCase("#text")){
								if(child.hasChildNodes()){
									// An element with several child nodes gets the values of all
									// of them joined without trimming. One with a single child
									// gets that value trimmed.
									if(child.getChildNodes().getLength() != 1){										
										String value = "";
										for(int i2=0 ; i2< child.getChildNodes().getLength() ; i2++){
											value += child.getChildNodes().item(i2).getNodeValue();
										}
										ogg.put(nome, value);
									}else{
										String value = child.getFirstChild().getNodeValue();
										ogg.put(nome, value.trim());
									}
								}
							
							}

						}
					}
					// The flag marks where an entry came from: "true" for Tg entries, "false" for
					// video entries. click and onVideoCompletion use it to set completa.
					ogg.put("MostraPulsanteGuarda", "true");
					objs.add(ogg);
				}
				
				// Same parsing as the Tg loop, for video elements.
				for(int j=0;j<items.getLength(); j++){
					Node item = items.item(j);
					Oggetto ogg = new OggettoHome();
					if(item.hasChildNodes()){
						NodeList childs = item.getChildNodes();
						for(int i1=0; i1 < childs.getLength(); i1++){
							Node child = childs.item(i1);
							String nome = child.getNodeName();
							if(!nome.equalsIgnoreCase("#text")){
								if(child.hasChildNodes()){
									String value = "";
									if(child.getChildNodes().getLength() != 1){	
										for(int i2=0 ; i2< child.getChildNodes().getLength() ; i2++){
											value += child.getChildNodes().item(i2).getNodeValue();															
										}
										ogg.put(nome, value);
									}else{
										value = child.getFirstChild().getNodeValue();
										ogg.put(nome, value.trim());
									}
								}
							}
						}
					}
					ogg.put("MostraPulsanteGuarda", "false");
					objs.add(ogg);
				}
					
			Urls.getInstance().setOggetti(objs);
	}

	@Override
	public void click(Home activity, Oggetto oggetto) {
		daPlayare = oggetto;
		
		new ScaricaImmaginiSuFile(act, immagineOverlay, daPlayare.get("linkImmagine")).execute();
		titoloOverlay.setText(Html.fromHtml(daPlayare.get("titolo")));
		
		if (Boolean.parseBoolean(daPlayare.get("MostraPulsanteGuarda"))){
			completa.setEnabled(false);
			completa.setTextColor(Color.parseColor("#515050"));	
		}else{
			completa.setEnabled(true);
			completa.setTextColor(Color.WHITE);										
		}
			
		parsaVideo();
	}

	/**
	 * Switches between landscape full screen and portrait. In full screen the list and bars are
	 * hidden and the area below the video shrinks to 0 by 0; in mini mode both areas get weight 1
	 * and share the height equally.
	 */
	private void toggleFull() {
		if (fullScreen) {
			fullScreen = false;
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			lista.setVisibility(View.VISIBLE);

			contenitoreArchivio.setVisibility(View.VISIBLE);
			contenitoreEdizioni.setVisibility(View.VISIBLE);
			act.miniScreen();
			contenitoreEsternoVideo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			contenitoreEsternoSottoVideo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

			video.invalidate();
			Log.w(Home.TAG, "mini");
		} else {
			fullScreen = true;
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			lista.setVisibility(View.GONE);

			contenitoreArchivio.setVisibility(View.GONE);
			contenitoreEdizioni.setVisibility(View.GONE);
			contenitoreEsternoVideo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contenitoreEsternoSottoVideo.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

			video.invalidate();
			// In full screen, the controller is toggled after 3000 ms.
			handler.postDelayed(runnable, 3000);
			
			act.fullScreen();
			
			Log.w(Home.TAG, "full");
		}
	}

	@Override
	public void stopVideo() {
		video.pause();
		video.stopHandler();
		customController.stopHandler();
	}

	@Override
	public void onPause() {
		if (video != null) {
			if (video.isPlaying()){
				customController.playPausa();					
			}
			video.stopHandler();
		}
	}
	
	/**
	 * Stops current playback, shows the spinner and looks up the chosen clip. Then it reads the
	 * VAST config and plays either the ad or the clip. A task still running from an earlier call
	 * is cancelled first.
	 */
	private void parsaVideo(){
		
		video.stopPlayback();
		video.stopHandler();
		contenitoreOverlay.setVisibility(View.GONE);
		caricamentoVideo.setVisibility(View.VISIBLE);
		
		if(asyncParsa != null){
			asyncParsa.cancel(true);
		}
		
		asyncParsa = new AsyncTask<Void, Void, Object>() {
			
			@Override
			protected Object doInBackground(Void... params) {
				String link = null;
				try {
					
					// The clip service is called with "&pid=" and the caller ID appended, and the
					// text of the first url element is the clip address. It is stored in daPlayare
					// for later use by onPostExecute and onVideoCompletion.
					link = DocumentBuilderFactory.newInstance().newDocumentBuilder()
							.parse(new InputSource(new StringReader(new RestMethod().doGet(URI.create(daPlayare.get("linkVideo")+"&pid="+Urls.ID_CHIAMANTE))))).getElementsByTagName("url")
							.item(0).getTextContent();
					
					daPlayare.put("LINK_VIDEO_FILE", link);
				}catch(Exception e){
					e.printStackTrace();
					// A failure here returns a plain exception, which sends onPostExecute to its
					// last branch: the overlay comes back and an error alert is shown.
					return e;
				}
				
				Vast vast = null;
				try{
					JSONObject jObject =  new JSONObject(new RestMethod().doGet(URI.create(Urls.getInstance().getOggettoConfig().get("VAST"))));
					JSONArray nomi = jObject.names();

					vast = new Vast();
					
					// Only the first top-level object is read. For each member, string values are
					// stored under their own key and the string values of nested objects are
					// stored under the nested keys. For example,
					// {"r":{"a":{"video":"v","t":{"start":"s"}}}} gives video=v and start=s.
					Iterator<String> chiavi = jObject.getJSONObject(nomi.getString(0)).keys();
					while(chiavi.hasNext()){
						String chiave = chiavi.next();
						JSONObject membro = jObject.getJSONObject(nomi.getString(0)).getJSONObject(chiave);
						
						Iterator<String> iter = membro.keys();
						while(iter.hasNext()){
							String chiave2 = iter.next();
							if(membro.get(chiave2) instanceof JSONObject){
								JSONObject ultimo = membro.getJSONObject(chiave2);
								Iterator<String> ultimoIter = ultimo.keys();								
								while(ultimoIter.hasNext()){
									String chiave3 = ultimoIter.next();
									vast.put(chiave3, ultimo.getString(chiave3));
								}
							}else if(membro.get(chiave2) instanceof String){
								vast.put(chiave2, membro.getString(chiave2));
							}
						}
						
					}
					
				}catch(Exception e){

					// Any VAST failure turns into a VastException, which onPostExecute handles by
					// playing the clip without an ad.
					return new VastException();
				}
				
				return vast;				
			}
			
			@Override
			protected void onPostExecute(Object result) {
				try{
					
					if(result instanceof VastException){

						video.setVideoURI(Uri.parse(daPlayare.get("LINK_VIDEO_FILE")));
						video.start();
						
						tipoVideo = VIDEO;
					}else if(result instanceof Vast){
						oggettoVast = (Vast)result;	
						if(oggettoVast.containsKey("video")){
							video.setVideoURI(Uri.parse(oggettoVast.get("video")));
							video.start();
							tipoVideo = VAST;
						}else{
							video.setVideoURI(Uri.parse(daPlayare.get("LINK_VIDEO_FILE")));
							video.start();
							
							tipoVideo = VIDEO;
						}
					}else{
						contenitoreOverlay.setVisibility(View.VISIBLE);
						caricamentoVideo.setVisibility(View.GONE);
						AlertUtility.getInstance().showAlert(act, "Errore nella riproduzione del video.", null);
					}				
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		};
		asyncParsa.execute();
		
	}
	
	/**
	 * Unlike stopVideo, this ends playback and shows the overlay again.
	 */
	public void interrompiVideo() {
		video.stopPlayback();
		video.stopHandler();
		contenitoreOverlay.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Re-enables completa and makes it white only when it is disabled.
	 */
	public void attivaUltimaEdizione(){
		if(!completa.isEnabled()){
			completa.setEnabled(true);
			completa.setTextColor(Color.WHITE);
		}			
	}
	
}
