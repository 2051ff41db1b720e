/*
 * Mirrors the four platform location listener callbacks; Posizione forwards each location,
 * provider and status event to an implementation.
 */
package com.peldatra.libreria.posizionamento;

import android.location.Location;
import android.os.Bundle;

public interface CustomLocationListener {

	public void onLocationChanged(Location location);
	public void onProviderDisabled(String provider);
	public void onProviderEnabled(String provider);
	public void onStatusChanged(String provider, int status, Bundle extras);
	
}
