/*
 * Shows the archive screen: initialize inflates the archive layout and binds an ArchivioAdapter
 * over the archive list cached in the Urls singleton. When that cache is null, an AsyncTask
 * downloads XML on a background thread, parsaArchivio turns each Tg element into an
 * OggettoArchivio (with parsaEdizioni building its nested editions) and stores the list in Urls,
 * and the adapter is bound on the UI thread afterwards. Later initializations reuse the cached
 * list without a network call. The click, pause, save and video hooks do nothing here.
 */
package it.peldatra.parma.smartphone.tg.stati;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.peldatra.libreria.chiamate.rest.RestMethod;
import com.peldatra.libreria.utilita.AlertUtility;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.R;
import it.peldatra.parma.smartphone.tg.adapter.ArchivioAdapter;
import it.peldatra.parma.smartphone.tg.oggetti.Edizione;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoArchivio;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.io.StringReader;
import java.net.URI;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StatoArchivio extends Stato
{
	
	private static final int NUMERO_PER_PAGINA = 16;
	private View view = null;
	private ListView pager = null;
	private ProgressBar caricamento = null;
	private Home act = null;
	
	@Override
	public void initialize(final Home activity,final  String urls,Boolean update) 
	{
		this.act = activity;
		this.view = act.getLayoutInflater().inflate(R.layout.archivio,null);
		this.pager = (ListView)view.findViewById(R.id.pager_list);
		this.caricamento = (ProgressBar)view.findViewById(R.id.archivio_caricamento);
		
		// A null cache means the archive was never loaded successfully, since parsaArchivio stores
		// the list only after parsing all of it.
		if(Urls.getInstance().getOggettiArchivio() == null)
		{	
			new AsyncTask<Void,Void,Object>() 
			{
				
				@Override
				protected void onPreExecute() 
				{
					caricamento.setVisibility(View.VISIBLE);
				}
				
				@Override
				protected Object doInBackground(Void... arg0) 
				{
					try 
					{
						// Runs off the UI thread; any failure is returned as the result instead of
						// thrown, so onPostExecute can choose between an alert whose button
						// finishes the activity and the list.
						parsaArchivio(urls);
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
						// The height stored here shares its Urls field with the schedule screen,
						// which reads it back to size its pages.
						Urls.getInstance().setAltezzaArchivioPager(pager.getHeight());
						pager.setAdapter(new ArchivioAdapter(act, Urls.getInstance().getOggettiArchivio()));
					}
				};
			}.execute();
		}
		else
		{
			caricamento.setVisibility(View.INVISIBLE);
			pager.setAdapter(new ArchivioAdapter(act, Urls.getInstance().getOggettiArchivio()));
		}
		
		// The view is attached at once, while a download may still be running; the adapter is set
		// only when it ends.
		act.inflateView(view);
	}
	
	private void parsaArchivio(String urls) throws Exception
	{
		LinkedList<Oggetto> objs = new LinkedList<Oggetto>();
		// The query is appended without a separator, so urls must already end in ? or &; a url
		// ending in "?" becomes "...?pid=" followed by ID_CHIAMANTE.
		Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(new RestMethod().doGet(URI.create(urls+"pid="+Urls.ID_CHIAMANTE)))));
		NodeList items = dom.getElementsByTagName("Tg");
		for (int i = 0; i < items.getLength(); i++) 
        {
        	final org.w3c.dom.Node item = items.item(i);
        	final OggettoArchivio ogg = new OggettoArchivio();
        	if(item.hasChildNodes())
        	{
        		NodeList listaChild = item.getChildNodes();
        			for(int b = 0; b< listaChild.getLength();b++)
        			{
        				// Whitespace text nodes between elements are skipped.
        				if(!(listaChild.item(b).getNodeName().equalsIgnoreCase("#text")))
        				{
	        				// An element holding just one child node becomes a name-to-value
	        				// property; any other element, empty or with several children, is
	        				// parsed as the list of editions.
	        				if(listaChild.item(b).hasChildNodes() && listaChild.item(b).getChildNodes().getLength()==1)
	        				{
		        				ogg.put(listaChild.item(b).getNodeName(), listaChild.item(b).getFirstChild().getNodeValue());
	        				}
	        				else
	        				{
	        					ogg.setEdizioni(parsaEdizioni(listaChild.item(b).getChildNodes()));
	        				}
        				}
        			}
        	}
        	// Every Tg element yields an object, even one with no children.
        	objs.add(ogg);
        }	
		Urls.getInstance().setOggettiArchivio(objs);
	}
	
	/**
	 * Turns each element child into an Edizione; within it, every child element that has content
	 * contributes only its first child's value, keyed by tag name.
	 */
	private LinkedList<Edizione> parsaEdizioni(NodeList nodeList)
	{
		LinkedList<Edizione> edizioni = new LinkedList<Edizione>();
		for (int i = 0; i < nodeList.getLength(); i++) 
		{
			org.w3c.dom.Node nodo = nodeList.item(i);
			if(!(nodo.getNodeName().equalsIgnoreCase("#text")))
			{
				Edizione edizione = new Edizione();
				if(nodo.hasChildNodes())
				{
					NodeList nodi = nodo.getChildNodes();	
					for(int c=0;c<nodi.getLength();c++)
					{
						if(!(nodi.item(c).getNodeName().equalsIgnoreCase("#text")) && nodi.item(c).hasChildNodes())
						{
							edizione.put(nodi.item(c).getNodeName(), nodi.item(c).getFirstChild().getNodeValue());
						}
					}
				}
				edizioni.add(edizione);
			}
		}
		return edizioni;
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
	 * Splits the cached archive list into consecutive groups of NUMERO_PER_PAGINA, the last
	 * possibly shorter; e.g. 35 items give 16, 16 and 3, and an empty list gives no groups.
	 */
	private LinkedList<LinkedList<Oggetto>> creaPagine()
	{
		LinkedList<LinkedList<Oggetto>> gruppi = new LinkedList<LinkedList<Oggetto>>();
		Iterator<Oggetto> iter = Urls.getInstance().getOggettiArchivio().iterator();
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
