/*
 * Shows a search result in two ways, as a list row and as a header overlay. The row is built once
 * and cached in a field, so later calls return the same view with only its layout params renewed.
 * The header is inflated anew on every call. Tapping either view opens VideoNoParse with the
 * title, description and video link.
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

public class OggettoRicerca extends Oggetto {

	private static final long serialVersionUID = 982548921740679059L;
	
	private View view = null;
	
	private View headerView = null;

	@Override
	public View getView(final Home activity) {
		
		// Binding, image loading and the click listener happen only on the first call. Values read
		// later through get are not bound to the cached row again.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_layout, null);
			view.setBackgroundColor(Color.WHITE);
			
			((TextView)view.findViewById(R.id.item_testo_titolo)).setText(Html.fromHtml(get("titolo")));
			((TextView)view.findViewById(R.id.item_testo_data)).setText(Html.fromHtml(get("data")));
			((TextView)view.findViewById(R.id.item_testo_data)).setTextColor(Color.BLACK);
			((TextView)view.findViewById(R.id.item_testo_titolo)).setTextColor(Color.BLACK);
			
			if (get("linkImmagine") != null){
				ScaricaImmaginiSuFile sc = new ScaricaImmaginiSuFile(activity,(ImageView)view.findViewById(R.id.item_image),get("linkImmagine"), false, 50.0f);
				// The no-image placeholder is hidden only when a download succeeds, in either
				// Drawable or Bitmap form. When a download fails, the placeholder stays visible.
				sc.setOnImageDownloaded(new OnImageDownloadedListener() {
					
					@Override
					public void onImageNotDownloaded() {
						
					}

					@Override
					public void onImageDownloaded(Drawable drawable) {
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
					// The receiver gets these three strings by position under the key dati_video:
					// title, description, then video link.
					in.putStringArrayListExtra("dati_video", datiVideo);
					activity.startActivity(in);
				}
			});
		}
		// This is set on every call, including when the cached view is returned, so the row fills
		// the list width and wraps its content.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
		
		return view;
	}

	@Override
	public View getHeaderView(final Home activity) {
		
		headerView = activity.getLayoutInflater().inflate(R.layout.overlay, null);
		
		((TextView)headerView.findViewById(R.id.overlay_titolo)).setText(get("titolo"));
		((TextView)headerView.findViewById(R.id.overlay_data)).setText(get("data"));
		if (get("linkImmagine") != null){
			new ScaricaImmaginiSuFile(activity,(ImageView)headerView.findViewById(R.id.overlay_immagine),get("linkImmagine")).execute();
		}
		
		headerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(activity, VideoNoParse.class);
				ArrayList<String> datiVideo = new ArrayList<String>();
				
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
