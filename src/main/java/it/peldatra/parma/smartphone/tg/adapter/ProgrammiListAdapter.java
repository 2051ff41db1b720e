/*
 * List adapter for programme rows that recycles row views through a view holder. It fills each row
 * with two text fields and an image fetched by a ScaricaImmaginiSuFile task. A recycled row's
 * pending task is cancelled before a new one starts, so the earlier item's fetch is stopped before
 * the row shows another item.
 */
package it.peldatra.parma.smartphone.tg.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatra.libreria.caching.ScaricaImmaginiSuFile;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.R;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;

import java.util.LinkedList;

public class ProgrammiListAdapter extends BaseAdapter
{
	static class Holder
	{
		TextView titolo;
		TextView descrizione;
		ImageView immagine;
		ScaricaImmaginiSuFile scarica;
	}
	
	/**
	 * Holds only the holder of the row being bound, and is reassigned on every getView call.
	 */
	private Holder holder;
	private Home act;
	private LinkedList<Oggetto> oggetti;

	public ProgrammiListAdapter(Home act, LinkedList<Oggetto> oggetti)
	{
		this.act = act;
		this.oggetti = oggetti;
	}

	public int getCount()
	{
		return oggetti.size();
	}

	public Object getItem(int position)
	{
		return oggetti.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only a fresh row inflates the layout and looks up its child views; the holder is stored
		// as the tag so later reuse skips those lookups.
		if (convertView == null)
		{
			convertView = act.getLayoutInflater().inflate(R.layout.oggetto_programma_nuovo, null);
			holder = new Holder();
			holder.descrizione = (TextView) convertView.findViewById(R.id.archivio_data);
			holder.titolo = (TextView) convertView.findViewById(R.id.titolo_edizione_uno);
			holder.immagine = (ImageView) convertView.findViewById(R.id.programma_nuovo_immagine);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		// A missing field shows as empty text.
		try
		{
			holder.titolo.setText(Html.fromHtml(oggetti.get(position).getOrDefault("descrizione", "")));
			holder.descrizione.setText(Html.fromHtml(oggetti.get(position).getOrDefault("titolo", "")));
		}
		catch (Exception e){}
		// A recycled row drops the image and the download of its earlier item.
		if (holder.scarica != null)
			holder.scarica.cancel(true);
		holder.immagine.setImageDrawable(null);
		// Without a "linkImmagine" the row keeps the cleared image, and the holder keeps its old
		// task reference.
		if (oggetti.get(position).get("linkImmagine") != null)
		{
				holder.scarica = new ScaricaImmaginiSuFile(act, holder.immagine,oggetti.get(position).get("linkImmagine"), true, 10.0f);
				holder.scarica.execute();
		}
		return convertView;
	}

}
