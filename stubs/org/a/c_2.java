package org.a;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

/**
 * Bridge: Jsoup under the shrunk name that the app calls. Each call hands on to org.jsoup's
 * Connection; a() fetches the page and r() gives its text.
 */
public class c_2 {

	private final Connection connection;

	private c_2(Connection connection) {
		this.connection = connection;
	}

	public static c_2 a(String url) {
		return new c_2(Jsoup.connect(url));
	}

	public c_2 a(String key, String value) {
		connection.data(key, value);
		return this;
	}

	public c_2 b(String userAgent) {
		connection.userAgent(userAgent);
		return this;
	}

	/** Accept any content type, such as a plain text page. */
	public c_2 a(boolean ignoreContentType) {
		connection.ignoreContentType(ignoreContentType);
		return this;
	}

	public c_2 a(int timeoutMillis) {
		connection.timeout(timeoutMillis);
		return this;
	}

	public Page a() throws IOException {
		return new Page(connection.get());
	}

	public static class Page {

		private final Document document;

		Page(Document document) {
			this.document = document;
		}

		public String r() {
			return document.text();
		}
	}
}
