/*
 * Process-wide static storage for the message, meme and friend list shared between screens. It
 * also holds one lazily created ImageLoader shared by every caller.
 */
package com.gardano.memefacebook.util;

import android.content.Context;

import com.gardano.memefacebook.beans.FacebookBean;
import com.gardano.memefacebook.beans.MemeBean;

import java.util.List;

public class CacheObject {

	public static String message;
	public static MemeBean meme;
	public static List<FacebookBean> friendList;
	private static ImageLoader imageLoader;

	public static ImageLoader imageLoader(Context context) {
		if (imageLoader == null)
			imageLoader = new ImageLoader();
		return imageLoader;
	}

	/**
	 * The ImageLoader instance is kept, and only its bitmap cache is emptied.
	 */
	public static void clearMemory() {
		message = null;
		meme = null;
		friendList = null;
		if (imageLoader != null)
			imageLoader.clearCache();
	}

}
