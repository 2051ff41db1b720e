/*
 * Shows the schedule screen as pages in a ViewPager with a title indicator. When the schedule list
 * cached in Urls is null, an AsyncTask downloads XML, parsaPalinsesto turns each Programma element
 * into an OggettoPalinsesto whose videoProgramma child becomes a list of OggettoVideo through
 * parsaVideo, and the list is cached; otherwise the cache is bound straight away. In both paths a
 * PalinsestoAdapter sized from the pager height stored in Urls is set, and calcolaSeGiusti picks
 * the page of the programme airing now. An empty download is reported and the cache reset to null,
 * so the next initialization downloads again.
 */
package it.peldatra.parma.smartphone.tg.stati;

import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import com.peldatra.libreria.chiamate.rest.RestMethod;
import com.peldatra.libreria.utilita.AlertUtility;
import com.peldatra.libreria.viewpagerindicator.TitlePageIndicator;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.R;
import it.peldatra.parma.smartphone.tg.adapter.PalinsestoAdapter;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoPalinsesto;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoVideo;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.io.StringReader;
import java.net.URI;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StatoPalinsesto extends Stato
{
	
	/**
	 * Group size used by creaPagine.
	 */
	private static final int NUMERO_PER_PAGINA = 12;
	private View view = null;
	private ViewPager pager = null;
	private ProgressBar caricamento = null;
	private TitlePageIndicator indicator = null;
	private Home act = null;
	private int vecchiaLunghezza = 0;
	/**
	 * Adapter for the pager, replaced on each bind.
	 */
	private PalinsestoAdapter pal = null;
	
	@Override
	public void initialize(final Home activity,final  String urls,Boolean update) 
	{
		this.act = activity;
		this.view = act.getLayoutInflater().inflate(R.layout.palinsesto,null);
		this.pager = (ViewPager)view.findViewById(R.id.palinsesto_pager);
		this.caricamento = (ProgressBar)view.findViewById(R.id.palinsesto_caricamento);
		this.indicator = (TitlePageIndicator)view.findViewById(R.id.palinsesto_indicator);
		
		indicator.setPadding(0, 3, 0, 0);
		indicator.setFooterColor(Color.parseColor("#636363"));
		
		// Null means no usable schedule is cached: never loaded, failed mid-parse, or reset after
		// an empty download.
		if(Urls.getInstance().getOggettiPalinsesto() == null)
		{	
			new AsyncTask<Void,Void,Object>() 
			{
				
				@Override
				protected void onPreExecute() 
				{
					// The indicator is hidden while loading and shown again in onPostExecute
					// whatever the outcome.
					caricamento.setVisibility(View.VISIBLE);
					indicator.setVisibility(View.GONE);
				}
				
				@Override
				protected Object doInBackground(Void... arg0) 
				{
					try 
					{
						// Failures come back as the result, so the UI thread can show the alert
						// instead of the pages.
						parsaPalinsesto(urls);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						return e;
					}
					return true;
				}
				
				@Override
				protected void onPostExecute(Object risultato) 
				{
					caricamento.setVisibility(View.INVISIBLE);
					indicator.setVisibility(View.VISIBLE);
					if(risultato instanceof Exception)
					{
						AlertUtility.getInstance().showAlert(act, "Si sono verificati degli errori dei rete. Riprova.",new AlertUtility.OnAlertButtonClick() 
						{
							@Override
							public void onClick() 
							{
								act.finish();
							}
						});
					}
					else
					{
						// Pages get the pager height minus the indicator dimension, truncated to
						// int; e.g. 600 px and a 40.5 px indicator give 559. The cached branch
						// reuses the last height stored here, which the archive screen also
						// writes.
						Urls.getInstance().setAltezzaArchivioPager(pager.getHeight());
						pal = new PalinsestoAdapter(act, Urls.getInstance().getOggettiPalinsesto(),(int) (Urls.getInstance().getAltezzaArchivioPager()-act.getResources().getDimension(R.dimen.altezza_indicatore)));
						pager.setAdapter(pal);
						indicator.setViewPager(pager);
						indicator.setCurrentItem(calcolaSeGiusti());
						
						// An empty list is bound but not kept: calcolaSeGiusti returned 0 for it,
						// and resetting the cache forces a new download next time.
						if(Urls.getInstance().getOggettiPalinsesto().size() == 0)
						{
							AlertUtility.getInstance().showAlert(act, "Non \u00e8 presente nessun palinsesto",null);
							Urls.getInstance().setOggettiPalinsesto(null);
						}
					}
				};
			}.execute();
		}
		else
		{
			caricamento.setVisibility(View.INVISIBLE);
			pal = new PalinsestoAdapter(act, Urls.getInstance().getOggettiPalinsesto(),(int) (Urls.getInstance().getAltezzaArchivioPager()-act.getResources().getDimension(R.dimen.altezza_indicatore)));
			pager.setAdapter(pal);
			indicator.setViewPager(pager);
			indicator.setCurrentItem(calcolaSeGiusti());
		}
		
		act.inflateView(view);
	}
	
	private void parsaPalinsesto(String urls) throws Exception
	{
		LinkedList<Oggetto> objs = new LinkedList<Oggetto>();
		// Unlike the archive, "?pid=" is added here, so urls must carry no query string of its
		// own.
		Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(new RestMethod().doGet(URI.create(urls+"?pid="+Urls.ID_CHIAMANTE)))));
		NodeList items = dom.getElementsByTagName("Programma");
		for (int i = 0; i < items.getLength(); i++) 
        {
        	final org.w3c.dom.Node item = items.item(i);
        	final OggettoPalinsesto ogg = new OggettoPalinsesto();
        	if(item.hasChildNodes())
        	{
        		NodeList listaChild = item.getChildNodes();
        			for(int b = 0; b < listaChild.getLength();b++)
        			{
        				if(!(listaChild.item(b).getNodeName().equalsIgnoreCase("#text")))
        				{
	        				// Elements with content other than videoProgramma become properties;
	        				// videoProgramma and any empty element go to parsaVideo, an empty one
	        				// yielding an empty list.
	        				if(listaChild.item(b).hasChildNodes() && !listaChild.item(b).getNodeName().equalsIgnoreCase("videoProgramma"))
	        				{
	        					if(listaChild.item(b).getChildNodes().getLength() == 1)
	        					{
	        						// A single child's value is trimmed.
	        						ogg.put(listaChild.item(b).getNodeName(), listaChild.item(b).getFirstChild().getNodeValue().trim());
	        					}
	        					else
	        					{
	        						// Several children, such as text broken by a CDATA section,
	        						// have their node values joined untrimmed.
	        						String value = "";
	        						for(int l=0;l<listaChild.item(b).getChildNodes().getLength();l++)
	        						{
	        							
	        							value+=listaChild.item(b).getChildNodes().item(l).getNodeValue();
	        						}
	        						ogg.put(listaChild.item(b).getNodeName(), value);
	        					}
	        				}
	        				else
	        				{
	        					ogg.setVideoCorrelati(parsaVideo(listaChild.item(b)));
	        				}
        				}
        			}
        	}
        	objs.add(ogg);
        }	
		Urls.getInstance().setOggettiPalinsesto(objs);
	}

	/**
	 * Builds one OggettoVideo per element child of nodo, storing each of its element children by
	 * tag name: a single child's value as it is, otherwise all child values joined, so an empty
	 * element stores "".
	 */
	private LinkedList<OggettoVideo> parsaVideo(org.w3c.dom.Node nodo)
	{
		LinkedList<OggettoVideo> vids = new LinkedList<OggettoVideo>();
		NodeList lista = nodo.getChildNodes();
		for(int i=0;i<lista.getLength();i++)
		{
			org.w3c.dom.Node video = lista.item(i);
			OggettoVideo obj = new OggettoVideo();
			if(!(video.getNodeName().equalsIgnoreCase("#text")))
			{
				NodeList vidss = video.getChildNodes();
				for(int b=0;b<vidss.getLength();b++)
				{
					if(!(vidss.item(b).getNodeName().equalsIgnoreCase("#text")))
					{
						if(vidss.item(b).getChildNodes().getLength() == 1)
						{
							obj.put(vidss.item(b).getNodeName(), vidss.item(b).getFirstChild().getNodeValue());
						}
						else
						{
							String value = "";
							for(int l = 0; l < vidss.item(b).getChildNodes().getLength();l++)
							{
								value += vidss.item(b).getChildNodes().item(l).getNodeValue();
							}
							obj.put(vidss.item(b).getNodeName(), value);
						}
					}
				}
				vids.add(obj);
			}
		}
		return vids;		
	}
	
	@Override
	public void onPause() 
	{
	}
		
	@Override
	void salvaStato() 
	{
	}

	@Override
	public void click(Home activity,Oggetto oggetto) 
	{
	}

	@Override
	public void stopVideo() 
	{
	}
	
	/**
	 * Returns the index of the programme airing now: it finds the first entry whose "orario"
	 * (HH:MM, today) is later than the current time and returns the entry before it, or the last
	 * index if none is later. E.g. at 20:15 with 19:00, 20:00, 21:00 it returns 1; if the first
	 * entry is already later, -1 is clamped to 0.
	 */
	public int calcolaSeGiusti()
	{
		int posizioneCentrale = Urls.getInstance().getOggettiPalinsesto().size()-1;		
		Calendar attuale = new GregorianCalendar();
		for(int i=0;i<Urls.getInstance().getOggettiPalinsesto().size();i++)
		{
			try
			{
				String oraTesto = Urls.getInstance().getOggettiPalinsesto().get(i).get("orario").split(":")[0];
				String minutoTesto = Urls.getInstance().getOggettiPalinsesto().get(i).get("orario").split(":")[1];
				int ora = Integer.parseInt(oraTesto);
				int minuto = Integer.parseInt(minutoTesto);
				
				Calendar oraTemp = new GregorianCalendar();
				// Hours before 6 are taken as tomorrow, so after-midnight slots sort after evening
				// ones; e.g. at 23:00, 01:30 counts as later.
				if(ora < 6)
				{
					oraTemp.add(GregorianCalendar.DATE, 1);
				}
				oraTemp.set(GregorianCalendar.HOUR_OF_DAY,ora);
				oraTemp.set(GregorianCalendar.MINUTE,minuto);
				if(oraTemp.after(attuale))
				{
					posizioneCentrale = i-1;
					break;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// A malformed entry resets the result to 0, but the scan goes on, so a later match
				// still wins.
				posizioneCentrale = 0;
			}
		}		
		if(posizioneCentrale < 0)
		{
			posizioneCentrale = 0;
		}
		return posizioneCentrale;
	}
	
	/**
	 * Groups the cached schedule into runs of NUMERO_PER_PAGINA; e.g. 30 entries give 12, 12 and
	 * 6.
	 */
	private LinkedList<LinkedList<Oggetto>> creaPagine()
	{
		LinkedList<LinkedList<Oggetto>> gruppi = new LinkedList<LinkedList<Oggetto>>();
		Iterator<Oggetto> iter = Urls.getInstance().getOggettiPalinsesto().iterator();
		int i = 0;
		LinkedList<Oggetto> daAggiungere = new LinkedList<Oggetto>();
		while(iter.hasNext())
		{
			Oggetto oggetto = iter.next();
			if(i < NUMERO_PER_PAGINA)
			{
				daAggiungere.add(oggetto);
				i++;
				continue;
			}
			i = 0;
			gruppi.add(daAggiungere);
			daAggiungere = new LinkedList<Oggetto>();
			daAggiungere.add(oggetto);
			i++;
		}
		if(daAggiungere.size()>0)
		{
			gruppi.add(daAggiungere);
		}
		return gruppi;
	}
}
