/*
 * Shows saved favourite memes in a grid, reading them from the local database on a background
 * task. The data source is opened in onCreate, before the view is built, and closed in onDestroy.
 * loadFavorites runs when the view is created, on the refresh button, and when the detail activity
 * returns RESULT_OK for request code 0. Each run replaces the adapter's list and hides the
 * spinner. A tapped meme is put in the static CacheObject.meme before MemeDialogActivity starts,
 * since no intent extra carries it.
 */
package com.gardano.memefacebook.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.activities.MemeDialogActivity;
import com.gardano.memefacebook.adapters.MemeListAdapter;
import com.gardano.memefacebook.beans.MemeBean;
import com.gardano.memefacebook.database.MemesDataSource;
import com.gardano.memefacebook.util.CacheObject;

import java.util.List;

public class MemeFavoriteFragment extends ParentFragment {

	private final static int MENU_REFRESH = 3;

	MemeListAdapter adapter;
	ProgressBar progressBarLoading;
	int mNum;
	MemesDataSource dataSource;

	public static MemeFavoriteFragment newInstance(int num) {
		return new MemeFavoriteFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Opened before super.onCreate and before onCreateView, so the first loadFavorites finds
		// the database ready.
		dataSource = new MemesDataSource(getActivity());
		dataSource.open();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		dataSource.close();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.meme_favorite_fragment, container,
				false);

		final GridView gridview = (GridView) v.findViewById(R.id.gridview);
		progressBarLoading = (ProgressBar) v
				.findViewById(R.id.progressBarLoading);

		// Starts with a null list, so the count is zero and emptyView shows until the task
		// delivers rows.
		adapter = new MemeListAdapter(null, getActivity());

		gridview.setEmptyView(v.findViewById(R.id.emptyView));
		gridview.setAdapter(adapter);

		progressBarLoading.setIndeterminate(true);
		progressBarLoading.setVisibility(View.VISIBLE);

		v.findViewById(R.id.buttonRefresh).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						loadFavorites();
					}
				});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CacheObject.meme = (MemeBean) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						MemeDialogActivity.class);
				// Started for a result so that a RESULT_OK return with request code 0 reloads the
				// list.
				startActivityForResult(intent, 0);
			}
		});

		loadFavorites();

		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {
				loadFavorites();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void loadFavorites() {
		new LoadMemesFavorite().execute();
	}

	private class LoadMemesFavorite extends
			AsyncTask<Void, Void, List<MemeBean>> {

		@Override
		protected void onPreExecute() {
			if (progressBarLoading != null) {
				progressBarLoading.setIndeterminate(true);
				progressBarLoading.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}

		@Override
		protected List<MemeBean> doInBackground(Void... params) {

			// Runs off the UI thread, using the data source opened in onCreate.
			return dataSource.getAllMemes();

		}

		@Override
		protected void onPostExecute(List<MemeBean> result) {

			// Back on the UI thread: the list is swapped first and then the grid is notified so it
			// redraws.
			adapter.setMemeList(result);
			adapter.notifyDataSetChanged();

			progressBarLoading.setVisibility(View.INVISIBLE);
			super.onPostExecute(result);
		}
	}

}
