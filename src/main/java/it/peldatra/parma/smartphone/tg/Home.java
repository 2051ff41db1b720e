/*
 * Main screen activity: it builds a bottom button bar, a centre content area, a time-limited web
 * banner and two sliding side panels. The side panels hold a search form with date wheels, a
 * results list, a related-videos list and an archive date and edition picker. Each bottom button
 * names a Stato subclass that is created by reflection and stored in the static field stato. The
 * activity forwards clicks, pauses and video stops to that object, and the object fills the centre
 * through inflateView. onCreate must run init before the other setup methods, because they read
 * the views and the months array that init prepares. Searches run on an AsyncTask that downloads
 * XML and turns each video element into an OggettoRicerca.
 */
package it.peldatra.parma.smartphone.tg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;
import com.peldatra.libreria.chiamate.rest.RestMethod;
import com.peldatra.libreria.chiamate.rest.RestMethodException;
import com.peldatra.libreria.custom.caricamenti.Caricamento;
import com.peldatra.libreria.sistema.IntentComuni;
import com.peldatra.libreria.utilita.AlertUtility;

import it.peldatra.parma.smartphone.tg.adapter.CorrelatiAdapter;
import it.peldatra.parma.smartphone.tg.adapter.RicercaAdapter;
import it.peldatra.parma.smartphone.tg.oggetti.Diretta;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoRicerca;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoVideo;
import it.peldatra.parma.smartphone.tg.stati.Stato;
import it.peldatra.parma.smartphone.tg.stati.StatoDettaglio;
import it.peldatra.parma.smartphone.tg.stati.StatoHome;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import com.peldatra.libreria.roll.OnWheelChangedListener;
import com.peldatra.libreria.roll.WheelView;
import com.peldatra.libreria.roll.ArrayWheelAdapter;
import com.peldatra.libreria.roll.NumericWheelAdapter;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The static fields stato, statoPrecedente, pos and fontSize belong to the class, so they keep
 * their values when this activity is finished and created again in the same process; the exit
 * dialog resets pos to 0 but leaves stato set.
 */
@SuppressLint("SimpleDateFormat")
public class Home extends SlidingActivity
{
	/**
	 * Replaces the BANNER_ID placeholder in the configured banner URL when init loads the banner.
	 */
	public static final String BANNER="8";
	
	/**
	 * Current screen state. It is replaced by a new instance on every bottom-button click and
	 * reinitialized in onResume; onPause, the radio button and the button handlers call it without
	 * a null check, so it must be set by then.
	 */
	public static Stato stato = null; 
	
	public static int fontSize = 18;
	
	/**
	 * Read only by onBackPressed when the current state is a StatoDettaglio; its getPosizione
	 * picks which button URL it is reloaded with.
	 */
	public static Stato statoPrecedente = null;
	
	public static String TAG="TGSMART";
	
	/**
	 * Index into Urls.getInstance().getPulsanti() of the selected bottom button; onCreate,
	 * onResume and onBackPressed all look up the button and its URL through it.
	 */
	public static int pos = 0;
	
	private LinearLayout contenitore = null;
	private RelativeLayout contenitoreLogo = null;
	
	private Handler handler = null;
	private Runnable runnable = null;
	
	
	private LinearLayout contenitorePulsanti = null;
	
	private ImageView info = null;
	
	private SlidingMenu sm = null;
	private Button radioButton = null;
		
	/**
	 * Whichever of testoDal or testoAl was chosen last; updateDays and updateSoloGiorni write the
	 * composed date into it, so it must be set before they first run.
	 */
	private TextView daAggiornare = null;
	
	/**
	 * Italian month names at indexes 0 to 11, matching Calendar.MONTH; filled in init and used by
	 * the archive month wheel and by the date text written in updateDays.
	 */
	private String months[] = null;
	
	private LinearLayout contenitoreRicerca = null;
	private LinearLayout contenitoreCorrelati = null;
	
	//ARCHIVIO
		private WheelView giornoArchivio = null;
		private WheelView meseArchivio = null;
		private WheelView annoArchivio = null;
		
		private Button aggiornaHome = null;
	
	//RICERCA
		private WheelView giorno = null;
		private WheelView mese = null;
		private WheelView anno = null;
		
		private EditText edit = null;
	
		private TextView pulsanteDal = null;
		private TextView pulsanteAl = null;
		
		private TextView testoDal = null;
		private TextView testoAl = null;
	
		private ListView lista = null;
		private ListView listaCorrelati = null;
		
		/**
		 * Archive listener: rebuilds the archive day wheel when its month or year changes.
		 */
		private OnWheelChangedListener listener = null;
		/**
		 * Search listener: rebuilds the search day wheel and rewrites the selected date text when
		 * month or year changes.
		 */
		private OnWheelChangedListener listenerRicerca = null;
		/**
		 * Attached only to the search day wheel; it clamps the day and rewrites the text without
		 * building a new adapter.
		 */
		private OnWheelChangedListener listenerGiorni = null;
		
		private Caricamento carica = null;
	
	/**
	 * Reassigned in initRicerca and again in initArchivio; because onCreate runs initArchivio
	 * last, the archive date builder reads the year from that instance.
	 */
	private Calendar cal = null;
	
	private LinearLayout archivioEdizioni = null;
	
	/**
	 * Created only in initDirette, which runs only on Honeycomb or later, so on older versions it
	 * stays null; onPause and stopRadio repeat the same version check before touching it.
	 */
	private MediaPlayer mp = null;
	
	//direttte
	private Diretta tv = null;
	private Diretta radio = null;
	private Diretta speciale = null;	
	
	//banner
	private WebView web = null;
	
	/**
	 * Codes passed to toggleAndHide: RICERCA shows the search panel, LISTA shows the
	 * related-videos list.
	 */
	public static final int RICERCA = 1000;
	public static final int LISTA = 1200;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);			//RIMUOVERE APPLICAZIONE TITOLO
		
		// Left and right behind views are the two sliding panels; their widgets are looked up by
		// the init methods below.
		setBehindLeftContentView(R.layout.activity_left);
		setBehindRightContentView(R.layout.activity_right);
		// init goes first because the later steps use what it prepares: months, archivioEdizioni,
		// radioButton and the button bar. Any exception aborts the remaining steps and is only
		// logged.
		try
		{
			init();
			initSlidingMenu();
			initRicerca();
			initArchivio();
			
			checkSDKVersion();
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("ECCEZIONE HOME ONCREATE");
		}		
		
		// Runs even if setup failed, so the button at pos starts out selected.
		Urls.getInstance().getPulsanti().get(pos).setSelected(true);
    }
	
	private void checkSDKVersion() throws Exception
	{
		// Below Honeycomb the radio button is hidden and live streams are not set up, so mp stays
		// null.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			radioButton.setVisibility(View.GONE);
		} else
		{
			initDirette();
		}
	}
	
	private void initSlidingMenu()
	{
		// Swiping stays disabled while both menus are closed; the open and close listeners switch
		// it on and off, so a panel can only be opened through toggle.
		sm = getSlidingMenu();
		sm.setSlidingEnabled(false);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setBehindOffsetRes(R.dimen.actionbar_home_width,SlidingMenu.LEFT);
		sm.setBehindOffsetRes(R.dimen.actionbar_home_width,SlidingMenu.RIGHT);		
		sm.setOnTouchListener(new OnTouchListener() 
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
								
				// Every branch is empty and the method returns false, so touches are never
				// consumed and reach the views underneath.
				switch (arg1.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						
						break;
					case MotionEvent.ACTION_UP:
						
						break;
					case MotionEvent.ACTION_MOVE:
						
						break;
				}
				
				return false;
			}
		});
		
		sm.setOnClosedListener(new SlidingMenu.OnClosedListener() 
		{

			@Override
			public void onClosed()
			{
				sm.setSlidingEnabled(false);
				
				// Closing a panel lets the home state resume its latest edition; opening one stops
				// its video.
				if(stato instanceof StatoHome)
				{
					((StatoHome)stato).attivaUltimaEdizione();
				}
				
			}
		});
		
		sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() 
		{

			@Override
			public void onOpened(int side)
			{
					
				
				sm.setSlidingEnabled(true);
				
				if(stato instanceof StatoHome)
				{
					((StatoHome)stato).interrompiVideo();
				}
				
			}
		});
		
	}
	
	private void initDirette() throws IllegalArgumentException, IllegalStateException, IOException
	{		
		// Expects at least three live entries, in the order tv, radio, special; a shorter list
		// makes get throw, and onCreate's catch swallows the error.
		tv = Urls.getInstance().getDirette().get(0);
		radio = Urls.getInstance().getDirette().get(1);
		speciale = Urls.getInstance().getDirette().get(2);
		
		// Appended after all the buttons that init already added to the bar.
		contenitorePulsanti.addView(tv.getView(this), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		
		mp = new MediaPlayer();
		// Prepare and then stop leaves the player stopped with its source loaded; the radio button
		// calls prepare again before start, as MediaPlayer requires after stop.
		mp.setDataSource(radio.get("url"));
		
		mp.prepare();
		mp.stop();		
		
		// The badge shows only when both the special and the tv streams are enabled.
		if (Boolean.parseBoolean(speciale.get("enabled")) && Boolean.parseBoolean(tv.get("enabled")))
		{
			tv.showBadge();
		} else
		{
			tv.removeBadge();
		}
		
		// Takes the fourth child of the bar. init adds one view per button before the tv view is
		// appended, so this is the tv view only when there are exactly three buttons.
		contenitorePulsanti.getChildAt(3).setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// With the special stream enabled, a dialog offers two entries: index 0 opens the
				// tv URL and index 1 opens the special URL. Otherwise Video starts straight away
				// with the tv URL.
				if (Boolean.parseBoolean(speciale.get("enabled")))
				{
					String[] options = {tv.get("label"), speciale.get("label")};
					
					AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
					builder.setTitle("Scegli diretta:");
					builder.setCancelable(true);
					builder.setItems(options, new DialogInterface.OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Intent in = null;
							
							switch (which)
							{
								case 0:
									
									in = new Intent(Home.this, Video.class);
									in.putExtra("url", tv.get("url"));
									startActivity(in);										
									
									break;
								case 1:
									
									in = new Intent(Home.this, Video.class);
									in.putExtra("url", speciale.get("url"));
									startActivity(in);
									
									break;
							}
						}
					});
					builder.create().show();
				} else
				{
					Intent in = new Intent(Home.this, Video.class);
					in.putExtra("url", tv.get("url"));
					startActivity(in);
				}
			}
		});
	}	
	
	private void initArchivio()
	{
		// Edition labels must exist before the archive button's creaData looks for the selected
		// one.
		initEdizioni();
		
		giornoArchivio = (WheelView) findViewById(R.id.day_archivio);
		meseArchivio = (WheelView) findViewById(R.id.month_archivio);
		annoArchivio = (WheelView) findViewById(R.id.year_archivio);
		aggiornaHome = (Button) findViewById(R.id.archivio_guarda);
		
		listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDaysArchivio(annoArchivio, meseArchivio, giornoArchivio);				
			}
		};
		
		cal = new GregorianCalendar();
		
		int curMonth = cal.get(Calendar.MONTH);
		
		DateArrayAdapter dateMese = new DateArrayAdapter(this, months, curMonth);
		dateMese.setItemResource(R.layout.wheel_text_item);
		dateMese.setItemTextResource(R.id.text);
		
		meseArchivio.setViewAdapter(dateMese);
		meseArchivio.setCurrentItem(curMonth);
		meseArchivio.addChangingListener(listener);
		
		int curYear = cal.get(Calendar.YEAR);
		// The year wheel spans curYear-5 to curYear, so index 5 is the current year; creaData
		// converts an index back by subtracting 5 - index years.
		DateNumericAdapter dateAnno = new DateNumericAdapter(this, curYear - 5, curYear, curYear);
		dateAnno.setItemResource(R.layout.wheel_text_item);
		dateAnno.setItemTextResource(R.id.text);
		
		annoArchivio.setViewAdapter(dateAnno);
		annoArchivio.setCurrentItem(5);
		annoArchivio.addChangingListener(listener);
		
		// Builds the day adapter for the current month and year before the day index is set below.
		updateDaysArchivio(annoArchivio, meseArchivio, giornoArchivio);
		
		
		// Day indexes are day-of-month minus 1.
		giornoArchivio.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH) - 1);
		
		aggiornaHome.setOnClickListener(new OnClickListener() 
		{				
			@Override
			public void onClick(View arg0)
			{
				// toggle is called with the same side, SlidingMenu.RIGHT, that toggleAndHide checks for.
				stato.initialize(Home.this, Urls.getInstance().getOggettoConfig().get("ARCHIVIO")+"?pid="+Urls.ID_CHIAMANTE+"&data="+creaData(), true);				
				
				toggle(SlidingMenu.RIGHT);
			}
			
			// Produces day/month/year:edition. For example, day index 4, month index 0 and year
			// index 3 give "5/1/" followed by (current year - 2), a colon and the selected
			// edition. The edition is the text of the last selected child, or empty if none is
			// selected.
			private String creaData()
			{
				int annoCorrente = cal.get(Calendar.YEAR);
				
				int anniIndietro = 5 - annoArchivio.getCurrentItem();
				String edizione = "";
				
				
				for(int i=0;i<archivioEdizioni.getChildCount();i++)
				{
					if(archivioEdizioni.getChildAt(i).isSelected())
					{
						edizione = ((TextView)archivioEdizioni.getChildAt(i)).getText().toString();
					}					
				}
				return (giornoArchivio.getCurrentItem() + 1) + "/" + (meseArchivio.getCurrentItem()+1) + "/" + (annoCorrente-anniIndietro)+":"+edizione;
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		// Only logs and delegates, so the activity is not recreated for the changes it declares it
		// handles.
		Log.w(TAG, "configuration changed");
		super.onConfigurationChanged(newConfig);
	}
	
	private void initRicerca()
	{
		edit = (EditText) findViewById(R.id.ricerca_edit);
		lista = (ListView) findViewById(R.id.ricerca_lista);
		listaCorrelati = (ListView) findViewById(R.id.lista_passate);
		
		pulsanteDal = (TextView) findViewById(R.id.dal_pulsante);
		pulsanteAl = (TextView) findViewById(R.id.al_pulsante);
		
		testoDal = (TextView) findViewById(R.id.dal_testo);
		testoAl = (TextView) findViewById(R.id.al_testo);
		
		// The two toggles make one date field the target of the wheels; the selected button shows
		// which field the wheels are editing.
		pulsanteDal.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				daAggiornare = testoDal;
				
				pulsanteDal.setSelected(true);
				pulsanteAl.setSelected(false);
			}
		});
		
		pulsanteAl.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				daAggiornare = testoAl;
				
				pulsanteDal.setSelected(false);
				pulsanteAl.setSelected(true);
			}
		});
		
		// Selects the from field first, so daAggiornare is non-null when updateDays runs below.
		pulsanteDal.performClick();
		
		carica = new Caricamento(this);
		
		giorno = (WheelView) findViewById(R.id.day);
		mese = (WheelView) findViewById(R.id.month);
		anno = (WheelView) findViewById(R.id.year);
	
		//AGGIORNA VISIVAMENTE I GIORNI DI OGNI MESE, IN BASE AL VALORE DI MESE E ANNO
		listenerRicerca = new OnWheelChangedListener() 
		{
			public void onChanged(WheelView wheel, int oldValue, int newValue) 
			{
				updateDays(anno, mese, giorno);				
			}
		};
		
		listenerGiorni = new OnWheelChangedListener() 
		{
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateSoloGiorni(anno, mese, giorno);				
			}
		};
		
		//ISTANZIA IL CALENDARIO
		cal = new GregorianCalendar();
		
		int curMonth = cal.get(Calendar.MONTH);
		String months[] = {"Gennaio", "Febbraio", "Marzo", "Aprile", "Maggio", "Giugno", "Luglio", "Agosto", "Settembre", "Ottobre", "Novembre", "Dicembre"};
		DateArrayAdapter dateMese = new DateArrayAdapter(this, months, curMonth);
		dateMese.setItemResource(R.layout.wheel_text_item_search);
		dateMese.setItemTextResource(R.id.text_search);
		mese.setViewAdapter(dateMese);
		mese.setCurrentItem(curMonth);
		mese.addChangingListener(listenerRicerca);
		
		int curYear = cal.get(Calendar.YEAR);
		// Same five-years-back range as the archive: index 5 is the current year, set at the end
		// of this method.
		DateNumericAdapter dateAnno = new DateNumericAdapter(this, curYear - 5, curYear, curYear);
		dateAnno.setItemResource(R.layout.wheel_text_item_search);
		dateAnno.setItemTextResource(R.id.text_search);
		anno.setViewAdapter(dateAnno);
		anno.addChangingListener(listenerRicerca);
		
		giorno.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH)-1);
		
		cal = new GregorianCalendar();
		
		dateMese.setItemResource(R.layout.wheel_text_item_search);
		dateMese.setItemTextResource(R.id.text_search);
		
		dateAnno.setItemResource(R.layout.wheel_text_item_search);
		dateAnno.setItemTextResource(R.id.text_search);
		
		//CALCOLA I GIORNI DEL MESE
		updateDays(anno, mese, giorno);
		
		edit.setOnEditorActionListener(new OnEditorActionListener()
		{
			
			@SuppressWarnings("deprecation")
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2)
			{
				// Parses the text written by updateDays, for example "7 - Marzo - " followed by a
				// year, using Italian month names.
				SimpleDateFormat sd = new SimpleDateFormat("dd - MMMM - yyyy", Locale.ITALIAN);
				
				if(arg1 == EditorInfo.IME_ACTION_SEARCH)
				{
					// The search needs both dates and a non-empty query; otherwise an alert is
					// shown and nothing is sent.
					if(testoAl.getText().length() == 0 ||
							testoDal.getText().length() == 0 ||
							edit.getText().length() == 0)
					{
						AlertUtility.getInstance().showAlert(Home.this, "Compila tutti i campi.", null);
					}
					else
					{
						int valore = 1054;	//Valore positivo usato se le date non sono leggibili
						
						try
						{
							// Non-negative when the to date is the same as or later than the from
							// date, so a single-day range is accepted.
							valore = sd.parse(testoAl.getText().toString()).compareTo(sd.parse(testoDal.getText().toString()));
						} catch (ParseException e1)
						{
							e1.printStackTrace();
						}
						
						if(valore>=0)
						{
							new AsyncTask<Void, Void, Object>()
							{
								@Override
								protected void onPreExecute()
								{
									carica.show();
								}
								
								@Override
								protected Object doInBackground(Void... params)
								{
									Object o = null;
									try
									{
										IntentComuni.getInstance().chiudiTastiera(Home.this, edit.getApplicationWindowToken());
										
										// URLEncoder turns spaces into '+', which are then
										// rewritten as %20; for example, "tg sera" becomes
										// "tg%20sera". The query is trimmed first.
										String url = Urls.getInstance().getOggettoConfig().get("RICERCA")+"?pid="+Urls.ID_CHIAMANTE+"&ricerca="+URLEncoder.encode(edit.getText().toString().trim(), "UTF-8").replace("+", "%20")+"&"+creaData(); 
										o = parsaVideo(url);
										
									} catch (Exception e)
									{
										// Failures are returned as the result instead of being
										// thrown, so onPostExecute can show the network alert on
										// the UI thread.
										o = e;
										
										e.printStackTrace();
									}
									
									
									return o;
								}
								
								// The day and year come from the text split on '-', and the month
								// from the parsed Date, which is 0-based. For example, a to date
								// of "7 - Marzo - Y" gives "a=7/3/Y"; the to date is listed first.
								// Text that cannot be parsed throws, and the error ends up in the
								// network alert.
								private String creaData() throws ParseException
								{
									SimpleDateFormat sda = new SimpleDateFormat("dd - MMMM - yyyy", Locale.ITALIAN);
									
									Date alTmp = sda.parse(testoAl.getText().toString());
									Date dalTmp = sda.parse(testoDal.getText().toString());
									
									String[] a = testoAl.getText().toString().split("-");
									String[] da = testoDal.getText().toString().split("-");
									
									
									return "a="+a[0].trim()+"/"+(alTmp.getMonth()+1)+"/"+a[2].trim()+"&da="+da[0].trim()+"/"+(dalTmp.getMonth()+1)+"/"+da[2].trim();
								}
								
								
								@SuppressWarnings("unchecked")
								@Override
								protected void onPostExecute(Object result)
								{
									carica.dismiss();
									
									if(result instanceof Exception)
									{
										AlertUtility.getInstance().showAlert(Home.this, "Si sono verificati degli errori di rete. Riprova.", null);
									}
									else
									{
										// An empty result still sets an adapter, which clears
										// earlier results from the list.
										if(((LinkedList<OggettoRicerca>) result).size()==0)
										{
											AlertUtility.getInstance().showAlert(Home.this, "Non sono stati trovati risultati", null);
										}
										
										lista.setAdapter(new RicercaAdapter(Home.this, (LinkedList<OggettoRicerca>) result));
									}
								}
								
							}.execute();
						}
						else
						{
							AlertUtility.getInstance().showAlert(Home.this, "Controlla le date.", null);
						}
					}
				}
				// Returns true for every action, not only search, so the editor always consumes
				// the event.
				return true;
			}
		});
		
		giorno.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH) - 1);		
		// Index 5 selects the current year, the last entry of the year adapter.
		anno.setCurrentItem(5);
	}
	
	@Override
	protected void onPause()
	{
		// mp exists only from Honeycomb on; see checkSDKVersion.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			mp.stop();
		}
		
		stato.onPause();
		
		super.onPause();
	}
	
	private void initEdizioni()
	{
		// Comma-separated edition names from the configuration, each shown as a tappable label.
		String[] edizioni = Urls.getInstance().getOggettoConfig().get("EDIZIONI").split(",");
		
		for(int i=0; i<edizioni.length; i++)
		{
			TextView text = new TextView(this);
			text.setTextSize(40);
			text.setText(edizioni[i]);
			text.setPadding(10, 0, 10, 0);
			
			text.setOnClickListener(new OnClickListener()
			{						
				@Override
				public void onClick(View arg0)
				{
					// Clears the highlight from every label, then highlights the tapped one, so
					// exactly one edition is selected at a time. The loop assumes the container's
					// children are exactly these labels, in this order.
					for(int i=0;i<edizioni.length;i++)
					{
						TextView text = (TextView) archivioEdizioni.getChildAt(i);
						
						text.setTextColor(Color.WHITE);
						text.setSelected(false);						
						text.setShadowLayer(0, 1, 1, Color.WHITE);
					}
					
					TextView testo = (TextView) arg0;
					testo.setTextColor(Color.CYAN);
					testo.setSelected(true);
					testo.setShadowLayer(10, 1, 1, Color.CYAN);
				}
			});
			
			archivioEdizioni.addView(text);
		}
		
		// split always returns at least one element, so child 0 exists; clicking it makes the
		// first edition the starting selection.
		TextView text = ((TextView)archivioEdizioni.getChildAt(0));
		text.setTextColor(Color.CYAN);
		text.setShadowLayer(10, 1, 1, Color.CYAN);
		text.performClick();		
	}

	@Override
	protected void onResume()
	{
		// Undoes any full-screen mode left on by a state before showing the bar again.
		miniScreen();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Reuses the existing state with the URL of button pos. On first entry it builds the class
		// name from the package, ".stati." and the button's label_Android, which needs a public
		// no-argument constructor; a failure is logged and stato stays null.
		if(stato!=null)
		{
			stato.initialize(Home.this, Urls.getInstance().getPulsanti().get(pos).get("url"), false);
		}
		else
		{
			try
			{
				Class<?> clz = Class.forName(getPackageName()+".stati"+"."+Urls.getInstance().getPulsanti().get(pos).get("label_Android"));
				stato = (Stato) clz.newInstance();
				
				stato.initialize(Home.this, Urls.getInstance().getPulsanti().get(pos).get("url"), false);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Clears every button, then selects only the one at pos.
		for (int c = 0; c < Urls.getInstance().getPulsanti().size(); c++)
		{
			Urls.getInstance().getPulsanti().get(c).setSelected(false);
		}
		
		Urls.getInstance().getPulsanti().get(pos).setSelected(true);
		
		super.onResume();
	}
	
	private void init()
	{
		months = new String[]{"Gennaio", "Febbraio", "Marzo", "Aprile", "Maggio", "Giugno", "Luglio", "Agosto", "Settembre", "Ottobre", "Novembre", "Dicembre"};
		
		web = (WebView) findViewById(R.id.web_home);
		web.setVisibility(View.GONE);
		
		int height = 50;
		int width = 320;
		
		/**
		 * Servono per far sparire il banner dopo 5 secondi
		 */
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				web.setVisibility(View.GONE);
			}
		};
		
		// The 320 by 50 banner size is in dp and is scaled by display density; for example,
		// density 2 gives 640 by 100 pixels.
		web.setLayoutParams(new LayoutParams((int) (width * getResources().getDisplayMetrics().density), (int) (height * getResources().getDisplayMetrics().density)));		
		web.loadUrl(Urls.getInstance().getOggettoConfig().get("BANNER").replace("BANNER_ID", BANNER)+"&PID=3");
		web.setBackgroundColor(Color.BLACK);
		web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
		
		web.setWebViewClient(new WebViewClient()
		{
		    @Override
		    public void onPageFinished(WebView view, String url)
		    {
		    	// The banner appears only once its page has loaded, and the runnable hides it
		    	// again 5000 ms later.
		    	web.setVisibility(View.VISIBLE);		    	
		    	handler.postDelayed(runnable, 5000);
		    }
		    
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) 
		    {    
		        // Every link the banner tries to open goes to an external ACTION_VIEW handler;
		        // returning true keeps the WebView on its page.
		        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        startActivity(intent);
		        return true;
		    }
		    
		});
		
		contenitoreRicerca = (LinearLayout) findViewById(R.id.layout_ricerca);
		contenitoreCorrelati = (LinearLayout) findViewById(R.id.layout_lista_correlati);
		
		contenitore = (LinearLayout) findViewById(R.id.contenitore);
		contenitorePulsanti = (LinearLayout) findViewById(R.id.barra_bassa);
		// Emptied so the bar holds only the buttons added below, followed by the tv view from
		// initDirette.
		contenitorePulsanti.removeAllViews();
		
		contenitoreLogo = (RelativeLayout) findViewById(R.id.barra_alta);
		
		archivioEdizioni = (LinearLayout) findViewById(R.id.archivio_edizioni);
		radioButton = (Button) findViewById(R.id.radio);
		info = (ImageView) findViewById(R.id.info);		
		
		
		radioButton.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{ 
				try
				{
					// Toggles the radio: if it is playing it stops; otherwise it prepares again,
					// stops the current state's video so both do not play at once, and starts.
					if (mp.isPlaying())
					{
						mp.stop();
						
						radioButton.setSelected(false);
					} else
					{					
						mp.prepare();
						
						stato.stopVideo();
						
						mp.start();
						
						radioButton.setSelected(true);
					}
				} catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				} catch (IllegalStateException e)
				{
					e.printStackTrace();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		});
		
		info.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Home.this, Info.class));
			}
		});
		
		//ADD BUTTONS
		for(int i=0;i<Urls.getInstance().getPulsanti().size();i++)
		{
			// Final copy of i for the click handler, so each button remembers its own index.
			final int p = i;
			Urls.getInstance().getPulsanti().get(i).setClick(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v)
				{
					try
					{
						// The old state stops its video before it is replaced.
						stato.stopVideo();						
						pos = p;
						
						// All buttons are re-enabled first. After the try, the clicked one is
						// selected and disabled so it cannot be clicked again, even if creating
						// the state failed.
						for (int c = 0; c < Urls.getInstance().getPulsanti().size(); c++)
						{
							Urls.getInstance().getPulsanti().get(c).setSelected(false);
							Urls.getInstance().getPulsanti().get(c).setEnabled(true);
						}
						
						Class<?> clz = Class.forName(getPackageName()+".stati"+"."+Urls.getInstance().getPulsanti().get(p).get("label_Android"));
						
						stato = (Stato) clz.newInstance();
						
						stato.initialize(Home.this, Urls.getInstance().getPulsanti().get(p).get("url"), false);
						
						// Each switch shows the banner again if it is hidden and schedules a new
						// 5000 ms hide.
						if (web.getVisibility() == View.GONE)
						{
							web.setVisibility(View.VISIBLE);
							
							handler.postDelayed(runnable, 5000);
						}
						
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					
					Urls.getInstance().getPulsanti().get(p).setSelected(true);
					Urls.getInstance().getPulsanti().get(p).setEnabled(false);
				}
			});
			contenitorePulsanti.addView(Urls.getInstance().getPulsanti().get(i).getView(this), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
	
	public void inflateView(View view)
	{
		// The centre area holds one view at a time; states swap their content through this method.
		contenitore.removeAllViews();
		contenitore.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public int getAltezzaContenitore()
	{
		// Sum of the centre and bottom-bar heights; both are 0 until the first layout pass.
		return contenitore.getHeight() + contenitorePulsanti.getHeight();
	}
	
	@Override
	public void onBackPressed()
	{
		// From a detail view, back reloads the previous state with the URL of its own button,
		// makes it current again and shows the bottom bar. From any other state, it asks whether
		// to close the app.
		if(stato instanceof StatoDettaglio)
		{
			statoPrecedente.initialize(Home.this, Urls.getInstance().getPulsanti().get(statoPrecedente.getPosizione()).get("url"), false);
			stato = statoPrecedente;
			
			removeDettaglio();
		}
		else
		{
			AlertUtility.getInstance().showTwoButtonAlert(this, "Vuoi chiudere l'app? ", new AlertUtility.OnAlertButtonClick() 
			{	
				@Override
				public void onClick()
				{
					// On confirm, the cached lists in Urls are cleared and pos goes back to 0
					// before finishing.
					Urls.getInstance().setOggetti(null);
					Urls.getInstance().setOggettiArchivio(null);
					Urls.getInstance().setOggettiProgrammi(null);
					Urls.getInstance().setOggettiProgrammiOggi(null);
					Urls.getInstance().setOggettiPalinsesto(null);
					
					Home.pos = 0;
					Home.this.finish();
				}
			}, null);
		}
	}
	
	public void statoClick(Oggetto oggettoHome)
	{
		// Passes a tapped item to the current state, which decides what to open.
		stato.click(this, oggettoHome);
	}
	
	private void updateDays(WheelView year, WheelView month, WheelView day) 
	{
		Calendar calendar = Calendar.getInstance();	
		// The year is the current year minus (5 - index), matching the five-years-back adapter.
		// Setting day 1 stops a larger previous day from rolling the date into the next month
		// before the month length is read.
		calendar.set(calendar.get(Calendar.YEAR) - (5 - year.getCurrentItem()), month.getCurrentItem(), 1);	
		
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		DaysAdapter dateGiorni = new DaysAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
		dateGiorni.setItemResource(R.layout.wheel_text_item_search);
		dateGiorni.setItemTextResource(R.id.text_search);
		day.setViewAdapter(dateGiorni);
		
		// Clamps the day to the new month length. For example, the day at index 30 (31) with month
		// index 1 in a leap year gives min(29, 31) = 29, which is index 28.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
		// Removing the listener before adding it stops repeated calls from registering it more
		// than once.
		day.removeChangingListener(listenerGiorni);
		day.addChangingListener(listenerGiorni);
				
		// Writes "day - Month - year" into the field chosen by the Dal or Al toggle; the edit
		// action handler parses this text back.
		daAggiornare.setText(curDay + " - " + months[calendar.get(Calendar.MONTH)] + " - " + ((new GregorianCalendar()).get(Calendar.YEAR)-(5-year.getCurrentItem())) );
		
	}
	
	private void updateSoloGiorni(WheelView year, WheelView month, WheelView day) 
	{
		Calendar calendar = Calendar.getInstance();	
		calendar.set(calendar.get(Calendar.YEAR) - (5 - year.getCurrentItem()), month.getCurrentItem(), 1);
		
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Same clamp as updateDays, but it keeps the existing adapter, since a day change does not
		// alter the month length.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);				
		
		daAggiornare.setText(curDay + " - " + months[calendar.get(Calendar.MONTH)] + " - " + ((new GregorianCalendar()).get(Calendar.YEAR)-(5-year.getCurrentItem())) );
		
	}
	
	private void updateDaysArchivio(WheelView year, WheelView month, WheelView day) 
	{
		Calendar calendar = Calendar.getInstance();		
		// Same year and month computation as updateDays, using the archive wheels and layout; it
		// writes no date text.
		calendar.set(calendar.get(Calendar.YEAR) - (5 - year.getCurrentItem()), month.getCurrentItem(), 1);				
		
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		DaysAdapter dateGiorni = new DaysAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
		dateGiorni.setItemResource(R.layout.wheel_text_item);
		dateGiorni.setItemTextResource(R.id.text);
		day.setViewAdapter(dateGiorni);
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		
		day.setCurrentItem(15, true);
		day.setCurrentItem(curDay - 1, true);					
		
	}
	
	private LinkedList<OggettoRicerca> parsaVideo(String url) throws SAXException, IOException, ParserConfigurationException, RestMethodException
	{		
		LinkedList<OggettoRicerca> vids = new LinkedList<OggettoRicerca>();
		
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		try
		{
			// Rejects any document that has a DOCTYPE. If the parser does not support that
			// feature, it falls back to not expanding entity references.
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e)
		{
			//il parser non supporta la feature: si disattiva almeno l'espansione delle entità
			dbFactory.setExpandEntityReferences(false);
		}
    	DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    	
    	// Network and parse failures propagate to the caller, where doInBackground returns them as
    	// the result.
    	Document doc = dBuilder.parse(new InputSource(new StringReader(new RestMethod().doGet(URI.create(url)))));

    	// Each video element becomes one result, and each child element with content becomes a key
    	// named after the tag, holding the text of its first child; for example,
    	// <video><titolo>X</titolo><data/></video> yields only titolo=X. Empty children are
    	// skipped.
    	NodeList lista = doc.getElementsByTagName("video");
    	
		for (int i = 0; i < lista.getLength(); i++)
		{
			Node video = lista.item(i);
			
			OggettoRicerca obj = new OggettoRicerca();
			
			if (!video.getNodeName().equalsIgnoreCase("#text"))
			{
				NodeList vidss = video.getChildNodes();
				
				for (int b = 0; b < vidss.getLength(); b++)
				{
					if (!vidss.item(b).getNodeName().equalsIgnoreCase("#text"))
					{
						if(vidss.item(b).hasChildNodes())
						{
							obj.put(vidss.item(b).getNodeName(), vidss.item(b).getFirstChild().getNodeValue());
						}
					}
				}
				
				vids.add(obj);
			}
		}
		return vids;
	}
	
	public void fullScreen()
	{
		// Hides both bars, blacks out the centre and sets the window's full-screen flag;
		// miniScreen reverses each of these steps.
		contenitorePulsanti.setVisibility(View.GONE);
		contenitoreLogo.setVisibility(View.GONE);
		
		contenitore.setBackgroundColor(Color.BLACK);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public void goDettaglio()
	{
		// Detail views hide only the bottom bar; removeDettaglio shows it again.
		contenitorePulsanti.setVisibility(View.GONE);
	}
	
	public void removeDettaglio()
	{
		contenitorePulsanti.setVisibility(View.VISIBLE);
	}
	
	public void miniScreen()
	{
		contenitorePulsanti.setVisibility(View.VISIBLE);
		contenitoreLogo.setVisibility(View.VISIBLE);
		
		contenitore.setBackgroundColor(Color.parseColor("#555555"));
		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	}
	
	public void stopRadio()
	{
		// Same version guard as onPause, since mp is null below Honeycomb.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			mp.stop();
			radioButton.setSelected(false);
		}
	}
	
	public void toggleAndHide(int side, int daNascondere, LinkedList<OggettoVideo> videoCorrelati)
	{
		// The menu on the given side is opened or closed first; the panels are then switched for
		// the right side only.
		toggle(side);
		
		// Panels change only for side SlidingMenu.RIGHT. Any daNascondere other than RICERCA or LISTA leaves
		// both panels as they are.
		if(side==SlidingMenu.RIGHT)
		{
			if(daNascondere==RICERCA)
			{
				contenitoreRicerca.setVisibility(View.VISIBLE);
				contenitoreCorrelati.setVisibility(View.GONE);
			}
			else
			{
				if(daNascondere==LISTA)
				{
					contenitoreRicerca.setVisibility(View.GONE);
					contenitoreCorrelati.setVisibility(View.VISIBLE);
					
					// The related list is rebuilt with the given videos only when the LISTA panel
					// is shown.
					initLista(videoCorrelati);
				}
			}
		}
	}
	
	private void initLista(LinkedList<OggettoVideo> videoCorrelati)
	{
		listaCorrelati.setAdapter(new CorrelatiAdapter(this, videoCorrelati));
	}
	
	/**
	 * Number wheel adapter for years. getItem records the index it is asked for, and
	 * configureTextView colors the entry when that index equals currentValue.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter 
	{
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;
		
		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue, int current) 
		{
			super(context, minValue, maxValue);
			this.currentValue = current;			
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view)
		{
			super.configureTextView(view);
			
			if (currentItem == currentValue) 
			{
				view.setTextColor(0xFF0000F0);
			}
			
			view.setVisibility(View.GONE);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent)
		{
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	
	/**
	 * Month names adapter. currentValue is the current month index, so the current month's entry
	 * is colored when getItem has just been asked for that index.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> 
	{
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;
		
		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current)
		{
			super(context, items);			
			this.currentValue = current;
			
			setTextSize(16);
		}
		
		@Override
		protected void configureTextView(TextView view)
		{
			super.configureTextView(view);
			if (currentItem == currentValue) 
			{
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent)
		{
			currentItem = index;
			
			return super.getItem(index, cachedView, parent);
		}
	}
	
	/**
	 * Day number adapter with the same highlight logic as the year adapter; the callers pass day 1
	 * minus 1, that is index 0, as the value to highlight.
	 */
	private class DaysAdapter extends NumericWheelAdapter 
	{
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;
		
		/**
		 * Constructor
		 */
		public DaysAdapter(Context context, int minValue, int maxValue, int current) 
		{
			super(context, minValue, maxValue);
			
			this.currentValue = current;
			
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view)
		{
			super.configureTextView(view);
			
			if (currentItem == currentValue) 
			{
				view.setTextColor(0xFF0000F0);
			}
			
			view.setVisibility(View.GONE);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent)
		{
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
}
