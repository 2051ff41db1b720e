package com.peldatra.libreria.caching;

import java.util.HashMap;
import java.util.Map;

/**Cache per memorizzare temporaneamente i path/url delle risorse*/
public class UrlCache {

	private static UrlCache instance;
	
	/**
	 * One value per key; the last put wins.
	 */
	private Map<String, String> imageviews = new HashMap<String, String>();
	
	public static UrlCache getInstance() {
		if (instance==null) instance = new UrlCache();
		return instance;
	}
	
	private UrlCache() {
		super();
	}
	
	/** Inserisce una coppia di stringhe all'interno della cache (sostituendo preventivamente una eventuale esistente con la stessa chiave)*/
	public void put(String ref, String path) {
		if (imageviews.containsKey(ref)) {
			imageviews.remove(ref);
		}
		imageviews.put(ref, path);
	}
	
	/** Restituisce l'ultimo valore memorizzato rispetto a una chiave di riferimento, 
	 * oppure stringa vuota se non c'è niente con quell'indirizzo */
	public String getLastUrl(String ref) {
		// An unknown key gives an empty string rather than null.
		String value = "";
		if (imageviews.containsKey(ref)) {
			value = imageviews.get(ref);
		} 
		return(value);
	}
}
