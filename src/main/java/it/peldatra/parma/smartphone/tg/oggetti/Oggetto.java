/*
 * Base item type: a map of string fields that can build both a normal view and a header view for
 * Home.
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import android.view.View;

import it.peldatra.parma.smartphone.tg.Home;

import java.util.HashMap;

public abstract class Oggetto extends HashMap<String,String> {

	
	private static final long serialVersionUID = 982548921740679059L;

	public abstract  View getView(Home act);
	public abstract View getHeaderView(Home act);
}
