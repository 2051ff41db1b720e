/*
 * Builds the list row for a program: the title and description come from get, an image is added
 * when a link exists, and the description is cut to three lines once it has been laid out. Tapping
 * the row stores this program in the Urls singleton and moves Home to a detail state, keeping the
 * old state as the previous one. A list of related videos, which starts empty, travels with the
 * program.
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatra.libreria.caching.ScaricaImmaginiSuFile;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.R;
import it.peldatra.parma.smartphone.tg.stati.StatoDettaglio;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.util.LinkedList;

public class OggettoProgramma extends Oggetto {

	private static final long serialVersionUID = -4976051483774611080L;
	
	private LinkedList<OggettoVideo> videoCorrelati = new LinkedList<OggettoVideo>();
	
	@Override
	public View getView(final Home act) {
		// A fresh view is inflated on every call. The layout callback below acts on its own view.
		final View view = act.getLayoutInflater().inflate(R.layout.oggetto_programma_nuovo, null);
		((TextView)view.findViewById(R.id.archivio_data)).setText(Html.fromHtml(get("titolo")));
		((TextView)view.findViewById(R.id.titolo_edizione_uno)).setText(Html.fromHtml(get("descrizione")));
		// Immagine
		if (get("linkImmagine") != null){
			
			ScaricaImmaginiSuFile scarica = new ScaricaImmaginiSuFile(act,
					(ImageView) view.findViewById(R.id.programma_nuovo_immagine),
					get("linkImmagine"),
					true,
					10.0f);
			scarica.execute();
		}
		ViewTreeObserver vto = ((TextView)view.findViewById(R.id.titolo_edizione_uno)).getViewTreeObserver(); 
		// The line count is only known after layout, so the trim waits for the first global layout
		// pass. The listener removes itself first, so the setText below, which lays the text out
		// again, does not run it a second time.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			@SuppressWarnings("deprecation")
			@Override 
			public void onGlobalLayout() { 
				ViewTreeObserver obs = ((TextView)view.findViewById(R.id.titolo_edizione_uno)).getViewTreeObserver(); 
				obs.removeGlobalOnLayoutListener(this);
				
				
				if (((TextView)view.findViewById(R.id.titolo_edizione_uno)).getLineCount()>3) { 
			        // getLineEnd(2) is the offset just past the third line. Three characters are
			        // dropped to make room for the ellipsis, so a third line ending at offset 120
			        // keeps characters 0 to 116 plus "...", 120 characters in all.
			        int lineEndIndex = ((TextView)view.findViewById(R.id.titolo_edizione_uno)).getLayout().getLineEnd(2); 
			        String text = ((TextView)view.findViewById(R.id.titolo_edizione_uno)).getText().subSequence(0, lineEndIndex-3)+ "..."; 
			        ((TextView)view.findViewById(R.id.titolo_edizione_uno)).setText(text);           
				}
			} 
		});
		view.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// The program is registered before the new state is initialized, so it is already
				// in place when initialize runs.
				Urls.getInstance().setProgrammaDaVisualizzare(OggettoProgramma.this);
				Home.statoPrecedente = Home.stato;
				Home.stato = new StatoDettaglio();
				Home.stato.initialize(act, "", false);
			}
			
		});
		
		return view;
	}

	@Override
	public View getHeaderView(Home act) {
		return null;
	}

	public LinkedList<OggettoVideo> getVideoCorrelati() {
		return videoCorrelati;
	}

	public void setVideoCorrelati(LinkedList<OggettoVideo> videoCorrelati) {
		this.videoCorrelati = videoCorrelati;
	}

}
