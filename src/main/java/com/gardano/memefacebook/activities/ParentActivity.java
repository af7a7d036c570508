/*
 * Base activity that, on creation, rebuilds a Facebook client from the access token and expiry
 * saved in FacebookDialogActivity's private preferences file, so subclasses can post through
 * postToFacebook without signing in again.
 */
package com.gardano.memefacebook.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.gardano.memefacebook.util.CodeUtils;
import com.facebook.android.Facebook;

public class ParentActivity extends Activity {

	protected Facebook facebook;
	protected SharedPreferences mPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// restore the facebook session
		mPrefs = getSharedPreferences(FacebookDialogActivity.FILENAME, MODE_PRIVATE);
		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		// When no token was saved, null is passed through as the token.
		facebook.setAccessToken(mPrefs.getString(FacebookDialogActivity.ACCESS_TOKEN, null));
		long expires = mPrefs.getLong(FacebookDialogActivity.ACCESS_EXPIRES, 0);
		// An expiry of 0 means none was stored, so the client's own default is left in place.
		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}
	}

	public void postToFacebook(String message, String link, String friendId) {
		CodeUtils.postMemeStatusToWall(facebook, message, null, link, this, friendId);
	}

}
