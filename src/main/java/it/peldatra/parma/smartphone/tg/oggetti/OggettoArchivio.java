/*
 * Archive entry for one date that shows the titles of its first two editions and opens the
 * matching edition's video in VideoNoParse when tapped. The view is built once and then cached.
 * The extras passed to the player are title, description and video link, in that order, under
 * "dati_video".
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.R;
import it.peldatra.parma.smartphone.tg.VideoNoParse;

import java.util.ArrayList;
import java.util.LinkedList;

public class OggettoArchivio extends Oggetto
{
	private static final long serialVersionUID = -4976051483774611080L;
	private View view = null;
	/**
	 * getView reads indices 0 and 1, so the list needs at least two editions before the view is
	 * first built.
	 */
	LinkedList<Edizione> edizioni=new LinkedList<Edizione>();
	public OggettoArchivio()
	{}
	public View getView(final Home act)
	{
		// Later calls return the cached view, so text set here does not follow later changes to
		// the date or the editions.
		if(view == null) {
			view = act.getLayoutInflater().inflate(R.layout.oggetto_archivio, null);
			((TextView) view.findViewById(R.id.archivio_data)).setText(get("data"));
			((TextView) view.findViewById(R.id.titolo_edizione_uno)).setText(Html.fromHtml(edizioni.get(0).get("titolo")));
			((TextView) view.findViewById(R.id.descrizione_edizione_uno)).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.titolo_edizione_due)).setText(Html.fromHtml(edizioni.get(1).get("titolo")));
			((TextView) view.findViewById(R.id.descrizione_edizione_due)).setVisibility(View.GONE);
			((LinearLayout) view.findViewById(R.id.contenitore_edizione_uno)).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					Intent in = new Intent(act,VideoNoParse.class);
					ArrayList<String> datiVideo = new ArrayList<String>();
					// Edition data is read at click time, so replacing the list through
					// setEdizioni changes what plays but not the titles already shown.
					datiVideo.add(edizioni.get(0).get("titolo"));
					datiVideo.add(edizioni.get(0).get("descrizione"));
					datiVideo.add(edizioni.get(0).get("linkVideo"));
					in.putStringArrayListExtra("dati_video", datiVideo);
					act.startActivity(in);
				}
			});
			((LinearLayout) view.findViewById(R.id.contenitore_edizione_due)).setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					Intent in = new Intent(act,VideoNoParse.class);
					ArrayList<String> datiVideo = new ArrayList<String>();
					datiVideo.add(edizioni.get(1).get("titolo"));
					datiVideo.add(edizioni.get(1).get("descrizione"));
					datiVideo.add(edizioni.get(1).get("linkVideo"));
					in.putStringArrayListExtra("dati_video", datiVideo);
					act.startActivity(in);
				}
			});
		}
		return view;
	}
	@Override
	public View getHeaderView(Home act) {
		return null;
	}
	public LinkedList<Edizione> getEdizioni()
	{
		return edizioni;
	}
	public void setEdizioni(LinkedList<Edizione> edizioni)
	{
		this.edizioni = edizioni;
	}

}
