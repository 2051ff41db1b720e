/*
 * List adapter for search results; each row comes from the OggettoRicerca's own getView, and the
 * position is used as the id.
 */
package it.peldatra.parma.smartphone.tg.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoRicerca;

import java.util.LinkedList;

public class RicercaAdapter extends BaseAdapter
{
	private Home act;
	private LinkedList<OggettoRicerca> oggetti;
	
	public RicercaAdapter(Home act,LinkedList<OggettoRicerca> oggetti)
	{
		this.act=act;
		this.oggetti=oggetti;
	}

	@Override
	public int getCount() {
		return oggetti.size();
	}

	@Override
	public Object getItem(int position) {
		return oggetti.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is not reused, so every call hands the work entirely to the item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return oggetti.get(position).getView(act);
	}

}
