/*
 * Wraps the system location service in two stages: startGetPosition registers for updates from the
 * best enabled coarse provider, and the first fix passed to the custom listener schedules this
 * object, as a Runnable, to run five seconds later. run then registers with the best enabled fine
 * provider using the same minTime and minDistance and sets fine, so later fixes schedule nothing.
 * Each platform callback is passed on to the CustomLocationListener only when one is set, and
 * stopGetPosition removes the updates and cancels a pending fine switch.
 */
package com.peldatra.libreria.posizionamento;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

public class Posizione implements LocationListener, Runnable{

    /**
     * Milliseconds between a forwarded fix and the switch to fine accuracy.
     */
    private static final int DELAY = 5000;
    private LocationManager locationManager = null;
    private CustomLocationListener customListener = null;
    private long minTime = 0;
    private long minDistance = 0;
    /**
     * Set once run has requested fine updates; until then each forwarded fix posts another delayed
     * run.
     */
    private boolean fine = false;
    /** Holds the pending switch to fine accuracy, which a stop cancels. */
    private Handler h = null;
    
    
    /** Specified an event listener for custom callback for location callbacks
     * @param listener		event listener implementation
     */
    public void setCustomListener(CustomLocationListener listener)
    {
        this.customListener = listener;
    }

    
    /** Start retrieving location using context
     * @param act		activity context 
     */
    public void startGetPosition(Activity act, long minTime, long minDistance)
    {
    	
    	this.minTime = minTime;
    	this.minDistance = minDistance;
    	
    	locationManager = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
    	
    	Criteria c = new Criteria();
    	c.setAccuracy(Criteria.ACCURACY_COARSE);

    	// Passing true limits the choice to enabled providers; with none, null comes back and no
    	// updates are requested.
    	String bestProvider = locationManager.getBestProvider(c, true);
    	if(bestProvider != null){
    		locationManager.requestLocationUpdates(bestProvider, minTime, minDistance, this);
    	}
    	
    }
    
    
    /** Stop retrieving location
     * @param act		activity context 
     */
    public void stopGetPosition(Activity act, long minTime, long minDistance)
    {
    	// Both checks let stop be called before start or before any fix without touching null
    	// references.
    	if(locationManager != null){
	        locationManager.removeUpdates(this);
    	}
    	if(h != null){
    		h.removeCallbacks(this);
    	}
    }

    /**
     * @see android.location.LocationListener#onLocationChanged(Location)
     */
    public void onLocationChanged(Location location) {
    	
        if(customListener != null){
            customListener.onLocationChanged(location);
            
            // Without a custom listener this branch is never reached, so accuracy stays coarse.
            if(!fine){
            	// Intervallo di tempo per l'acquisizione della posizione precisa.
            	h = new Handler();
            	h.postDelayed(this, DELAY);
            }
        }
        
    }

    
    /**
     * @see android.location.LocationListener#onProviderDisabled(String)
     */
    public void onProviderDisabled(String provider) {
        if(customListener != null){
            customListener.onProviderDisabled(provider);
        }
    }

    
    /**
     * @see android.location.LocationListener#onProviderEnabled(String)
     */
    public void onProviderEnabled(String provider) {
        if(customListener != null){
            customListener.onProviderEnabled(provider);
        }
    }

    
    /**
     * @see android.location.LocationListener#onStatusChanged(String, int, Bundle)
     */
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if(customListener != null){
            customListener.onStatusChanged(provider, status, extras);
        }
        
    }
    
    /**
     * Reads locationManager, so it relies on startGetPosition having run first.
     */
    public void run() {
    	
        Criteria c = new Criteria();
        c.setAccuracy(Criteria.ACCURACY_FINE);
        
        String bestProvider = locationManager.getBestProvider(c, true);
    	if(bestProvider != null){
    		locationManager.requestLocationUpdates(bestProvider, minTime, minDistance, this);
    	}
    	
    	fine = true;
    	
    }
    
}
