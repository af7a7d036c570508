/*
 * Feeds MemeBean items into a grid view, showing each meme's name and an image fetched through the
 * shared loader from CacheObject. Both fragments build it with a null list. They later swap data
 * in with setMemeList followed by notifyDataSetChanged, and until then getCount reports zero. Row
 * views are recycled, with a ViewHolder kept in each view's tag so the child lookups run only once
 * per inflated row.
 */
package com.gardano.memefacebook.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.beans.MemeBean;
import com.gardano.memefacebook.util.CacheObject;

import java.util.List;

public class MemeListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, and may be null until setMemeList supplies a list.
	 */
	List<MemeBean> memeList;
	Context context;
	private LayoutInflater mInflater;

	public MemeListAdapter(List<MemeBean> memeList, Context context) {
		super();
		this.memeList = memeList;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return memeList != null ? memeList.size() : 0;
	}

	@Override
	public MemeBean getItem(int position) {
		return memeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so after a list swap the same id can refer to a
		// different meme.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so meme_row is inflated and its two
		// children are cached in a holder stored as the tag. Otherwise the holder is read back,
		// which works only for rows built by this method.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.meme_row, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.memeName);
			holder.image = (ImageView) convertView.findViewById(R.id.memeImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MemeBean actual = memeList.get(position);
		holder.text.setText(actual.getName());

		// Hands the link and this row's ImageView to the loader obtained from CacheObject; no
		// image is set here directly.
		CacheObject.imageLoader(context).DisplayImage(actual.getImageLink(),
				holder.image);

		return convertView;
	}

	/**
	 * Only replaces the reference, so callers must call notifyDataSetChanged afterwards, as both
	 * fragments do.
	 */
	public void setMemeList(List<MemeBean> memeList) {
		this.memeList = memeList;
	}
	
	static class ViewHolder {
		TextView text;
		ImageView image;
	}

}
