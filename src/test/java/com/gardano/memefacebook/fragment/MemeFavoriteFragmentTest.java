/*
 * Tests the favorites tab, at pager position 1. At first it shows the empty view. After Me Gusta
 * is made a favorite in the detail, Refresh lists it and hides the empty view. Removing it again
 * from a detail opened from this tab empties the grid once the result reaches the tabs.
 */
package com.gardano.memefacebook.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.TestApp;
import com.gardano.memefacebook.activities.FragmentTabsPager;
import com.gardano.memefacebook.activities.MemeDialogActivity;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemeFavoriteFragmentTest {

	@Test
	public void listsTheFavoritesOnRefreshAndOnReturnFromTheDetail() throws IOException {
		TestApp.useSite();
		FragmentTabsPager tabs = TestApp.openTabs("Monday");
		GridView memes = TestApp.loadedMemes(tabs);
		View favorites = TestApp.tab(tabs, 1);
		final GridView grid = (GridView) favorites.findViewById(R.id.gridview);
		final View loading = favorites.findViewById(R.id.progressBarLoading);
		// The progress bar turning INVISIBLE marks the end of the first load.
		TestApp.idleUntil(() -> loading.getVisibility() == View.INVISIBLE);
		assertEquals(View.VISIBLE, favorites.findViewById(R.id.emptyView).getVisibility());

		// Position 2 of the memes grid is Me Gusta.
		memes.performItemClick(null, 2, 2);
		MemeDialogActivity detail = Robolectric.buildActivity(MemeDialogActivity.class,
				shadowOf(tabs).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.buttonFavorite).performClick();
		// Refresh starts the reload from the database that the next wait depends on.
		favorites.findViewById(R.id.buttonRefresh).performClick();
		TestApp.idleUntil(() -> TestApp.names(grid).equals(Arrays.asList("Me Gusta")));
		assertEquals(View.GONE, favorites.findViewById(R.id.emptyView).getVisibility());

		// removed in the detail opened from this tab: the tab reloads on return
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(tabs).getNextStartedActivity();
		detail = Robolectric.buildActivity(MemeDialogActivity.class, open).setup().get();
		detail.findViewById(R.id.buttonFavorite).performClick();
		// Only the result code is passed on, with no data intent; the reload that empties the grid
		// follows this delivery.
		shadowOf(tabs).receiveResult(open, shadowOf(detail).getResultCode(), null);
		TestApp.idleUntil(() -> grid.getCount() == 0);
	}

}
