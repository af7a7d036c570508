/*
 * List of memes whose rows open a context menu offering to post the meme to the user's own wall or
 * to a friend's. The message comes either from a plain-text share, of which only the third line is
 * kept, or from the "extraMessage" intent extra. Both menu actions first check the inherited
 * Facebook session, running authorize and saving token and expiry to mPrefs when it is not valid.
 * The own-wall action then calls postToFacebook directly. The friend action starts FriendsActivity
 * for a result and posts in onActivityResult with the returned friend id.
 */
package com.gardano.memefacebook.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.adapters.MemeListAdapter;
import com.gardano.memefacebook.beans.FacebookImageBean;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class MemeActivity extends ParentActivity {

	ListView memeList;
	MemeListAdapter adapter;
	private String message;
	/**
	 * Kept in a field because the friend post happens later, in onActivityResult, when the menu
	 * item's info is no longer available.
	 */
	private String memeLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meme_list);
		memeList = (ListView) findViewById(R.id.memeList);
		memeList.setAdapter(adapter);

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		if (Intent.ACTION_SEND.equals(action) && type != null && "text/plain".equals(type)) {
			message = intent.getStringExtra(Intent.EXTRA_TEXT);
			// Example: "a\nb\nc" splits into three parts, so message becomes "c"; text with two or
			// fewer lines is kept whole.
			if (message != null && message.split("\\n").length > 2) {
				message = message.split("\\n")[2];
			}
		} else {
			message = getIntent().getStringExtra("extraMessage");
		}
		System.out.println("message: " + message);
		memeList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
				// A plain tap opens the same context menu a long press would, made possible by
				// registerForContextMenu below.
				MemeActivity.this.openContextMenu(view);
			}
		});

		registerForContextMenu(memeList);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		// menuInfo is an AdapterContextMenuInfo when the menu comes from the list; any other type
		// is logged and no items are added.
		AdapterContextMenuInfo info;
		try {
			info = (AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			e.printStackTrace();
			return;
		}
		FacebookImageBean meme = (FacebookImageBean) memeList.getAdapter().getItem(info.position);
		menu.setHeaderTitle(meme.getName());
		// String resource ids double as item ids, and onContextItemSelected compares against them.
		menu.add(0, R.string.txt_context_yourstatus, 0, R.string.txt_context_yourstatus);
		menu.add(0, R.string.txt_context_friendstatus, 1, R.string.txt_context_friendstatus);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int menuItemId = item.getItemId();
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		FacebookImageBean meme = (FacebookImageBean) memeList.getAdapter().getItem(info.position);
		// Recorded before either branch so the authorize callback or the friend result posts the
		// link chosen here.
		memeLink = meme.getLink();
		if (menuItemId == R.string.txt_context_yourstatus) {
			if (!facebook.isSessionValid()) {
				facebook.authorize(MemeActivity.this, new String[] { "user_photos,publish_stream,manage_pages,manage_friendlists" },
						new Facebook.DialogListener() {
							@Override
							public void onComplete(Bundle values) {
								// save authorization status
								SharedPreferences.Editor editor = MemeActivity.this.mPrefs.edit();
								// Token and expiry are stored under access_token and
								// access_expires before posting, so the session can be restored
								// later.
								editor.putString("access_token", MemeActivity.this.facebook.getAccessToken());
								editor.putLong("access_expires", MemeActivity.this.facebook.getAccessExpires());
								editor.commit();
								postToFacebook(message, memeLink, null);
							}

							@Override
							public void onFacebookError(FacebookError error) {
								Toast.makeText(MemeActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onError(DialogError e) {
								Toast.makeText(MemeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancel() {
							}
						});
			} else {
				// meme.getLink() is the same value just stored in memeLink.
				postToFacebook(message, meme.getLink(), null);
			}
		} else if (menuItemId == R.string.txt_context_friendstatus) {
			if (!facebook.isSessionValid()) {
				facebook.authorize(MemeActivity.this, new String[] { "user_photos,publish_stream,manage_pages,manage_friendlists" },
						new Facebook.DialogListener() {
							@Override
							public void onComplete(Bundle values) {
								// save authorization status
								SharedPreferences.Editor editor = MemeActivity.this.mPrefs.edit();
								editor.putString("access_token", MemeActivity.this.facebook.getAccessToken());
								editor.putLong("access_expires", MemeActivity.this.facebook.getAccessExpires());
								editor.commit();
								loadFriendsActivity();
							}

							@Override
							public void onFacebookError(FacebookError error) {
								Toast.makeText(MemeActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onError(DialogError e) {
								Toast.makeText(MemeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancel() {
							}
						});
			} else {
				loadFriendsActivity();
			}
		}
		// Returning false lets normal context menu processing continue after this handler.
		return false;
	}

	private void loadFriendsActivity() {
		Intent intent = new Intent(this, FriendsActivity.class);
		// Request code 2 is the one onActivityResult checks.
		this.startActivityForResult(intent, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// RESULT_CANCELED from FriendsActivity, after back or a failed load, posts nothing.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			String friendId = data.getStringExtra("friendId");
			postToFacebook(message, memeLink, friendId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
