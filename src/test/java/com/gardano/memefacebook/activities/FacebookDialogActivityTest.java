/*
 * Checks the Facebook session dialog both ways. Opened from the tabs' menu, it shows the
 * signed-out texts, and its connect button stores a token and a future expiry in the preferences
 * file and then finishes. A fresh dialog built from the same intent shows the signed-in texts, and
 * the same button then signs out and clears the token.
 */
package com.gardano.memefacebook.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.TestApp;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookDialogActivityTest {

	/**
	 * Item id of the Facebook entry in FragmentTabsPager's options menu, which must match the id
	 * the menu gives it.
	 */
	private static final int MENU_FACEBOOK = 1;

	@Test
	public void loginStoresTheSessionAndLogoutClearsIt() throws IOException {
		TestApp.useSite();
		FragmentTabsPager tabs = TestApp.openTabs("Monday");
		shadowOf(tabs).clickMenuItem(MENU_FACEBOOK);
		Intent open = shadowOf(tabs).getNextStartedActivity();

		FacebookDialogActivity dialog = Robolectric.buildActivity(FacebookDialogActivity.class, open).setup().get();
		assertEquals(dialog.getString(R.string.facebook_status_no), text(dialog, R.id.textFacebookStatus));
		assertEquals(dialog.getString(R.string.facebook_button_login), text(dialog, R.id.buttonConnect));
		dialog.findViewById(R.id.buttonConnect).performClick();
		// Sign-in finishes at once on the click, unlike the sign-out below, which has to be waited
		// for.
		assertTrue(dialog.isFinishing());
		SharedPreferences prefs = dialog.getSharedPreferences(FacebookDialogActivity.FILENAME, 0);
		assertTrue(prefs.getString(FacebookDialogActivity.ACCESS_TOKEN, null) != null);
		// The expiry is compared with the wall clock, so it must be stored as an absolute time in
		// milliseconds, not as a duration.
		assertTrue(prefs.getLong(FacebookDialogActivity.ACCESS_EXPIRES, 0) > System.currentTimeMillis());

		// A new activity is built so that its onCreate reads the session that was just saved.
		final FacebookDialogActivity again = Robolectric.buildActivity(FacebookDialogActivity.class, open).setup().get();
		assertEquals(dialog.getString(R.string.facebook_status_yes), text(again, R.id.textFacebookStatus));
		assertEquals(dialog.getString(R.string.facebook_button_logout), text(again, R.id.buttonConnect));
		again.findViewById(R.id.buttonConnect).performClick();
		// Sign-out finishes only after work that needs the main looper, so the test polls with
		// idleUntil.
		TestApp.idleUntil(() -> again.isFinishing());
		assertNull(prefs.getString(FacebookDialogActivity.ACCESS_TOKEN, null));
	}

	private String text(FacebookDialogActivity dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

}
