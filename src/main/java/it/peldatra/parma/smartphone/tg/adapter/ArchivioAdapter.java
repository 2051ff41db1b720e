/*
 * List adapter over a shared list of Oggetto items, where each row view is built by the item
 * itself through getView with the Home activity, and the position doubles as the row id.
 */
package it.peldatra.parma.smartphone.tg.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;

import java.util.LinkedList;

public class ArchivioAdapter extends BaseAdapter
{
	private final static int NUMERO_RIGHE=4;
	private Home act;
	private LinkedList<Oggetto> oggetti;
	public ArchivioAdapter(Home act,LinkedList<Oggetto> archivioLista)
	{
		this.act=act;
		oggetti=archivioLista;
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
	 * The recycled convertView is ignored, so whether a view is reused depends entirely on the
	 * item's own getView.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return oggetti.get(position).getView(act);
	}
	
	

}
