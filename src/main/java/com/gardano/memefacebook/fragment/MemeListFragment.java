/*
 * Browses memes scraped from the website in a grid, with a search box and a row of page links.
 * Every load goes through LoadMemes, which fetches and parses a URL in the background with
 * ServerRequest. It then fills the adapter and the HorizontalLinearLayout of pages. The first load
 * starts in onCreate, before onCreateView has built the views, so it relies on the views existing
 * by the time onPostExecute runs. A search, an empty search and a page tap each start a new task,
 * and tapping a meme stores it in CacheObject.meme and opens MemeDialogActivity.
 */
package com.gardano.memefacebook.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.activities.MemeDialogActivity;
import com.gardano.memefacebook.adapters.MemeListAdapter;
import com.gardano.memefacebook.beans.MemeBean;
import com.gardano.memefacebook.beans.MemePage;
import com.gardano.memefacebook.beans.MemeResult;
import com.gardano.memefacebook.connection.ServerRequest;
import com.gardano.memefacebook.util.CacheObject;
import com.gardano.memefacebook.util.HorizontalLinearLayout;

public class MemeListFragment extends ParentFragment implements
		HorizontalLinearLayout.HorizontalLinearClickListener {

	MemeListAdapter adapter;
	ProgressBar progressBarLoading;
	int mNum;
	HorizontalLinearLayout pageLinear;

	public static MemeListFragment newInstance(int num) {
		return new MemeListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts fetching the popularity-sorted front page before the view exists;
		// progressBarLoading is still null at that point, hence the null check in onPreExecute.
		new LoadMemes().execute("http://alltheragefaces.com?sort=popularity");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.meme_list_fragment, container, false);

		pageLinear = (HorizontalLinearLayout) v.findViewById(R.id.pages);
		pageLinear.setListener(this);

		final GridView gridview = (GridView) v.findViewById(R.id.gridview);
		progressBarLoading = (ProgressBar) v
				.findViewById(R.id.progressBarLoading);

		v.findViewById(R.id.buttonGo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						
						String search = ((EditText)v.findViewById(R.id.textSearch)).getText().toString();
						// An empty box reloads the default popularity-sorted listing.
						if(search.length() == 0){
							new LoadMemes()
						.execute("http://alltheragefaces.com?sort=popularity");
						}else{
							// Spaces become hyphens before encoding, so "happy face" is requested
							// as the path segment "happy-face".
							search = search.replaceAll(" ", "-");
							new LoadMemes().execute(String.format("http://alltheragefaces.com/search/%s?sort=popularity", Uri.encode(search)));
						}
						
						
					}
				});

		// Starts with a null list, so the count is zero until the first task finishes.
		adapter = new MemeListAdapter(null, getActivity());

		gridview.setAdapter(adapter);

		progressBarLoading.setIndeterminate(true);
		progressBarLoading.setVisibility(View.VISIBLE);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CacheObject.meme = (MemeBean) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						MemeDialogActivity.class);
				// Started without a result, unlike the favourites grid, so nothing reloads on
				// return.
				startActivity(intent);
			}
		});

		return v;
	}

	private class LoadMemes extends AsyncTask<String, Void, MemeResult> {

		@Override
		protected void onPreExecute() {
			if (progressBarLoading != null) {
				progressBarLoading.setIndeterminate(true);
				progressBarLoading.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}

		@Override
		protected MemeResult doInBackground(String... params) {
			// Only params[0] is used, and getMemeList never throws, so a failed fetch still yields
			// a result object.
			return ServerRequest.getMemeList(params[0]);
		}

		@Override
		protected void onPostExecute(MemeResult result) {

			// A failed fetch can hand over a null memes list, which the adapter counts as empty.
			adapter.setMemeList(result.getMemes());
			adapter.notifyDataSetChanged();

			pageLinear.setPages(result.getPages());

			progressBarLoading.setVisibility(View.INVISIBLE);
			super.onPostExecute(result);
		}
	}

	@Override
	public void pageClicked(MemePage page) {
		// Page links were made absolute during parsing, so they are loaded as they are.
		new LoadMemes().execute(page.getLink());
	}

}
