package com.gardano.memefacebook.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.TestApp;
import com.gardano.memefacebook.database.MemesDataSource;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemeDialogActivityTest {

	private MemeDialogActivity openDetail(int position) throws IOException {
		TestApp.useSite();
		FragmentTabsPager tabs = TestApp.openTabs("Monday");
		TestApp.loadedMemes(tabs).performItemClick(null, position, position);
		return Robolectric.buildActivity(MemeDialogActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
	}

	@Test
	public void showsTheMemeAndFavoriteAddsAndRemovesIt() throws IOException {
		MemeDialogActivity detail = openDetail(4);
		assertEquals("Poker Face", ((TextView) detail.findViewById(R.id.memeName)).getText().toString());
		final ImageView image = (ImageView) detail.findViewById(R.id.memeImage);
		TestApp.idleUntil(() -> image.getDrawable() != null);

		TextView favorite = (TextView) detail.findViewById(R.id.buttonFavorite);
		assertEquals(detail.getString(R.string.txt_context_addfavorite), favorite.getText().toString());
		MemesDataSource saved = new MemesDataSource(detail);
		saved.open();
		favorite.performClick();
		assertEquals(detail.getString(R.string.txt_context_removefavorite), favorite.getText().toString());
		assertEquals("Poker Face", saved.getAllMemes().get(0).getName());
		favorite.performClick();
		assertEquals(detail.getString(R.string.txt_context_addfavorite), favorite.getText().toString());
		assertEquals(0, saved.getAllMemes().size());
	}

}
