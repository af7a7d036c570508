/*
 * Checks MainActivity's status entry. Pressing Next with an empty status sets the validation error
 * and opens nothing. With text, Next opens FragmentTabsPager and stores the text in
 * CacheObject.message, and Back resets that field to null. Text shared in through ACTION_SEND
 * prefills the status field.
 */
package com.gardano.memefacebook.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.util.CacheObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void nextOpensTheTabsWithTheStatus() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		// MainActivity starts the rate prompt at launch, and taking that intent off the queue lets
		// the later checks see only what Next started.
		shadow.getNextStartedActivity(); // the rate prompt
		EditText status = (EditText) activity.findViewById(R.id.txtStatus);

		activity.findViewById(R.id.buttonNext).performClick();
		assertEquals(activity.getString(R.string.txt_validate_message), status.getError());
		assertNull(shadow.getNextStartedActivity());

		status.setText("Monday again");
		activity.findViewById(R.id.buttonNext).performClick();
		assertNull(status.getError());
		assertEquals(FragmentTabsPager.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals("Monday again", CacheObject.message);

		// Back also clears the static message, so the old status is not left behind for later
		// screens.
		activity.onBackPressed();
		assertNull(CacheObject.message);
	}

	@Test
	public void sharedTextFillsTheStatus() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "from elsewhere");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();
		assertEquals("from elsewhere", ((EditText) activity.findViewById(R.id.txtStatus)).getText().toString());
	}

}
