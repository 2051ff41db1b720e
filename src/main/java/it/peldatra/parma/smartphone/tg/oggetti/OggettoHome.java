/*
 * Home feed item that builds two views from its fields. One is a cached list row whose tap goes
 * back to the activity through statoClick. The other is a header overlay whose tap opens
 * VideoNoParse with the title, description and video link. Images for both are fetched by
 * ScaricaImmaginiSuFile from "linkImmagine" only when that field is present.
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatra.libreria.caching.OnImageDownloadedListener;
import com.peldatra.libreria.caching.ScaricaImmaginiSuFile;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.R;
import it.peldatra.parma.smartphone.tg.VideoNoParse;

import java.util.ArrayList;

public class OggettoHome extends Oggetto {

	private static final long serialVersionUID = 982548921740679059L;
	private  View view = null;
	private View headerView=null;
	
	public OggettoHome() {}

	@Override
	public View getView(final Home activity) {
		// The row is inflated and wired only once, and later calls return the same view.
		if(view==null)
		{
			view = activity.getLayoutInflater().inflate(R.layout.item_layout, null);
			((TextView) view.findViewById(R.id.item_testo_titolo)).setText(Html.fromHtml(get("titolo")));
			((TextView) view.findViewById(R.id.item_testo_data)).setText(get("data"));
			if (get("linkImmagine") != null) {
				ScaricaImmaginiSuFile sc = new ScaricaImmaginiSuFile(activity, (ImageView) view.findViewById(R.id.item_image), get("linkImmagine"), false, 50.0f);
					sc.setOnImageDownloaded(new OnImageDownloadedListener() {
						
						@Override
						public void onImageNotDownloaded() {
							
						}
						
						@Override
						public void onImageDownloaded(Drawable drawable) {
							// Hides the placeholder once an image arrives; when the download fails
							// nothing changes, so the placeholder stays visible.
							OggettoHome.this.view.findViewById(R.id.item_no_image).setVisibility(View.GONE);
						}
						
						@Override
						public void onImageDownloaded(Bitmap bitmap) {
							OggettoHome.this.view.findViewById(R.id.item_no_image).setVisibility(View.GONE);
						}
					});
					sc.execute();
			}
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.statoClick(OggettoHome.this);
				}
			});
		}
		// Set on every call, including for the cached view, so the row spans the list width each
		// time it is handed out.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return view;
	}
	
	@Override
	public View getHeaderView(final Home activity)
	{
		// Unlike the row, a new header is inflated and a new download started on every call,
		// replacing the previous headerView.
		headerView = activity.getLayoutInflater().inflate(R.layout.overlay, null);
		((TextView) headerView.findViewById(R.id.overlay_titolo)).setText(get("titolo"));
		((TextView) headerView.findViewById(R.id.overlay_data)).setText(get("data"));

	if (get("linkImmagine") != null) {
			ScaricaImmaginiSuFile sc = new ScaricaImmaginiSuFile(activity, (ImageView) headerView.findViewById(R.id.overlay_immagine), get("linkImmagine"));
			sc.execute();
	}

	headerView.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				Intent in = new Intent(activity,VideoNoParse.class);
				ArrayList<String> datiVideo = new ArrayList<String>();
				// Fields are read when the header is tapped, so the values current at that moment
				// are sent.
				datiVideo.add(get("titolo"));
				datiVideo.add(get("descrizione"));
				datiVideo.add(get("linkVideo"));
	
				in.putStringArrayListExtra("dati_video", datiVideo);
				activity.startActivity(in);
			}
			
		});
	return headerView;
	}
	
}
