/*
 * Pager adapter that pages through schedule items, one view per item, and titles each page with
 * the item's "orario" value through TitleProvider. When the pager needs a page it calls
 * instantiateItem, which builds the item's view, adds it to the pager and hands the same view back
 * as the page key. isViewFromObject matches keys by identity, and destroyItem removes the view
 * again. Nothing is saved or restored across state changes.
 */
package it.peldatra.parma.smartphone.tg.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.peldatra.libreria.viewpagerindicator.TitleProvider;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class PalinsestoAdapter extends PagerAdapter implements TitleProvider
{

	
	private Home act;
	LinkedList<Oggetto> oggetti;
	LinkedList<Oggetto> oggettiOriginali;
	private int altezzaPager=0;
	
	public PalinsestoAdapter(Home act,LinkedList<Oggetto> oggetti,int altezzaPager)
	{
		this.act=act;
		// Both fields start as the very list passed in, so changes made to it elsewhere show up in
		// the pager.
		oggettiOriginali=oggetti;
		this.oggetti=oggetti;
		this.altezzaPager=altezzaPager-2;
	}
	
	// Drops the items whose start time has already passed today
	private void calcolaSeGiusti()
	{
		oggetti=new LinkedList<Oggetto>();
		LinkedList<Oggetto> copia=new LinkedList<Oggetto>();
		for (int i = 0; i < oggettiOriginali.size(); i++)
		{
			copia.add(oggettiOriginali.get(i));
			oggetti.add(oggettiOriginali.get(i));
		}
		for (int i = 0; i < oggetti.size(); i++)
		{
			try
			{
				Oggetto o=oggetti.get(i);
				String c=o.get("orario");
				String orarioArray[]=c.split("-");
				String inizio=orarioArray[0];
				inizio=inizio.trim();
				 SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm");
				 Date dataInizio = simpleDateFormat.parse(inizio); 
				 Date d=new Date();
				Date da=new Date(); da.setHours(dataInizio.getHours());da.setMinutes(dataInizio.getMinutes());
				if(da.before(d))copia.remove(oggetti.get(i));					
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		oggetti.clear();
		for (int i = 0; i < copia.size(); i++)
			oggetti.add(copia.get(i));
		
	}

	public void finishUpdate(View container) {
		
	}

	public int getCount() {
		
		return oggetti.size();
	}

	public Object instantiateItem(View container, int position) {
		View contenitore=oggetti.get(position).getView(act);
		((ViewPager) container).addView(contenitore, 0);
		return contenitore;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view==(View)object;
	}

	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
		
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
		
		
	}

	public Parcelable saveState() {
		
		return null;
	}

	public void startUpdate(View container) {
		
	}
	
	@Override
	public String getTitle(int position)
	{
		// Returns null when the item has no "orario" field.
		return oggetti.get(position).get("orario");
	}
}
