package com.peldatra.libreria.roll;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {

	 /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Returns view for specified item
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Returns empty item view
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view 
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Registers an observer that is called when changes happen to the data used by this adapter
     * @param observer the observer to be registered
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that is called when changes happen to the data used by this adapter
     * @param observer the observer to be unregistered
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
