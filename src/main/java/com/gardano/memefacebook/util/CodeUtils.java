/*
 * Helpers over the cached friend list and the Graph API. Filtering reads CacheObject.friendList.
 * Posting runs the feed request on a background thread and reports the outcome with a toast on the
 * UI thread.
 */
package com.gardano.memefacebook.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.beans.FacebookBean;
import com.facebook.android.Facebook;
import com.facebook.android.Util;

import java.util.ArrayList;
import java.util.List;

public class CodeUtils {

	// friends of the cached list whose name holds the text, case ignored
	public static List<FacebookBean> getFilterFriendList(String filter) {
		// A fresh list is always returned, and it is empty when nothing is cached. An empty filter
		// matches every friend, because any name contains "".
		List<FacebookBean> list = new ArrayList<FacebookBean>();
		if (CacheObject.friendList != null) {
			for (FacebookBean friend : CacheObject.friendList) {
				if (friend.getName().toLowerCase().contains(filter.toLowerCase())) {
					list.add(friend);
				}
			}
		}
		return list;
	}

	// post the status and the meme to your wall (friendId null) or to a friend's wall
	public static void postMemeStatusToWall(final Facebook facebook, final String message, final String name,
			final String imageLink, final Activity activity, final String friendId) {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				// The three Graph feed fields are message, name and picture, and the picture takes
				// the meme's image link.
				Bundle parameters = new Bundle();
				parameters.putString("message", message);
				parameters.putString("name", name);
				parameters.putString("picture", imageLink);
				try {
					// A null friendId posts to "me/feed". Otherwise, for an id of 42, the path is
					// "42/feed".
					String response = facebook.request((friendId == null ? "me" : friendId) + "/feed", parameters, "POST");
					// Parsing the answer turns a Graph error object into an exception, so only a
					// clean answer counts as sent.
					Util.parseJson(response);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean sent) {
				// Runs on the UI thread, so the toast can use the activity directly.
				Toast.makeText(activity, activity.getString(sent ? R.string.status_sent : R.string.status_error),
						Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}

}
