/*
 * Tests the meme detail opened from the memes grid. It names the tapped meme and loads its image,
 * and its favorite button adds the meme to MemesDataSource or removes it, flipping the button
 * label each time. It finishes when CacheObject holds no meme. Its wall button posts the status
 * and meme to the user's feed only while the saved session is valid.
 */
package com.gardano.memefacebook.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.TestApp;
import com.gardano.memefacebook.database.MemesDataSource;
import com.gardano.memefacebook.util.CacheObject;
import com.facebook.android.Facebook;
import com.facebook.android.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemeDialogActivityTest {

	@Test
	public void showsTheMemeAndFavoriteAddsAndRemovesIt() throws Exception {
		// Position 4 of the first page is Poker Face, the fifth of the six popular memes that
		// MemeSite serves.
		MemeDialogActivity detail = TestApp.openDetail(4);
		assertEquals("Poker Face", ((TextView) detail.findViewById(R.id.memeName)).getText().toString());
		final ImageView image = (ImageView) detail.findViewById(R.id.memeImage);
		// The image loads in the background; idleUntil sleeps 10 ms and idles the main looper, for
		// up to 1000 rounds, until it appears.
		TestApp.idleUntil(() -> image.getDrawable() != null);

		TextView favorite = (TextView) detail.findViewById(R.id.buttonFavorite);
		assertEquals(detail.getString(R.string.txt_context_addfavorite), favorite.getText().toString());
		// A separate data source, opened on the detail's context, reads back what the button
		// stored.
		MemesDataSource saved = new MemesDataSource(detail);
		saved.open();
		favorite.performClick();
		assertEquals(detail.getString(R.string.txt_context_removefavorite), favorite.getText().toString());
		assertEquals("Poker Face", saved.getAllMemes().get(0).getName());
		favorite.performClick();
		assertEquals(detail.getString(R.string.txt_context_addfavorite), favorite.getText().toString());
		assertEquals(0, saved.getAllMemes().size());
	}

	@Test
	public void closesWhenNoMemeIsCached() {
		// With no meme cached, the detail finishes during setup.
		CacheObject.clearMemory();
		assertTrue(Robolectric.buildActivity(MemeDialogActivity.class).setup().get().isFinishing());
	}

	@Test
	public void wallPostsTheStatusAndMemeOnlyWithAValidSession() throws Exception {
		final MemeDialogActivity detail = TestApp.openDetail(4);
		View wall = detail.findViewById(R.id.buttonWall);
		wall.performClick();
		// Without a session, the click only shows a toast with the facebook_status_no text.
		assertEquals(detail.getString(R.string.facebook_status_no), ShadowToast.getTextOfLatestToast());

		TestApp.connect();
		wall.performClick();
		TestApp.idleUntil(() -> detail.getString(R.string.status_sent).equals(ShadowToast.getTextOfLatestToast()));

		SharedPreferences prefs = detail.getSharedPreferences(FacebookDialogActivity.FILENAME, 0);
		String token = prefs.getString(FacebookDialogActivity.ACCESS_TOKEN, null);
		// An expiry of 1000 ms after the epoch lies far in the past, so the next click must find
		// the session invalid.
		prefs.edit().putLong(FacebookDialogActivity.ACCESS_EXPIRES, 1000).commit();
		wall.performClick();
		assertEquals(detail.getString(R.string.facebook_session_novalid), ShadowToast.getTextOfLatestToast());

		Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		facebook.setAccessToken(token);
		JSONArray feed = Util.parseJson(facebook.request("me/feed")).getJSONArray("data");
		// Exactly one post is expected, because the first click had no session and the third had
		// an expired one.
		assertEquals(1, feed.length());
		JSONObject post = feed.getJSONObject(0);
		// Monday is the status that openDetail typed in MainActivity.
		assertEquals("Monday", post.getString("message"));
		assertEquals("Poker Face", post.getString("name"));
		// The picture link points at alltheragefaces.com, built from the lower-case, dashed image
		// path that MemeSite put in the img src.
		assertEquals("http://alltheragefaces.com/images/poker-face.png", post.getString("picture"));
	}

}
