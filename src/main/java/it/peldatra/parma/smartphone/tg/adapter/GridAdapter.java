/*
 * Grid adapter that shows each item's header view instead of its normal view, with every cell
 * sized to half the pager height passed in at construction.
 */
package it.peldatra.parma.smartphone.tg.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;

import java.util.LinkedList;

public class GridAdapter extends BaseAdapter{
	
	private Home act;
	private LinkedList<Oggetto> oggetti;
	private int altezzaPager;
	public GridAdapter(Home act, LinkedList<Oggetto> oggetti,int altezzaPager) {
		this.act = act;
		this.oggetti = oggetti;
		this.altezzaPager=altezzaPager;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		View v=oggetti.get(position).getHeaderView(act);
		
		// Integer division sets the height: altezzaPager 801 gives cells 400 pixels high, while
		// the width wraps the content.
		v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, altezzaPager/2));
		return v;
	}
	
	

}
