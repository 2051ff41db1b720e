package com.peldatra.libreria.chiamate.rest;

/**
 * Thrown by RestMethod when the server answers with an HTTP error status.
 */
public class RestMethodException extends Exception {

	private static final long serialVersionUID = 1L;

	public RestMethodException(int status, String message) {
		super("HTTP " + status + " " + message);
	}
}
