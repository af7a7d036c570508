/*
 * Tests the memes tab against MemeSite. The first page shows six popular memes with their images,
 * the page bar marks the current entry in bold, and its second entry loads the next six. A search
 * shows only the matching memes, and an empty search returns to the popular first page. With no
 * reachable server, the grid and the page bar stay empty once loading ends.
 */
package com.gardano.memefacebook.fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.TestApp;
import com.gardano.memefacebook.activities.FragmentTabsPager;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemeListFragmentTest {

	@Test
	public void showsThePopularMemesAndLoadsAnotherPage() throws IOException {
		TestApp.useSite();
		FragmentTabsPager tabs = TestApp.openTabs("Monday");
		final GridView grid = TestApp.loadedMemes(tabs);
		// Six names, since MemeSite serves PAGE_SIZE, which is 6, per page in the order of
		// memes.txt.
		assertEquals(Arrays.asList("Troll Face", "Forever Alone", "Me Gusta", "Challenge Accepted", "Poker Face",
				"Cereal Guy"), TestApp.names(grid));
		TestApp.idleUntil(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.memeImage)).getDrawable() != null);

		ViewGroup pages = (ViewGroup) TestApp.tab(tabs, 0).findViewById(R.id.pages);
		// Both pages are full, so there are 12 memes, and MemeSite makes (12 + 6 - 1) / 6 = 2 page
		// links.
		assertEquals(2, pages.getChildCount());
		assertEquals(Typeface.DEFAULT_BOLD, ((TextView) pages.getChildAt(0)).getTypeface());
		pages.getChildAt(1).performClick();
		TestApp.idleUntil(() -> TestApp.names(grid).equals(Arrays.asList("Not Bad", "Y U No", "Okay Guy", "Rage Guy",
				"Happy Troll Face", "Are You Kidding Me")));
		assertEquals(Typeface.DEFAULT_BOLD, ((TextView) pages.getChildAt(1)).getTypeface());
	}

	@Test
	public void searchLoadsTheMatchingMemesAndEmptySearchThePopularOnes() throws IOException {
		TestApp.useSite();
		FragmentTabsPager tabs = TestApp.openTabs("Monday");
		final GridView grid = TestApp.loadedMemes(tabs);
		View memes = TestApp.tab(tabs, 0);
		EditText search = (EditText) memes.findViewById(R.id.textSearch);

		// MemeSite keeps the memes whose names contain every searched word, ignoring case, so
		// troll face matches Troll Face and Happy Troll Face.
		search.setText("troll face");
		memes.findViewById(R.id.buttonGo).performClick();
		TestApp.idleUntil(() -> TestApp.names(grid).equals(Arrays.asList("Troll Face", "Happy Troll Face")));

		search.setText("");
		memes.findViewById(R.id.buttonGo).performClick();
		// An empty search falls back to the popular list, which has six memes on its first page.
		TestApp.idleUntil(() -> grid.getCount() == 6);
	}

	@Test
	public void staysEmptyWhenTheSiteIsUnreachable() {
		// Routes requests through loopback port 1, where they fail, so the loading fails too.
		TestApp.proxy(1);
		View memes = TestApp.tab(TestApp.openTabs("Monday"), 0);
		final View loading = memes.findViewById(R.id.progressBarLoading);
		TestApp.idleUntil(() -> loading.getVisibility() == View.INVISIBLE);
		// After a failed load, neither memes nor page links are shown.
		assertEquals(0, ((GridView) memes.findViewById(R.id.gridview)).getCount());
		assertEquals(0, ((ViewGroup) memes.findViewById(R.id.pages)).getChildCount());
	}

}
