/*
 * Edition record held as string fields; it builds no views itself, and both view methods return
 * null.
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import android.view.View;

import it.peldatra.parma.smartphone.tg.Home;

public class Edizione extends Oggetto {


	private static final long serialVersionUID = 4538024049879968285L;

	@Override
	public View getView(Home act)
	{
		return null;
	}
	@Override
	public View getHeaderView(Home act)
	{
		return null;
	}

}
