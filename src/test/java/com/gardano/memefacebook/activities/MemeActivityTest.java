/*
 * Checks that MemeActivity stays open for a plain-text share both without an EXTRA_TEXT and with a
 * one-line text, reusing the same Intent object after the extra is added.
 */
package com.gardano.memefacebook.activities;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemeActivityTest {

	@Test
	public void startsWithSharedTextOfOneLineOrNone() {
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
		assertFalse(Robolectric.buildActivity(MemeActivity.class, share).setup().get().isFinishing());
		share.putExtra(Intent.EXTRA_TEXT, "Monday");
		assertFalse(Robolectric.buildActivity(MemeActivity.class, share).setup().get().isFinishing());
	}

}
