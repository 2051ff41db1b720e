package com.peldatra.libreria.viewpagerindicator;

/**
 * A TitleProvider provides the title of each page
 * 
 * 
 */
public interface TitleProvider {
	String getTitle(int position);
}
