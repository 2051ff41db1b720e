package it.peldatra.parma.smartphone.tg.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.peldatra.libreria.viewpagerindicator.TitleProvider;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;

import java.util.LinkedList;

/**
 * Pager over pages of programmes; each page is a list whose rows come from the programme's own
 * view, and its indicator title is the page's title_indicator field.
 */
public class ProgrammiAdapter extends PagerAdapter implements TitleProvider
{
	private Home act;
	private LinkedList<LinkedList<Oggetto>> pagine;

	public ProgrammiAdapter(Home act, LinkedList<LinkedList<Oggetto>> pagine)
	{
		this.act = act;
		this.pagine = pagine;
	}

	public int getCount()
	{
		return pagine.size();
	}

	public Object instantiateItem(View container, int position)
	{
		ListView lista = new ListView(act);
		lista.setAdapter(new ArchivioAdapter(act, pagine.get(position)));
		((ViewPager) container).addView(lista, 0);
		return lista;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == (View) object;
	}

	public void destroyItem(View collection, int position, Object view)
	{
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public String getTitle(int position)
	{
		// An empty page has no item to carry its title.
		return pagine.get(position).isEmpty() ? "" : pagine.get(position).getFirst().get("title_indicator");
	}
}
