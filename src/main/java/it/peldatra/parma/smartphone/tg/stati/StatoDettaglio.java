/*
 * Shows the detail page of the programme held in Urls: initialize inflates the detail layout,
 * starts an asynchronous image download, renders the HTML title and description, and splits the
 * container height between the two upper sections. Its buttons change the static Home.fontSize in
 * steps of two and open the related videos in the right sliding menu. The other lifecycle hooks do
 * nothing.
 */
package it.peldatra.parma.smartphone.tg.stati;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;
import com.peldatra.libreria.caching.ScaricaImmaginiSuFile;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.R;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoProgramma;
import it.peldatra.parma.smartphone.tg.utils.Urls;

public class StatoDettaglio extends Stato
{
	
	private static final int NUMERO_PER_PAGINA = 16;
	private View view = null;
	private ListView pager = null;
	private ProgressBar caricamento = null;
	private ImageView immagineDettaglio = null;
	private TextView titolo = null;
	private TextView descrizione = null;
	private LinearLayout primo = null;
	private LinearLayout secondo = null;
	private LinearLayout terzo = null; 
	private OggettoProgramma programma = null;
	private Home act = null;
	
	@Override
	public void initialize(final Home activity,final  String urls,Boolean update) 
	{
		this.act = activity;
		this.view = act.getLayoutInflater().inflate(R.layout.dettaglio,null);
		// The programme must be set in Urls before this state is initialized, as it is
		// dereferenced straight away.
		this.programma = Urls.getInstance().getProgrammaDaVisualizzare();
		
		immagineDettaglio = (ImageView)view.findViewById(R.id.overlay_immagine_dettaglio);
		primo = (LinearLayout)view.findViewById(R.id.primo);
		secondo = (LinearLayout)view.findViewById(R.id.secondo);
		terzo = (LinearLayout)view.findViewById(R.id.barra_bassa_dettaglio);
		// The image named by the linkImmagine value loads in the background into the overlay view.
		new ScaricaImmaginiSuFile(activity, immagineDettaglio, programma.get("linkImmagine")).execute();
		titolo = (TextView)view.findViewById(R.id.dettaglio_titolo);
		descrizione = (TextView)view.findViewById(R.id.dettaglio_descrizione);
		
		titolo.setText(Html.fromHtml(programma.get("titolo")));
		primo = (LinearLayout)view.findViewById(R.id.primo);
		secondo = (LinearLayout)view.findViewById(R.id.secondo);
		terzo =(LinearLayout) view.findViewById(R.id.barra_bassa_dettaglio);
		// Each upper section gets half the container height with weight 1, e.g. 800 px gives 400
		// each; the bottom bar wraps its content.
		primo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, act.getAltezzaContenitore()/2,1.0f));
		secondo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, act.getAltezzaContenitore()/2,1.0f));
		terzo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		descrizione.setText(Html.fromHtml(programma.get("descrizione")));
		
		((ImageView)view.findViewById(R.id.dettaglio_aumenta_font)).setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				// Grows by 2 only while below 35, so from 16 it steps 16, 18 … 34, 36 and stops;
				// being static, the value is shared by everything that reads Home.fontSize.
				if(Home.fontSize < 35)
				{
					Home.fontSize = Home.fontSize + 2;
				}				
				((TextView)view.findViewById(R.id.dettaglio_descrizione)).setTextSize(Home.fontSize);
			}
		});
		
		((ImageView)view.findViewById(R.id.dettaglio_diminuisci_font)).setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0) 
			{
				// Shrinks by 2 only while above 16, so from even values the smallest size reached
				// is 16; the size is reapplied to the description even when unchanged.
				if(Home.fontSize > 16)
				{
					Home.fontSize = Home.fontSize - 2;
				}
				((TextView)view.findViewById(R.id.dettaglio_descrizione)).setTextSize(Home.fontSize);
			}
		});
		
		((Button)view.findViewById(R.id.dettaglio_apri_correlati)).setOnClickListener(new View.OnClickListener() 
		{
			
			// Before opening the menu, a decrease and then an increase are simulated, which
			// reapplies the size to the description and leaves it as it was, except at 16, which
			// ends at 18.
			@Override
			public void onClick(View arg0) 
			{				
				((ImageView)view.findViewById(R.id.dettaglio_diminuisci_font)).performClick();
				((ImageView)view.findViewById(R.id.dettaglio_aumenta_font)).performClick();
				// The right menu opens in Home.LISTA mode with this programme's related videos.
				act.toggleAndHide(SlidingMenu.RIGHT, Home.LISTA, programma.getVideoCorrelati());
			}
		});
		
		// Home switches to its detail mode before the view is attached.
		act.goDettaglio();
		act.inflateView(view);
	}
		
	@Override
	void salvaStato() 
	{
	}

	@Override
	public void click(Home activity,Oggetto oggetto) 
	{
	}

	@Override
	public void stopVideo() 
	{
	}
	
	@Override
	public void onPause() 
	{
	}
}
