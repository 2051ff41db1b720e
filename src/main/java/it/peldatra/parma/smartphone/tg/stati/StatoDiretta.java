/*
 * Starts live playback: initialize launches the Video activity with the given url as its "url"
 * extra, ignores update and inflates no view of its own, while the other hooks do nothing.
 */
package it.peldatra.parma.smartphone.tg.stati;

import android.content.Intent;

import it.peldatra.parma.smartphone.tg.Home;
import it.peldatra.parma.smartphone.tg.Video;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;

public class StatoDiretta extends Stato
{
	@Override
	public void initialize(Home activity,String url,Boolean update) 
	{
			Intent in = new Intent(activity,Video.class);
			in.putExtra("url",url);
			activity.startActivity(in);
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
	
	@Override
	public void onPause() 
	{
	}
}
