/*
 * Lists friends' names in single-line rows from a list handed in by setFriendList.
 */
package com.gardano.memefacebook.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardano.memefacebook.beans.FacebookBean;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

	List<FacebookBean> friendList;
	private LayoutInflater mInflater;

	public FriendListAdapter(Context context) {
		super();
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A missing list counts as empty, so the adapter can be attached before any friends are
		// set.
		return friendList != null ? friendList.size() : 0;
	}

	@Override
	public FacebookBean getItem(int position) {
		return friendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflated root of simple_list_item_1 is a TextView, which the cast below relies
			// on. A recycled row is reused as is.
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView).setText(friendList.get(position).getName());
		return convertView;
	}

	public List<FacebookBean> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<FacebookBean> friendList) {
		// The list is kept by reference, and the adapter does not notify its view, so the caller
		// must refresh it.
		this.friendList = friendList;
	}

}
