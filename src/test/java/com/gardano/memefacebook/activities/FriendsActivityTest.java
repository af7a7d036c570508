/*
 * Tests the friend picker reached from a meme's detail. Once signed in, the Friend button opens
 * FriendsActivity, which loads names from the Graph API sorted without regard to case, and a
 * filter narrows them, also without regard to case. Picking a friend and confirming returns a
 * result that makes the detail post the meme to that friend's feed. Without a session, the load
 * fails, a toast is shown and the activity closes.
 */
package com.gardano.memefacebook.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.TestApp;
import com.gardano.memefacebook.beans.FacebookBean;
import com.gardano.memefacebook.util.CacheObject;
import com.facebook.android.Facebook;
import com.facebook.android.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {

	@Before
	public void forgetFriends() {
		// CacheObject holds static state that would carry over between tests, so it is cleared
		// before each one.
		CacheObject.clearMemory();
	}

	@Test
	public void postsToTheChosenFriendFromTheSortedAndFilteredList() throws Exception {
		final MemeDialogActivity detail = TestApp.openDetail(0);
		TestApp.connect();
		detail.findViewById(R.id.buttonFriend).performClick();
		Intent pick = shadowOf(detail).getNextStartedActivity();
		final FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, pick).setup().get();
		final ListView list = (ListView) friends.findViewById(R.id.friendList);
		TestApp.idleUntil(() -> list.getCount() > 0);
		// The order shows that case is ignored in sorting: lower-case bob falls between Anna and
		// Carlos, and zoe comes last.
		assertEquals(Arrays.asList("Anna Smith", "bob Jones", "Carlos Ruiz", "zoe Martin"), names(list));

		((EditText) friends.findViewById(R.id.friendFilter)).setText("JO");
		assertEquals(Arrays.asList("bob Jones"), names(list));
		list.performItemClick(null, 0, 0);
		// Confirms the pick through the positive button of the dialog that the item click opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idleUntil(() -> friends.isFinishing());

		// Robolectric does not deliver activity results by itself, so the picker's result code and
		// intent are handed to the detail here.
		shadowOf(detail).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
		TestApp.idleUntil(() -> detail.getString(R.string.status_sent).equals(ShadowToast.getTextOfLatestToast()));
		Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		facebook.setAccessToken("any");
		// Reads friend 100002's feed back through a fresh client; its first post must carry the
		// name of the meme at position 0, Troll Face.
		JSONObject post = Util.parseJson(facebook.request("100002/feed")).getJSONArray("data").getJSONObject(0);
		assertEquals("Troll Face", post.getString("name"));
	}

	@Test
	public void aGraphErrorShowsAToastAndCloses() {
		// No connect call comes before this, so the friend request has no session to use.
		final FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		TestApp.idleUntil(() -> friends.isFinishing());
		assertEquals(friends.getString(R.string.dialog_loading_friends_error), ShadowToast.getTextOfLatestToast());
	}

	private List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((FacebookBean) list.getItemAtPosition(i)).getName());
		}
		return names;
	}

}
