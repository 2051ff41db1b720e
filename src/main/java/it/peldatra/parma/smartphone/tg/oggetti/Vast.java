/*
 * A plain string-to-string map with no members of its own.
 */
package it.peldatra.parma.smartphone.tg.oggetti;

import java.util.HashMap;

public class Vast extends HashMap<String, String> {

	private static final long serialVersionUID = -682894156189830585L;
	
}
