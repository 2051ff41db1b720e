/*
 * Shows the programme screen: it inflates a pager with a title indicator and, on first use,
 * downloads an XML feed on a background task. The feed is parsed into two lists of programme
 * objects, which are stored in the shared Urls singleton. Once the full list is stored, later
 * calls skip the download and build the pages straight from that cache. creaPagine always hands
 * the adapter the full list first and today's list second, so the pager gets two pages in that
 * order. Failures come back to the UI thread as the task's result and decide which alert is shown.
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

import it.peldatra.parma.smartphone.tg.Exception.SizeException;
import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.R;
import it.peldatra.parma.smartphone.tg.adapter.ProgrammiAdapter;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoProgramma;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoVideo;
import it.peldatra.parma.smartphone.tg.utils.Ids;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.io.StringReader;
import java.net.URI;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StatoProgrammi extends Stato{

	private View view = null;
	
	private ViewPager pager = null;
	
	private ProgressBar caricamento = null;
	
	private TitlePageIndicator indicator = null;
	
	private Home act = null;
	
	@Override
	void salvaStato() {
	}

	@Override
	public void initialize(final Home activity, final String url,Boolean update) {
		System.out.println("StatoProgrammi.initialize()");
		act = activity;
		view = activity.getLayoutInflater().inflate(R.layout.programmi, null);
		pager = (ViewPager)view.findViewById(R.id.programmi_pager);
		caricamento = (ProgressBar) view.findViewById(R.id.programmi_caricamento);
		indicator = (TitlePageIndicator) view.findViewById(R.id.programmi_pager_indicator);
		indicator.setFooterColor(Color.parseColor("#636363"));
		
		// A null cached list means nothing has been parsed yet in this process. A non-null list,
		// even an empty one, is reused without a new request.
		if(Urls.getInstance().getOggettiProgrammi() == null){
			AsyncTask<Void, Void, Object> programmi = new AsyncTask<Void, Void, Object>(){

				@Override
				protected void onPreExecute() {
					// The indicator stays hidden while loading and is shown again in onPostExecute
					// whatever the outcome.
					caricamento.setVisibility(View.VISIBLE);	
					indicator.setVisibility(View.GONE);
				}

				@Override
				protected Object doInBackground(Void... arg0) {
					try{
						parsaProgrammi(url);
					}
					catch (Exception e){
						e.printStackTrace();
						// Exceptions are returned rather than thrown so that onPostExecute, which
						// runs on the UI thread, can choose the message; success is signalled by
						// Boolean true.
						return e;
					}
					return true;
				}

				@Override
				protected void onPostExecute(Object result) {
					caricamento.setVisibility(View.INVISIBLE);
					indicator.setVisibility(View.VISIBLE);
					// SizeException means the feed had no Programmi element at all. This alert's
					// button does nothing, so the screen stays open with no adapter set.
					if(result instanceof SizeException){
						AlertUtility.getInstance().showAlert(act, "Non è presente nessuna lista programmi", new AlertUtility.OnAlertButtonClick() {
							
							@Override
							public void onClick() {
							}
						});
					}
					else if(result instanceof Exception){
						// Any other failure, such as a network or XML error, closes the activity
						// when the alert's button is pressed.
						AlertUtility.getInstance().showAlert(act, "Si sono verificati degli errori dei rete. Riprova.", new AlertUtility.OnAlertButtonClick() {
							
							@Override
							public void onClick() {
								act.finish();
							}
						});
					}
					else{
						// Pages are built only on success, because parsaProgrammi has just filled
						// both cached lists.
						pager.setAdapter(new ProgrammiAdapter(act, creaPagine()));
						indicator.setViewPager(pager);
					}
				}
				
			};
			programmi.execute();
		}
		else{
			// On the cached path no task runs, so the spinner is hidden here; the indicator was
			// never hidden on this path.
			caricamento.setVisibility(View.INVISIBLE);
			pager.setAdapter(new ProgrammiAdapter(act, creaPagine()));
			indicator.setViewPager(pager);
		}
		
		// This runs straight after the task is started, so the screen appears with the spinner
		// visible while the download is still running.
		act.inflateView(view);
	}
	
	/**
	 * Runs on the background thread. It fetches the feed with the caller id appended as pid and
	 * parses it with DOM. The first Programmi element in document order fills the full list and
	 * the second fills today's list, and every item is tagged with its section title under
	 * title_indicator.
	 */
	private void parsaProgrammi(String url) throws Exception{	
		LinkedList<Oggetto> objs = new LinkedList<Oggetto>();
		LinkedList<Oggetto> objsOggi = new LinkedList<Oggetto>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// Asks the parser not to resolve external general or parameter entities. A parser that
			// rejects these features throws, and that exception is swallowed so parsing goes on
			// with the parser's defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// opzioni non supportate da questo parser
		}
		Document obj =factory.newDocumentBuilder().parse(new InputSource( new StringReader( new RestMethod().doGet(URI.create(url+"?pid="+Urls.ID_CHIAMANTE)))));
		NodeList listaProgrammi = obj.getElementsByTagName("Programmi");

		Node programmiDaLavoro = null;
		NodeList listaChild = null;
		Node nodo = null;
		String titoloPagina = "";
		// Missing Programmi elements are the only case reported as SizeException; an element with
		// no items just yields an empty list.
		if(listaProgrammi.getLength()==0){
			throw new SizeException();
		}
				
		//LISTA PROGRAMMI = listaProgrammi.item(0)
		programmiDaLavoro = listaProgrammi.item(0);
		if(programmiDaLavoro.hasAttributes()) {
			// The page title is the value of whichever attribute sits at index 0 of the element's
			// attribute map, whatever that attribute is called.
			titoloPagina = programmiDaLavoro.getAttributes().item(0).getNodeValue();
		}
		if(programmiDaLavoro.hasChildNodes()){
			listaChild = programmiDaLavoro.getChildNodes();
			for (int b = 0; b < listaChild.getLength(); b++) {
				// Whitespace text nodes between elements are skipped by node name; every other
				// child node becomes one programme.
				if(listaChild.item(b).getNodeName().equalsIgnoreCase(Ids.TEXT))
					continue;
				OggettoProgramma programma = new OggettoProgramma();
				if(listaChild.item(b).hasChildNodes()){
					NodeList campi = listaChild.item(b).getChildNodes();
					for(int z=0;z<campi.getLength();z++){
						nodo = campi.item(z);
						if(nodo.getNodeName().equalsIgnoreCase(Ids.TEXT))
							continue;
						// A field with no content, or one named videoProgramma in any letter case,
						// is read as a list of related videos, so an empty field gives an empty
						// video list.
						if(!nodo.hasChildNodes() || nodo.getNodeName().equalsIgnoreCase("videoProgramma") ){
							programma.setVideoCorrelati(parsaVideo(nodo));
						}
						else{
							// A field whose content is split over several nodes, for example text,
							// then a CDATA section, then more text, is joined by concatenating
							// each child's node value with no trimming. A field with exactly one
							// child is trimmed instead.
							if(nodo.getChildNodes().getLength() != 1){
								String value = "";
								for(int l=0;l<nodo.getChildNodes().getLength();l++){
									value += nodo.getChildNodes().item(l).getNodeValue();
								}
								programma.put(nodo.getNodeName(), value);
								continue;
							}
							programma.put(nodo.getNodeName(), nodo.getFirstChild().getNodeValue().trim());
						}
					}
				}
				
				// Every item carries its section title, which is an empty string when the
				// Programmi element had no attributes.
				programma.put("title_indicator", titoloPagina);
				objs.add(programma);
			}
		}
		// Storing this list is what makes initialize skip the download next time; it happens
		// before today's section is parsed.
		Urls.getInstance().setOggettiProgrammi(objs);
		
		//PROGRAMMI DI OGGI = listaProgrammi.item(1)
		programmiDaLavoro = listaProgrammi.item(1);
		// titoloPagina is not reset, so if this element has no attributes its items reuse the first
		// list's title.
		// Without a second element today's list stays empty.
		if(programmiDaLavoro != null && programmiDaLavoro.hasAttributes()) {
			titoloPagina = programmiDaLavoro.getAttributes().item(0).getNodeValue();
		}
		if(programmiDaLavoro != null && programmiDaLavoro.hasChildNodes()){
			listaChild = programmiDaLavoro.getChildNodes();
			// Uses the same item and field rules as the first section, but writes into today's
			// list.
			for (int b = 0; b < listaChild.getLength(); b++) {
				if(listaChild.item(b).getNodeName().equalsIgnoreCase(Ids.TEXT))
					continue;
				OggettoProgramma programma = new OggettoProgramma();
				if(listaChild.item(b).hasChildNodes()){
					NodeList campi = listaChild.item(b).getChildNodes();
					for(int z=0;z<campi.getLength();z++){
						nodo = campi.item(z);
						if(nodo.getNodeName().equalsIgnoreCase(Ids.TEXT))
							continue;
						if(!nodo.hasChildNodes() || nodo.getNodeName().equalsIgnoreCase("videoProgramma")){
							programma.setVideoCorrelati(parsaVideo(nodo));
						}
						else{
							if(nodo.getChildNodes().getLength() != 1){
								String value = "";
								for(int l=0;l<nodo.getChildNodes().getLength();l++){
									value += nodo.getChildNodes().item(l).getNodeValue();
								}
								programma.put(nodo.getNodeName(), value);
								continue;
							}
							programma.put(nodo.getNodeName(), nodo.getFirstChild().getNodeValue().trim());
						}
					}
				}
				
				programma.put("title_indicator", titoloPagina);
				objsOggi.add(programma);
			}
		}	
		// Today's list is stored even when empty, so after a successful parse creaPagine never
		// finds a null second page.
		Urls.getInstance().setOggettiProgrammiOggi(objsOggi);
	}
	
	/**
	 * Each non-text child of the given field is one video, and each of that video's non-text
	 * children becomes a value keyed by its tag name. Unlike programme fields, single-child values
	 * are not trimmed here. A field with no children returns an empty list.
	 */
	private LinkedList<OggettoVideo> parsaVideo(Node nodo) {
		LinkedList<OggettoVideo> vids = new LinkedList<OggettoVideo>();
		NodeList lista = nodo.getChildNodes();
		for(int i=0;i<lista.getLength();i++){
			Node video = lista.item(i);
			OggettoVideo obj = new OggettoVideo();
			if(video.getNodeName().equalsIgnoreCase(Ids.TEXT))
				continue;
			NodeList vidss = video.getChildNodes();
			for(int b=0;b<vidss.getLength();b++){
				if(vidss.item(b).getNodeName().equalsIgnoreCase(Ids.TEXT))
					continue;
				if(vidss.item(b).getChildNodes().getLength() != 1){
					String value = "";
					for(int l=0;l<vidss.item(b).getChildNodes().getLength();l++){
						value += vidss.item(b).getChildNodes().item(l).getNodeValue();
					}
					obj.put(vidss.item(b).getNodeName(), value);
					continue;
				}
				obj.put(vidss.item(b).getNodeName(), vidss.item(b).getFirstChild().getNodeValue());
			}
			vids.add(obj);
		}
		return vids;
	}

	@Override
	public void click(Home activity, Oggetto oggetto) {
		
	}
	
	/**
	 * Reads both lists from the shared cache rather than from the parser, so it behaves the same
	 * on the fresh path and the cached path. The order makes page 0 the full list and page 1
	 * today's list.
	 */
	private LinkedList<LinkedList<Oggetto>> creaPagine(){
		LinkedList<LinkedList<Oggetto>> gruppi = new LinkedList<LinkedList<Oggetto>>();
		gruppi.add(Urls.getInstance().getOggettiProgrammi());
		gruppi.add(Urls.getInstance().getOggettiProgrammiOggi());
		return gruppi;
	}

	@Override
	public void onPause() {		
	}

	@Override
	public void stopVideo() {
	}

}
