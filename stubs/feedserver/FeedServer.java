// Stand-in for the feed servers the app fetches from (TfL's TrackerNet and weekend feeds, and
// the status relay), which can't be reached here. A plain HTTP server on 127.0.0.1: each GET,
// sent in proxy form (the request line carries the full URL), is answered with the file filed
// under the URL's host, path and query in a folder of feed files, and anything else with 404.
// useAsProxy() points the JVM's standard http.proxyHost/http.proxyPort at it, so the app's fixed
// URLs reach it unchanged.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class FeedServer {

	private final File mFolder;
	private final HttpServer mServer;

	public FeedServer(File folder) throws IOException {
		mFolder = folder;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", this::answer);
		mServer.start();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
	}

	public void stop() {
		mServer.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
		File file = new File(mFolder, uri.getHost() + uri.getRawPath() + query);
		byte[] body = new byte[0];
		int code = 404;
		if (exchange.getRequestMethod().equals("GET") && file.isFile()) {
			body = Files.readAllBytes(file.toPath());
			code = 200;
		}
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
