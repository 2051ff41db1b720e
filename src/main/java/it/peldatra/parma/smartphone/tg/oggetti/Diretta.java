/*
 * Map of string fields describing a live entry: getView builds its row from "label" and "enabled",
 * and the badge methods show or hide a marker on the row built most recently.
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import it.peldatra.parma.smartphone.tg.R;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.util.HashMap;

public class Diretta extends HashMap<String,String>
{
	private static final long serialVersionUID = 982548921740679059L;
	private View view=null;
	private TextView badge=null;
	public Diretta() {}
	public View getView(Activity act)
	{
		view=act.getLayoutInflater().inflate(R.layout.diretta, null);
		((TextView) view.findViewById(R.id.diretta_titolo)).setText(get("label").toUpperCase());
		((TextView) view.findViewById(R.id.diretta_titolo)).setTypeface(Urls.helvetica);
		// parseBoolean gives false for a missing value or any value other than "true", so such
		// entries show grey and disabled.
		if(!Boolean.parseBoolean(get("enabled"))) {
			((TextView) view.findViewById(R.id.diretta_titolo)).setTextColor(Color.GRAY);
			view.setEnabled(false);
		}
		else {
			((TextView) view.findViewById(R.id.diretta_titolo)).setTextColor(act.getResources().getColor(R.color.testo));
			view.setEnabled(true);
		}
		badge = (TextView) view.findViewById(R.id.diretta_badge);
		return view;
	}
	
	/**
	 * getView must have run first, since badge is only assigned there and refers to the most
	 * recently built view.
	 */
	public void removeBadge() {
		badge.setVisibility(View.GONE);
	}
	public void showBadge() {
		badge.setVisibility(View.VISIBLE);

	}

}
