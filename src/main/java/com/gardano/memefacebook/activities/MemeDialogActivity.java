/*
 * Dialog for one meme taken from CacheObject.meme. It shows the meme's name and image and lets the
 * user toggle it as a favorite in the MemesDataSource database or publish it. Publishing rebuilds
 * the static Facebook session from the token and expiry FacebookDialogActivity saved, and stops
 * with a message when none is stored or the session is not valid. It then posts
 * CacheObject.message with the meme, either directly or after FriendsActivity returns a friend id.
 * The data source is opened in onCreate and onResume and closed in onPause.
 */
package com.gardano.memefacebook.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.beans.MemeBean;
import com.gardano.memefacebook.database.MemesDataSource;
import com.gardano.memefacebook.util.CacheObject;
import com.gardano.memefacebook.util.CodeUtils;
import com.facebook.android.Facebook;

public class MemeDialogActivity extends Activity {

	static Facebook facebook;
	MemeBean meme;
	SharedPreferences pref;
	protected SharedPreferences mPrefs;
	MemesDataSource dataSource;
	/**
	 * Mirrors whether the meme is stored in the database; set in onCreate and flipped after each
	 * toggle.
	 */
	boolean isFavorite = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.meme_dialog);
		meme = CacheObject.meme;

		dataSource = new MemesDataSource(this);
		dataSource.open();
		// With no cached meme there is nothing to show, so the activity closes at once.
		if (meme == null) {
			finish();
			return;
		} else {
			TextView memeName = (TextView) findViewById(R.id.memeName);
			memeName.setText(meme.getName());
			ImageView image = (ImageView) findViewById(R.id.memeImage);
			CacheObject.imageLoader(this).DisplayImage(meme.getImageLink(), image);
			// The button label follows the stored state, reading remove when the meme is already a
			// favorite and add otherwise.
			if (dataSource.existMeme(meme)) {
				isFavorite = true;
				TextView txt = (TextView) findViewById(R.id.buttonFavorite);
				txt.setText(getString(R.string.txt_context_removefavorite));
			} else {
				isFavorite = false;
				TextView txt = (TextView) findViewById(R.id.buttonFavorite);
				txt.setText(getString(R.string.txt_context_addfavorite));
			}
			this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	protected void onResume() {
		dataSource.open();
		super.onResume();
	}

	@Override
	protected void onPause() {
		dataSource.close();
		super.onPause();
	}

	public void clickFavorite(View v) {
		if (isFavorite) {
			dataSource.deleteMeme(meme);
			TextView txt = (TextView) findViewById(R.id.buttonFavorite);
			txt.setText(getString(R.string.txt_context_addfavorite));
		} else {
			dataSource.createMeme(meme);
			TextView txt = (TextView) findViewById(R.id.buttonFavorite);
			txt.setText(getString(R.string.txt_context_removefavorite));
		}
		isFavorite = !isFavorite;
		// RESULT_OK after any toggle tells the caller that favorites may have changed.
		setResult(RESULT_OK);
	}

	public void clickPublish(View v) {
		int id = v.getId();
		// Same file and keys FacebookDialogActivity writes, so logging in there is what enables
		// publishing here.
		mPrefs = getSharedPreferences("AndroidSSO_data_memeFacebook", MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if (access_token == null) {
			showMessage(getString(R.string.facebook_status_no));
			return;
		} else {
			// init the shared static facebook instance
			if (facebook == null) {
				facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
			}
			facebook.setAccessToken(access_token);

			// 0 means no expiry was saved; the instance then keeps whatever expiry it already had.
			if (expires != 0) {
				facebook.setAccessExpires(expires);
			}

			// A stored but expired token is caught here and reported, rather than attempting the
			// post.
			if (!facebook.isSessionValid()) {
				showMessage(getString(R.string.facebook_session_novalid));
				return;
			} else {
				if (id == R.id.buttonWall) {
					// Passing null here, and the friend id in onActivityResult, is the only
					// difference between the two posts.
					CodeUtils.postMemeStatusToWall(facebook, CacheObject.message, meme.getName(), meme.getImageLink(), this, null);
				} else if (id == R.id.buttonFriend) {
					Intent intent = new Intent(this, FriendsActivity.class);
					// Request code 2 is checked in onActivityResult, which reuses the session set
					// up above.
					this.startActivityForResult(intent, 2);
				}
			}
		}
	}

	// show message on Toast
	public void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// A cancelled friend choice posts nothing.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			String friendId = data.getStringExtra("friendId");
			CodeUtils.postMemeStatusToWall(facebook, CacheObject.message, meme.getName(), meme.getImageLink(), this, friendId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
