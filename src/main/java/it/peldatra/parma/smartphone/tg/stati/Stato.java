/*
 * Abstract base for Home's screen states: subclasses build their screen in initialize and handle
 * clicks, video stops, pauses and saving, while this class keeps only an integer position,
 * initially zero.
 */
package it.peldatra.parma.smartphone.tg.stati;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;

public abstract class Stato {
	private int posizione=0;

	public void setPosizione(int posizione) {
		this.posizione = posizione;
	}
	
	public int getPosizione() {
		return posizione;
	}
	
	abstract void salvaStato();
	public abstract void click(Home activity, Oggetto oggetto);
	public abstract void initialize(Home activity,String url,Boolean update);
	public abstract void stopVideo();
	public abstract void onPause();
}
