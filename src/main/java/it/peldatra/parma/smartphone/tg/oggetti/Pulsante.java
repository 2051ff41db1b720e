/*
 * A bottom-bar button backed by a string map, whose name entry gives its label. getView inflates
 * the button and keeps a reference to its icon. setSelected then swaps that icon between on and
 * off drawables for three known names.
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.peldatra.parma.smartphone.tg.R;

import java.util.HashMap;

public class Pulsante extends HashMap<String, String> {
	
	private static final long serialVersionUID = 5135963815302488561L;
	/**
	 * This starts as true, but getView does not apply it to the icon; only setSelected does.
	 */
	boolean selected = true;
	
	boolean enabled = true;
	
	protected View.OnClickListener click = null;
	
	private ImageView image = null;
	
	private Activity act = null;
	private View v = null;
	
	public View getView(Activity act) {
		
		
		v = act.getLayoutInflater().inflate(R.layout.pulsante, null);
		((TextView)v.findViewById(R.id.pulsante_testo)).setText(get("name"));
		image = (ImageView)v.findViewById(R.id.pulsante_immagine);
		
		// The enabled flag and the listener are read only here, so calling setEnabled or setClick
		// after getView does not change a view that is already built.
		if (click != null && enabled)
			v.setOnClickListener(click);
		
		return v;
	}
	
	public View getIconView(Activity act) {
		return null;
	}
	
	public View getTabletView(Activity act) {
		return null;
	}
	
	public View.OnClickListener getClick() {
		return click;
	}

	public void setClick(View.OnClickListener click) {
		this.click = click;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		// getView must run first, because image is assigned only there, and a name entry must
		// exist. Names other than the three below leave the icon unchanged.
		if (selected){
			if (get("name").equalsIgnoreCase("TG Parma"))
				image.setImageResource(R.drawable.home_on);
			else if (get("name").equalsIgnoreCase("Palinsesto"))
				image.setImageResource(R.drawable.palinsesto_on);
			else if (get("name").equalsIgnoreCase("Programmi"))
				image.setImageResource(R.drawable.programmi_on);
		}
		else {
			if (get("name").equalsIgnoreCase("TG Parma"))
				image.setImageResource(R.drawable.home);
			else if (get("name").equalsIgnoreCase("Palinsesto"))
				image.setImageResource(R.drawable.palinsesto);
			else if (get("name").equalsIgnoreCase("Programmi"))
				image.setImageResource(R.drawable.programmi);
		}
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
