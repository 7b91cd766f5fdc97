package com.cysarex.utils.connexion;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an HTML page so that a screen can show it in its web view. Runs on the caller's
 * thread, which must not be the main thread.
 */
public class HttpHtmlWorker {

	private static final int TIMEOUT_MILLIS = 20000;

	/**
	 * Returns the page body, or null when it could not be fetched (no network, or a status other
	 * than 200).
	 */
	public StringBuilder GetHtmlFromUrl(Context ctx, String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder html = new StringBuilder();
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					html.append(line).append('\n');
				}
			} finally {
				reader.close();
			}
			return html;
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
