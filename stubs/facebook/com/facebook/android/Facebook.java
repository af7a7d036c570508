/*
 * Stand-in for the Facebook Android SDK, which can't be had here. Sign-in succeeds at once with a new
 * token; the Graph API is a small in-memory graph: me/friends is read from friends.json, a POST to
 * <id>/feed stores the post and answers its id, a GET of <id>/feed lists the posts. Without a valid
 * session every request answers a Graph error object.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	public static final long SESSION_TIME = 60 * 60 * 1000L;

	private static final Map<String, JSONArray> feeds = new HashMap<String, JSONArray>();

	private String accessToken;
	private long accessExpires;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/**
	 * The app id is ignored in this stub, whereas the SDK's constructor throws
	 * IllegalArgumentException for a null id.
	 */
	public Facebook(String appId) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + SESSION_TIME;
		listener.onComplete(new Bundle());
	}

	/**
	 * This stub returns a fixed "true" without a request. The SDK clears cookies, sends an
	 * expire-session request and returns its answer; both then drop the token.
	 */
	public String logout(Context context) {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}

	public String request(String graphPath) throws IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		try {
			if (!isSessionValid()) {
				return error("OAuthException", "An active access token must be used");
			}
			if (graphPath.equals("me/friends")) {
				Scanner scanner = new Scanner(Facebook.class.getResourceAsStream("/friends.json"), "UTF-8");
				try {
					return scanner.useDelimiter("\\A").next();
				} finally {
					scanner.close();
				}
			}
			if (graphPath.endsWith("/feed")) {
				synchronized (feeds) {
					if (!feeds.containsKey(graphPath)) {
						feeds.put(graphPath, new JSONArray());
					}
					JSONArray feed = feeds.get(graphPath);
					if ("POST".equals(httpMethod)) {
						JSONObject post = new JSONObject();
						for (String key : parameters.keySet()) {
							post.put(key, parameters.getString(key));
						}
						post.put("id", graphPath.replace("/feed", "_") + (feed.length() + 1));
						feed.put(post);
						return new JSONObject().put("id", post.getString("id")).toString();
					}
					return new JSONObject().put("data", feed).toString();
				}
			}
			return error("GraphMethodException", "Unsupported request: " + graphPath);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static String error(String type, String message) throws JSONException {
		JSONObject error = new JSONObject().put("type", type).put("message", message);
		return new JSONObject().put("error", error).toString();
	}

}
