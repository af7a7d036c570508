/*
 * Stand-in for the meme site alltheragefaces.com, which can't be had here: a small HTTP server on a
 * loopback port, to be set as the app's HTTP proxy. It serves the memes of memes.txt (most popular
 * first) as list pages, / and /search/<words joined by dashes>, PAGE_SIZE memes a page (?page=n), in the
 * site's markup, and meme.png, one solid square, for each meme's img src.
 */
package alltheragefaces;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemeSite implements HttpHandler {

	public static final int PAGE_SIZE = 6;

	private final List<String> memes;
	private final byte[] memeImage;
	private final HttpServer server;

	public MemeSite() throws IOException {
		memes = Files.readAllLines(Paths.get("stubs/site/memes.txt"), StandardCharsets.UTF_8);
		memeImage = Files.readAllBytes(Paths.get("stubs/site/meme.png"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath().isEmpty() ? "/" : uri.getPath();
		byte[] body;
		if (path.startsWith("/images/")) {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			body = memeImage;
		} else {
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			body = listPage(path, uri.getQuery()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String listPage(String path, String query) {
		List<String> found = new ArrayList<String>();
		String[] words = path.startsWith("/search/") ? path.substring(8).toLowerCase().split("-") : new String[0];
		for (String meme : memes) {
			boolean matches = true;
			for (String word : words) {
				matches &= meme.toLowerCase().contains(word);
			}
			if (matches) {
				found.add(meme);
			}
		}
		Matcher pageParam = Pattern.compile("page=(\\d+)").matcher(query == null ? "" : query);
		int page = pageParam.find() ? Integer.parseInt(pageParam.group(1)) : 1;
		StringBuilder html = new StringBuilder("<html><body>");
		for (String meme : found.subList(Math.min((page - 1) * PAGE_SIZE, found.size()), Math.min(page * PAGE_SIZE, found.size()))) {
			html.append("<div class=\"face-block\"><div class=\"image\"><img src=\"/images/")
					.append(meme.toLowerCase().replace(' ', '-')).append(".png\"></div><div class=\"title\">")
					.append(meme).append("</div></div>");
		}
		html.append("<div class=\"pagination-wrapper\">");
		for (int i = 1; i <= (found.size() + PAGE_SIZE - 1) / PAGE_SIZE; i++) {
			html.append("<a class=\"page-item").append(i == page ? " current" : "").append("\" href=\"").append(path)
					.append("?page=").append(i).append("&amp;sort=popularity\">").append(i).append("</a>");
		}
		return html.append("</div></body></html>").toString();
	}

}
