/*
 * Downloads an HTML page with an HTTP POST and scrapes it with jsoup into a MemeResult of memes
 * and page links. getMemeList is the entry point. httpRequest fetches the body through one lazily
 * created client shared by all callers, convertStreamToString turns it into text, and the parsed
 * document is searched by CSS class names. Failures are caught and printed, never thrown, so
 * callers always get a MemeResult. Its lists stay null if the fetch or parse fails before they are
 * set.
 */
package com.gardano.memefacebook.connection;

import com.gardano.memefacebook.beans.MemeBean;
import com.gardano.memefacebook.beans.MemePage;
import com.gardano.memefacebook.beans.MemeResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ServerRequest {

	private final static boolean DEBUG = false;
	/**
	 * Static, so one client and its cookie store are reused across every request.
	 */
	public static DefaultHttpClient httpclient;

	/**
	 * Creates the client on the first call and returns the same instance afterwards.
	 */
	private static DefaultHttpClient getHttpClient() {
		if (httpclient == null)
			httpclient = new DefaultHttpClient();
		return httpclient;
	}

	public static MemeResult getMemeList(String link) {

		MemeResult memeResult = new MemeResult();

		try {

			// No form pairs are passed, so the POST goes out with no body.
			Document doc = Jsoup.parse(httpRequest(link, null, getHttpClient()));

			List<MemeBean> memeBeanList = new ArrayList<MemeBean>();
			// Each element with class face-block is one meme card; a card with no img or no title
			// still yields a bean with that field left unset.
			Elements elements = doc.getElementsByClass("face-block");
			for (Element element : elements) {
				MemeBean bean = new MemeBean();

				try {

					// If a card has no image-class element, pre is null and the next line throws;
					// the catch below then drops only that card.
					Element pre = element.getElementsByClass("image").first();
					Element image = pre.getElementsByTag("img").first();
					if (image != null) {
						// src is a site-relative path, so the fixed site host is prepended to form
						// an absolute link.
						bean.setImageLink("http://alltheragefaces.com"
								+ image.attr("src"));
					}

					Element title = element.getElementsByClass("title").first();
					if (title != null) {
						bean.setName(title.text());
					}

					memeBeanList.add(bean);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			List<MemePage> pageList = new ArrayList<MemePage>();
			// Page links come from anchors inside the first pagination-wrapper; a page without one
			// leaves pageList empty, not null.
			Element pageElement = doc.getElementsByClass("pagination-wrapper")
					.first();
			if (pageElement != null) {
				Elements pages = pageElement.getElementsByTag("a");
				for (Element element : pages) {
					MemePage page = new MemePage();
					try {
						
						page.setLink("http://alltheragefaces.com" + element.attr("href"));
						page.setPage(element.text());
						// Only an anchor whose class attribute is exactly "page-item current",
						// ignoring case, is marked current; extra or reordered classes would not
						// match.
						if(element.attr("class").equalsIgnoreCase("page-item current"))
							page.setCurrent(true);
						
						pageList.add(page);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			memeResult.setMemes(memeBeanList);
			memeResult.setPages(pageList);

			return memeResult;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only after an exception, so the memes and pages lists may still be null here.
		return memeResult;
	}

	private static String httpRequest(String url,
			List<NameValuePair> namePairs, DefaultHttpClient httpClient)
			throws UnsupportedEncodingException, IOException,
			ClientProtocolException {
		HttpPost httpost = new HttpPost(url);

		httpClient.getCookieStore().getCookies();

		if (namePairs != null) {
			httpost.setEntity(new UrlEncodedFormEntity(namePairs, "UTF-8"));
		}

		// execute blocks the calling thread; the fragments call getMemeList from an AsyncTask's
		// background method.
		HttpResponse response = httpClient.execute(httpost);

		HttpEntity entity = response.getEntity();
		String stringResponse = convertStreamToString(entity.getContent());

		if (entity != null) {
			// consumeContent releases the connection so the shared client can send its next
			// request.
			entity.consumeContent();
		}

		return stringResponse;
	}

	public static String convertStreamToString(InputStream inputStream)
			throws IOException {
		// set the BufferedReader encoding here
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream, "UTF-8"));
		StringBuilder total = new StringBuilder();
		String line;
		// readLine strips line terminators and the lines are appended without them, so the result
		// has no newlines; this suits HTML parsing but loses line breaks inside text.
		while ((line = reader.readLine()) != null) {
			total.append(line);
		}
		return total.toString();
	}
}
