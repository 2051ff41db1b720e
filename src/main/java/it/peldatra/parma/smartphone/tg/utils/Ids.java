/*
 * Shared string constants used as XML tag names and as keys into the app's parsed objects, grouped
 * under the headings in the comments below. Any rename must match the feed's tags exactly.
 */
package it.peldatra.parma.smartphone.tg.utils;

public class Ids {

	public static final String VAST = "VAST";
	
	//CONFIG FIELDS
	public static final String ITEM = "ITEM"; 
	public static final String NOME = "name";
	public static final String URL = "url";
	public static final String ICON = "icon";
	public static final String LABEL = "label";
	
	//STAGE IDS
	public static final String DIRETTE = "DIRETTE";
	public static final String DIRETTA = "DIRETTA";
	public static final String INFO = "INFO";
	public static final String ARCHIVIO = "ARCHIVIO";
	public static final String AUTOPLAY = "AUTOPLAY";
	public static final String EDIZIONI = "EDIZIONI";
	public static final String RICERCA = "RICERCA";
	
	/**
	 * Mixed case, unlike the stage ids above, so it cannot be compared as if it were one of them.
	 */
	public static final String MOSTRA_GUARDA = "MostraPulsanteGuarda";
	
	public static final String BANNER = "BANNER";
	
	// CONFIG
	public static final String LABEL_ANDROID = "label_Android";
	public static final String DESCRIZIONE = "descrizione";
	
	//CHIAMATA PUNTATE/EDIZIONI
	public static final String VIDEO = "video";
	public static final String COLOR = "colore";
	public static final String DATA = "data";
	public static final String TITOLO = "titolo";
	public static final String DESCRIZIONE_PUNTATA = "descrizionePuntata";
	public static final String ORARIO = "orario";
	public static final String FULLSCREEN = "fullscreen";
	public static final String LINK_IMMAGINE = "linkImmagine";
	public static final String LINK_VIDEO = "linkVideo";
	
	public static final String LINK_VIDEO_FILE = "LINK_VIDEO_FILE";
	
	// XML
	public static final String TEXT = "#text";
	
	//VAST
	public static final String DATI = "dati_video";
	public static final String START = "start";
	public static final String FIRST_QUARTILE = "firstQuartile";
	/**
	 * HALF holds "midpoint"; search by value, not by constant name.
	 */
	public static final String HALF = "midpoint";
	public static final String THIRD_QUARTILE = "thirdQuartile";
	public static final String COMPLETE = "complete";
	public static final String ENABLED = "enabled";
	public static final String SEEK = "seeks";
	/**
	 * Has the same value as URL, so the two constants select the same key.
	 */
	public static final String IMPRESSION = "url";
	public static final String CLICK = "click";
	
	public static final String ORA = "ora";
	
}
