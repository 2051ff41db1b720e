/*
 * Builds a fresh list row for a video on every call, with a title, an optional image and a click
 * that opens VideoNoParse with the video's title, description and link. It has no header view. The
 * last row built is kept in a field, and the image callbacks use that field.
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class OggettoVideo extends Oggetto {

	private static final long serialVersionUID = -5997474550905970165L;
	
	private View view;
	
	@Override
	public View getView(final Home activity) {
		view = activity.getLayoutInflater().inflate(R.layout.item_layout, null);
		view.setBackgroundColor(Color.WHITE);
		// Any exception while setting the title is swallowed, which leaves the layout's default
		// text. The date text is never set here, only coloured.
		try {
			((TextView)view.findViewById(R.id.item_testo_titolo)).setText(Html.fromHtml(get("titolo")));
		}
		catch(Exception e){}
		((TextView)view.findViewById(R.id.item_testo_data)).setTextColor(Color.BLACK);
		((TextView)view.findViewById(R.id.item_testo_titolo)).setTextColor(Color.BLACK);
		if (get("linkImmagine") != null){
			ScaricaImmaginiSuFile sc = new ScaricaImmaginiSuFile(activity,(ImageView)view.findViewById(R.id.item_image),get("linkImmagine"), false, 50.0f);
			sc.setOnImageDownloaded(new OnImageDownloadedListener() {
				
				@Override
				public void onImageNotDownloaded() {
					
				}

				@Override
				public void onImageDownloaded(Drawable drawable) {
					// The callback reads the view field when the download ends, so it acts on the
					// row built most recently.
					view.findViewById(R.id.item_no_image).setVisibility(View.GONE);
				}

				@Override
				public void onImageDownloaded(Bitmap bitmap) {
					
					view.findViewById(R.id.item_no_image).setVisibility(View.GONE);
				}
			});
			sc.execute();
		}
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(activity, VideoNoParse.class);
				ArrayList<String> datiVideo = new ArrayList<String>();
				
				datiVideo.add(get("titolo"));
				datiVideo.add(get("descrizione"));
				datiVideo.add(get("linkVideo"));
				// This is the same extra the search rows use: three strings under dati_video, in
				// the order title, description, link.
				in.putStringArrayListExtra("dati_video", datiVideo);
				activity.startActivity(in);
			}
		});
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
		
		return view;
	}

	@Override
	public View getHeaderView(Home act) {
		// Non ha header
		return null;
	}

}
