/*
 * Drives a carousel on a ViewFlinger from a circular list of views, tracking previous, current and
 * next. Each screen change moves an index around the list and, depending on direction, adds one
 * view at the end being approached and removes one from the opposite end, so the flinger's child
 * count stays fixed while any number of views cycle through. An optional timer steps the flinger
 * in the last direction, and each screen change restarts its countdown.
 */
package com.peldatra.libreria.flinger;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.peldatra.libreria.utilita.MyDebugger;

import java.util.ArrayList;

public abstract class FlingerObject implements Runnable, ViewFlinger.OnScreenChangeListener{

	protected int tempo_timer;
	protected ViewFlinger viewFlinger;
	
	protected View view_precedente;
	protected View view_attuale;
	protected View view_successiva;
	
	protected boolean timer_active;
	
	protected View view;
	
	protected ArrayList<View> lista_view = new ArrayList<View>();
	protected int numero_elementi;
	
	protected Handler handler = new Handler();
	
	protected int view_corrente = 0;
	/**
	 * Starts at 1; compared with each new index to infer direction, and left unchanged when the
	 * indices are equal so the previous direction holds.
	 */
	protected int last_screen_index = 1;
	
	protected boolean destra = true;
	
	protected View old_view = null;
	
	protected boolean started = false;
	protected boolean start_sx = true;
	
	public abstract View getView(Activity activity, ListView listview);

	@Override
	public void onScreenChanged(View newScreen, int newScreenIndex) {
		if(timer_active){
			handler.removeCallbacks(this);
			handler.postDelayed(this, tempo_timer);
		}
		
		// A repeat report for the screen already handled changes nothing.
		if(newScreen.equals(old_view)){
			MyDebugger.print(" LA VIEW NON E' CAMBIATA!");
		} else{
			if(last_screen_index > newScreenIndex){
				destra = false;
			} else if(last_screen_index < newScreenIndex){
				destra = true;
			}
			if(started){
				if(destra){
					// Wraps around: with 4 views, index 3 moving right becomes 0, and 0 moving
					// left becomes 3.
					if(view_corrente == (lista_view.size() -1)){
						view_corrente = 0;
					} else {
						view_corrente++;
					}
				} else {
					if(view_corrente == 0){
						view_corrente = lista_view.size() -1;
					} else {
						view_corrente--;
					}
				}
				ciclaViews(destra);
				old_view = newScreen;
				last_screen_index = newScreenIndex;
			} else {
				// The first new screen only arms the flag, without moving the index or recording
				// old_view and last_screen_index.
				started = true;
			}
		}
	}

	@Override
	public void onScreenChanging(View newScreen, int newScreenIndex) {

	}
	
	@Override
	public void run() {
		if(destra){
			viewFlinger.setCurrentScreen(viewFlinger.getCurrentScreen() + 1);
		} else {
			viewFlinger.setCurrentScreen(viewFlinger.getCurrentScreen() - 1);
		}
		handler.postDelayed(this, 2500);
	}
	
	public void addFlingViews(View view){
		lista_view.add(view);
	}
	
	public void ciclaViews(boolean destra){
		
		if(destra){
			// Index has already moved: with 4 views and index 3, the next view to load wraps to
			// element 0.
			if(view_corrente == (lista_view.size() -1)){
				view_precedente = view_attuale;
				view_attuale = view_successiva;
				view_successiva = lista_view.get(0);
				viewFlinger.addViewToBack(view_successiva);
				viewFlinger.removeViewFromFront();
				viewFlinger.setCurrentScreenNow(viewFlinger.getCurrentScreen(), false);
				
			} else {
				start_sx = false;
				view_precedente = view_attuale;
				view_attuale= view_successiva;
				view_successiva = lista_view.get(view_corrente + 1);
				viewFlinger.addViewToBack(view_successiva);
				viewFlinger.removeViewFromFront();
				viewFlinger.setCurrentScreenNow(viewFlinger.getCurrentScreen(), false);
				
			}
		} else {
			
			if(view_corrente == 0){
				view_successiva = view_attuale;
				view_attuale = view_precedente;
				view_precedente = lista_view.get(lista_view.size() -1);
				viewFlinger.addViewToFront(view_precedente);
				viewFlinger.removeViewFromBack();

				viewFlinger.setCurrentScreenNow(viewFlinger.getCurrentScreen(), false);
				
			} else {
				view_successiva = view_attuale;
				view_attuale = view_precedente;
				view_precedente = lista_view.get(view_corrente -1);
				viewFlinger.addViewToFront(view_precedente);
				viewFlinger.removeViewFromBack();
				
				viewFlinger.setCurrentScreenNow(viewFlinger.getCurrentScreen(), false);
			}
		}
	}
	
	

}
