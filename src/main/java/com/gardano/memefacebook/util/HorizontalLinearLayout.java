/*
 * A horizontal strip of clickable text labels, one per page. Each label reports its own MemePage
 * to the single listener.
 */
package com.gardano.memefacebook.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardano.memefacebook.beans.MemePage;

import java.util.List;

public class HorizontalLinearLayout extends LinearLayout {

	public interface HorizontalLinearClickListener {
		void pageClicked(MemePage page);
	}

	HorizontalLinearClickListener listener;

	public HorizontalLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setListener(HorizontalLinearClickListener listener) {
		this.listener = listener;
	}

	public void setPages(List<MemePage> pages) {
		// Old labels are dropped first, so each call replaces the strip rather than appending. A
		// null list leaves the strip empty.
		removeAllViews();
		if (pages == null) {
			return;
		}
		for (final MemePage page : pages) {
			TextView text = new TextView(getContext());
			text.setText(page.getPage());
			text.setPadding(10, 10, 10, 10);
			if (page.isCurrent()) {
				// The current page is marked only by a bold typeface.
				text.setTypeface(Typeface.DEFAULT_BOLD);
			}
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setListener must have been called before any label is clicked.
					listener.pageClicked(page);
				}
			});
			addView(text);
		}
	}

}
