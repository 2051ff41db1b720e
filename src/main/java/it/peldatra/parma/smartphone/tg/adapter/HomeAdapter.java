/*
 * List adapter for the home feed: the first row uses the item's header view and every later row
 * uses its normal view.
 */
package it.peldatra.parma.smartphone.tg.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;

import java.util.LinkedList;

public class HomeAdapter extends BaseAdapter {
	private Home act;
	private LinkedList<Oggetto> oggetti;
	public HomeAdapter(Home act, LinkedList<Oggetto> oggetti) {
		this.act = act;
		this.oggetti = oggetti;
	}
	public int getCount() {
		return oggetti.size();
	}

	public Object getItem(int position) {
		return oggetti.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Views are not recycled, so position 0 asks its item for a header view on every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return position==0?oggetti.get(position).getHeaderView(act):oggetti.get(position).getView(act);
	}
}
