/*
 * Dialog-style screen that shows whether a Facebook session is stored and switches it on or off.
 * onCreate reads the token and expiry from the private preferences file and loads them into the
 * static Facebook instance. clickConnect then either clears those preferences and logs out on a
 * worker thread, or runs the authorize flow and writes the new token and expiry back.
 * MemeDialogActivity reads the same file name and key strings when publishing, so changing them
 * here breaks its session lookup.
 */
package com.gardano.memefacebook.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gardano.memefacebook.R;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FacebookDialogActivity extends Activity {

	public static final String ACCESS_TOKEN = "access_token";
	public static final String ACCESS_EXPIRES = "access_expires";
	public static final String FILENAME = "AndroidSSO_data_memeFacebook";

	/**
	 * Static, so the session object outlives single instances of this activity; it is created only
	 * when still null in onCreate.
	 */
	static Facebook facebook;
	SharedPreferences pref;
	protected SharedPreferences mPrefs;
	/**
	 * Set only in onCreate from the stored token; clickConnect reads it to choose between logout
	 * and login.
	 */
	boolean logged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.facebook_dialog);
		TextView status = (TextView) this.findViewById(R.id.textFacebookStatus);
		Button connect = (Button) this.findViewById(R.id.buttonConnect);

		// facebook app data
		mPrefs = getSharedPreferences(FILENAME, MODE_PRIVATE);
		String access_token = mPrefs.getString(ACCESS_TOKEN, null);
		long expires = mPrefs.getLong(ACCESS_EXPIRES, 0);

		// init the shared static facebook instance
		if (facebook == null) {
			facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		}
		// A stored token alone counts as logged in; its expiry is not checked here.
		if (access_token != null) {
			status.setText(getString(R.string.facebook_status_yes));
			connect.setText(getString(R.string.facebook_button_logout));
			logged = true;
			facebook.setAccessToken(access_token);
		} else {
			status.setText(getString(R.string.facebook_status_no));
			connect.setText(getString(R.string.facebook_button_login));
		}

		// Zero is getLong's default for a missing key, so an expiry is applied only when one was
		// saved.
		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}
		
		// Applied after the content is set so the dialog spans the screen width instead of
		// shrinking to its content.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void clickConnect(View v) {
		if (logged) {
			// Preferences are cleared before the logout call, so a logout that throws still leaves
			// no stored token; finish runs from this worker thread once the call returns or fails.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// logout !
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.clear();
					editor.commit();
					if (facebook != null) {
						try {
							facebook.logout(FacebookDialogActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						finish();
					}
				}
			}).start();
		} else {
			// login
			facebook.authorize(this,
					new String[] { "user_photos,publish_stream,manage_pages,manage_friendlists" },
					new Facebook.DialogListener() {
						@Override
						public void onComplete(Bundle values) {
							// save authorization status
							SharedPreferences.Editor editor = mPrefs.edit();
							// Saved under the same keys onCreate reads, so reopening this screen
							// shows the logged-in state and button.
							editor.putString(ACCESS_TOKEN, facebook.getAccessToken());
							editor.putLong(ACCESS_EXPIRES, facebook.getAccessExpires());
							editor.commit();
							// close
							finish();
						}

						@Override
						public void onFacebookError(FacebookError error) {
							// error log
							showMessage(error.getMessage());
						}

						@Override
						public void onError(DialogError e) {
							// error log
							showMessage(e.getMessage());
						}

						@Override
						public void onCancel() {
						}
					});
		}
	}

	// show message on Toast
	public void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

}
