package com.obvevan.calendar.b0;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class HtmlReader {

	/**
	 * The whole text of the stream, which is closed after; a null stream, from a failed open,
	 * gives an empty text.
	 */
	public static String read(InputStream is) {
		StringBuilder text = new StringBuilder();
		if (is == null)
			return "";
		// Decoded as UTF-8; a read error keeps whatever text came before it.
		try (Reader in = new InputStreamReader(is, "UTF-8")) {
			char[] buffer = new char[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				text.append(buffer, 0, n);
		} catch (IOException e) {
		}
		return text.toString();
	}
}
