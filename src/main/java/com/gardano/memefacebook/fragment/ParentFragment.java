/*
 * Base for both meme fragments. It enables the options menu and adds three action bar items: one
 * shares a fixed text through a send intent, and two open dialog activities. onOptionsItemSelected
 * dispatches on the private id constants and then still passes the item to the superclass.
 */
package com.gardano.memefacebook.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.gardano.memefacebook.R;
import com.gardano.memefacebook.activities.FacebookDialogActivity;
import com.gardano.memefacebook.activities.MessageDialogActivity;

public class ParentFragment extends SherlockFragment {

	/**
	 * These ids must stay distinct from any subclass menu ids; the favourites fragment declares 3
	 * for refresh.
	 */
	private final static int MENU_SHARE = 0;
	private final static int MENU_FACEBOOK = 1;
	private final static int MENU_EDIT = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Required, or onCreateOptionsMenu is never called for this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		MenuItem menuItemFacebook = menu.add(0, MENU_FACEBOOK, 0,
				getString(R.string.menu_facebook));
		menuItemFacebook.setIcon(R.drawable.ic_menu_facebook);

		// The flags are combined with a bitwise OR: the item shows when there is room, with its
		// title beside the icon.
		menuItemFacebook.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		MenuItem menuItemShare = menu.add(0, MENU_SHARE, 0,
				getString(R.string.menu_share));
		menuItemShare.setIcon(android.R.drawable.ic_menu_share);

		menuItemShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		MenuItem menuItemEdit = menu.add(0, MENU_EDIT, 0,
				getString(R.string.menu_edit));
		menuItemEdit.setIcon(android.R.drawable.ic_menu_edit);

		menuItemEdit.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case MENU_SHARE:
			// An implicit plain-text send; createChooser makes the user pick the target app every
			// time.
			Intent sendIntent = new Intent();

			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.text_share));
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.link_share));

			startActivity(Intent.createChooser(sendIntent,
					getString(R.string.menu_share)));
			break;
		case MENU_FACEBOOK:

			Intent intent = new Intent(getActivity(),
					FacebookDialogActivity.class);
			startActivity(intent);

			break;
		case MENU_EDIT:

			Intent intent2 = new Intent(getActivity(), MessageDialogActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}

		// Returned for every item, handled ones included, so the superclass result decides the
		// return value.
		return super.onOptionsItemSelected(item);
	}

}
