/*
 * Lists the user's Facebook friends so one can be chosen for a post, returning the chosen id to
 * the caller as the "friendId" extra with RESULT_OK. onResume either reuses CacheObject.friendList
 * or starts FriendsTask. That task requests me/friends on a background thread, builds name-sorted
 * FacebookBean objects into the shared cache, and hands them to the adapter. The filter box swaps
 * the adapter's list for CodeUtils.getFilterFriendList results on each change, and pressing back
 * clears the cache so the next visit fetches again.
 */
package com.gardano.memefacebook.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.adapters.FriendListAdapter;
import com.gardano.memefacebook.beans.FacebookBean;
import com.gardano.memefacebook.util.CacheObject;
import com.gardano.memefacebook.util.CodeUtils;
import com.gardano.memefacebook.util.FriendNameComparator;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsActivity extends ParentActivity {

	ListView friendList;
	FriendListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.friend_list);
		friendList = (ListView) findViewById(R.id.friendList);
		adapter = new FriendListAdapter(this);
		friendList.setAdapter(adapter);
		friendList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(FriendsActivity.this);
				// pos indexes the adapter's current, possibly filtered, list, so the friend
				// matches the row that was tapped.
				final FacebookBean friend = FriendsActivity.this.adapter.getFriendList().get(pos);
				builder.setMessage(getString(R.string.dialog_send_to) + " : " + friend.getName());
				builder.setPositiveButton(getString(R.string.status_send), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// MemeActivity and MemeDialogActivity read "friendId" in onActivityResult
						// under request code 2.
						Intent returnIntent = new Intent();
						returnIntent.putExtra("friendId", friend.getId());
						FriendsActivity.this.setIntent(returnIntent);
						FriendsActivity.this.setResult(RESULT_OK, returnIntent);
						FriendsActivity.this.finish();
					}
				});
				builder.setNegativeButton(getString(R.string.status_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		EditText friendFilter = (EditText) findViewById(R.id.friendFilter);
		friendFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change rebuilds the shown list from the whole current text, not from the
				// previous filtered list.
				adapter.setFriendList(CodeUtils.getFilterFriendList(s.toString()));
				adapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onResume() {
		// An empty cached list counts as no list, so a result with zero friends triggers a new
		// fetch on every resume.
		if (CacheObject.friendList == null || CacheObject.friendList.size() == 0) {
			new FriendsTask().execute();
		} else {
			adapter.setFriendList(CacheObject.friendList);
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	private class FriendsTask extends AsyncTask<Void, Void, Boolean> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(FriendsActivity.this, null, FriendsActivity.this
					.getString(R.string.dialog_loading_friends));
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// Becomes true once the response parses to a non-null object; any exception,
			// FacebookError included, is only logged, and the current value is returned.
			boolean valid = false;
			try {
				String response = FriendsActivity.this.facebook.request("me/friends");
				JSONObject j = Util.parseJson(response);
				if (j != null) {
					valid = true;
					JSONArray data = j.getJSONArray("data");
					// Replaced, not appended to, on each successful parse, so stale friends never
					// mix with new ones.
					CacheObject.friendList = new ArrayList<FacebookBean>();
					for (int i = 0; i < data.length(); i++) {
						j = data.getJSONObject(i);
						FacebookBean friend = new FacebookBean();
						friend.setId(j.getString("id"));
						friend.setName(j.getString("name"));
						CacheObject.friendList.add(friend);
					}
					// Sorted here once, on the background thread, before the UI or the filter sees
					// the list.
					Collections.sort(CacheObject.friendList, new FriendNameComparator());
				}
			} catch (FacebookError e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return valid;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Dismissed before branching, so the progress dialog closes on both success and
			// failure.
			dialog.dismiss();
			if (result) {
				FriendsActivity.this.adapter.setFriendList(CacheObject.friendList);
				FriendsActivity.this.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(FriendsActivity.this, FriendsActivity.this.getString(R.string.dialog_loading_friends_error),
						Toast.LENGTH_SHORT).show();
				// No result is set before closing, so the caller gets RESULT_CANCELED and posts
				// nothing.
				FriendsActivity.this.finish();
			}
			super.onPostExecute(result);
		}

	}
	
	@Override
	public void onBackPressed(){
		// Clearing the cache only on back forces a fresh fetch next time; choosing a friend
		// finishes without clearing it.
		CacheObject.friendList = null;
		super.onBackPressed();
	}

}
