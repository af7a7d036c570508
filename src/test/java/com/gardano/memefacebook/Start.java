/*
 * Robolectric entry that drives the app through TestApp and prints what it shows instead of
 * asserting: the status held in CacheObject, the meme names of the first loaded page and the page
 * bar.
 */
package com.gardano.memefacebook;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.gardano.memefacebook.activities.FragmentTabsPager;
import com.gardano.memefacebook.util.CacheObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start (see README): runs the app with the meme site stand-in and prints the tabs screen.
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		TestApp.useSite();
		// The status comes from the system property status, so running with -Dstatus=Hi types Hi;
		// without it, Hello Facebook is typed.
		FragmentTabsPager tabs = TestApp.openTabs(System.getProperty("status", "Hello Facebook"));
		GridView grid = TestApp.loadedMemes(tabs);
		System.out.println("Status: " + CacheObject.message);
		System.out.println("Memes: " + String.join(", ", TestApp.names(grid)));
		ViewGroup pages = (ViewGroup) TestApp.tab(tabs, 0).findViewById(R.id.pages);
		StringBuilder bar = new StringBuilder("Pages:");
		for (int i = 0; i < pages.getChildCount(); i++) {
			TextView page = (TextView) pages.getChildAt(i);
			// A bold label is taken to be the current page and is printed in brackets, while the
			// other labels are printed bare.
			boolean current = page.getTypeface() == Typeface.DEFAULT_BOLD;
			bar.append(current ? " [" : " ").append(page.getText()).append(current ? "]" : "");
		}
		System.out.println(bar);
	}

}
