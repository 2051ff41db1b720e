/*
 * Sends a request through HttpURLConnection, writing a map as a UTF-8 form body for POST and PUT,
 * and returns the response body as text or throws RestMethodException on an error status; doGet,
 * doPost and doPut all go through esegui, which uses form to build the body and leggi to read the
 * answer.
 */
package com.peldatra.libreria.chiamate.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Synchronous REST calls: each returns the response body as a String. Goes through
 * HttpURLConnection, so the standard http.proxyHost/http.proxyPort settings apply.
 */
public class RestMethod {

	private static final String CHARSET = "UTF-8";

	public String doGet(URI uri) throws RestMethodException, IOException {
		return esegui(uri, "GET", null);
	}

	/** Sends the map as a form. */
	public String doPost(URI uri, Map<String, String> mappa) throws RestMethodException, IOException {
		return esegui(uri, "POST", mappa);
	}

	/** Sends the map as a form. */
	public String doPut(URI uri, Map<String, String> mappa) throws RestMethodException, IOException {
		return esegui(uri, "PUT", mappa);
	}

	/**
	 * A null map means no body is sent, which is how doGet differs from doPost and doPut.
	 */
	private String esegui(URI uri, String metodo, Map<String, String> mappa) throws RestMethodException, IOException {
		// A request line takes non-ASCII characters percent-encoded.
		HttpURLConnection conn = (HttpURLConnection) URI.create(uri.toASCIIString()).toURL().openConnection();
		try {
			conn.setRequestMethod(metodo);
			if (mappa != null) {
				// The body is encoded before output is turned on, so the Content-Type and the
				// write below use the same charset.
				byte[] form = form(mappa).getBytes(CHARSET);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				OutputStream out = conn.getOutputStream();
				out.write(form);
				out.close();
			}
			int status = conn.getResponseCode();
			// Any status from 400 up ends the call with the status and its message, and the body
			// is not read; lower statuses return the body as text.
			if (status >= 400)
				throw new RestMethodException(status, conn.getResponseMessage());
			return leggi(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Keys and values are URL-encoded in the map's iteration order and joined with '&'; for
	 * example a key "a b" with value "c&d" gives "a+b=c%26d", and an empty map gives an empty
	 * body.
	 */
	private static String form(Map<String, String> mappa) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : mappa.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=').append(URLEncoder.encode(e.getValue(), CHARSET));
		}
		return sb.toString();
	}

	/**
	 * The bytes are gathered whole and decoded once at the end, so a UTF-8 character split across
	 * two 8192-byte reads still decodes correctly.
	 */
	private static String leggi(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1;)
			buf.write(b, 0, n);
		in.close();
		return buf.toString(CHARSET);
	}
}
