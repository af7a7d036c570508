package com.gardano.memefacebook.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardano.memefacebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateDialogActivityTest {

	private RateDialogActivity openPrompt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent prompt = shadowOf(main).getNextStartedActivity();
		assertEquals(RateDialogActivity.class.getName(), prompt.getComponent().getClassName());
		return Robolectric.buildActivity(RateDialogActivity.class, prompt).setup().get();
	}

	private int rate(RateDialogActivity activity) {
		// A result of 0 means the prompt has not been answered, and 1 means it was rated or
		// refused for good.
		return activity.getSharedPreferences("memefacebook", 0).getInt("rate", 0);
	}

	@Test
	public void rateStoresItAndOpensTheMarket() {
		RateDialogActivity activity = openPrompt();
		activity.findViewById(R.id.buttonRate).performClick();
		assertEquals(1, rate(activity));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.memefacebook", market.getDataString());

		// once rated, the prompt is not opened again and closes itself
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(main).getNextStartedActivity());
		// Built without an intent, as if it had been launched directly.
		assertTrue(Robolectric.buildActivity(RateDialogActivity.class).setup().get().isFinishing());
	}

	@Test
	public void laterClosesNeverStoresAndCloses() {
		RateDialogActivity activity = openPrompt();
		activity.onBackPressed();
		// Back does not dismiss the prompt; only its buttons close it.
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.buttonLater).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(0, rate(activity));

		// Since Later left rate at 0, MainActivity starts the prompt again, which openPrompt
		// asserts.
		activity = openPrompt();
		activity.findViewById(R.id.buttonNever).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1, rate(activity));
	}

}
