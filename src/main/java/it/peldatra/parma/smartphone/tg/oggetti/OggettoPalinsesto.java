/*
 * Schedule item whose view shows its title, episode description and image. Buttons change the
 * description font size and pass its related videos to the activity's right sliding menu. The font
 * size lives in the static Home.fontSize, so a change made in one item's view carries over to
 * views built later.
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;
import com.peldatra.libreria.caching.ScaricaImmaginiSuFile;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.R;

import java.util.LinkedList;

public class OggettoPalinsesto extends Oggetto
{
	private static final long serialVersionUID = -4976051483774611080L;
	/**
	 * Starts empty, so tapping the related button before setVideoCorrelati passes an empty list.
	 */
	private LinkedList<OggettoVideo> videoCorrelati=new LinkedList<OggettoVideo>();
	public OggettoPalinsesto(){}
	/**
	 * Inflates a new view on every call; its click listeners act on that view.
	 */
	public View getView(final Home act)
	{
		LayoutInflater infl=act.getLayoutInflater();
		final View view = infl.inflate(R.layout.oggetto_palinsesto, null);
		((TextView) view.findViewById(R.id.palinsesto_descrizione)).setTextSize(Home.fontSize);
		((TextView) view.findViewById(R.id.palinsesto_descrizione_puntata)).setTextSize(Home.fontSize);
		// A missing field shows as empty text.
		try{
			((TextView) view.findViewById(R.id.palinsesto_titolo)).setText(Html.fromHtml(getOrDefault("titolo", "")));
			((TextView) view.findViewById(R.id.palinsesto_descrizione_puntata)).setText(Html.fromHtml(getOrDefault("descrizione", "")));
		}catch(Exception e){}
		
		((ImageView) view.findViewById(R.id.palinsesto_aumenta_font)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Steps by 2 while the size is below 35, so an even size climbs to at most 36, and
				// the decrease below stops once the size is 16 or lower.
				Home.fontSize = (Home.fontSize < 35) ? Home.fontSize+2 : Home.fontSize;
				((TextView) view.findViewById(R.id.palinsesto_descrizione_puntata)).setTextSize(Home.fontSize);
			}
		});
		
		((ImageView) view.findViewById(R.id.palinsesto_diminuisci_font)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Home.fontSize = (Home.fontSize > 16) ? Home.fontSize-2 : Home.fontSize;
				((TextView) view.findViewById(R.id.palinsesto_descrizione_puntata)).setTextSize(Home.fontSize);
			}
		});
		
		((Button) view.findViewById(R.id.apri_correlati)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				((ImageView) view.findViewById(R.id.palinsesto_diminuisci_font)).performClick();
				((ImageView) view.findViewById(R.id.palinsesto_aumenta_font)).performClick();
				act.toggleAndHide(SlidingMenu.RIGHT, Home.LISTA, videoCorrelati);
			}
		});
		
		if(get("linkImmagine") != null)
		{
			ScaricaImmaginiSuFile sc = new ScaricaImmaginiSuFile(act, (ImageView) view.findViewById(R.id.palinsesto_immagine),get("linkImmagine"));
			sc.execute();
		}
		return view;
	}
	@Override
	public View getHeaderView(Home act) {
		return null;
	}
	public LinkedList<OggettoVideo> getVideoCorrelati()
	{
		return videoCorrelati;
	}
	public void setVideoCorrelati(LinkedList<OggettoVideo> videoCorrelati)
	{
		this.videoCorrelati = videoCorrelati;
	}

	

}
