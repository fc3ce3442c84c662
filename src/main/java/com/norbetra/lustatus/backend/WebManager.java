/*
 * Issues a GET for a URL and either hands back the raw response stream or reads the whole body
 * into a string. connect is built on connectInputStream, so both share its failure handling.
 */
package com.norbetra.lustatus.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GETs through HttpURLConnection, so the JVM's proxy settings apply. Both methods
 * return null when the request fails.
 */
public class WebManager {

	public String connect(String url) {
		InputStream in = connectInputStream(url);
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Reads in 4096-byte chunks until the stream returns -1, writing only the count
			// actually read each time.
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			// The bytes are decoded as UTF-8 only after the whole body is collected, so a
			// multibyte character split across two reads stays intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public InputStream connectInputStream(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// getInputStream sends the request. An HTTP error status makes it throw, which lands
			// in the catch and gives null.
			return connection.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
