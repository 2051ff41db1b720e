/*
 * List adapter showing related video items, each row supplied by the OggettoVideo's own getView,
 * with the position used as the row id.
 */
package it.peldatra.parma.smartphone.tg.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoVideo;

import java.util.LinkedList;

public class CorrelatiAdapter extends BaseAdapter
{
	private Home act;
	private LinkedList<OggettoVideo> oggetti;
	public CorrelatiAdapter(Home act,LinkedList<OggettoVideo> correlati)
	{
		this.act=act;
		oggetti=correlati;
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
	 * convertView is never reused here, so each call costs whatever the item's getView does.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return oggetti.get(position).getView(act);
	}
	
	

}
