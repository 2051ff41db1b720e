/*
 * Configuration record: string settings live in the map itself, plus a separate list of edition
 * names that starts empty and can be replaced whole.
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import java.util.HashMap;
import java.util.LinkedList;

public class OggettoConfig extends HashMap<String,String>
{
	private static final long serialVersionUID = 982548921740679059L;
	private LinkedList<String> listaEdizioni = new LinkedList<String>();
	public LinkedList<String> getListaEdizioni(){return this.listaEdizioni;}
	public void setListaEdizioni(LinkedList<String> listaEdizioni){this.listaEdizioni = listaEdizioni;}
}
