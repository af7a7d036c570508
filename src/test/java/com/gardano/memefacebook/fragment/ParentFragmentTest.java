/*
 * Tests two options-menu items of the tabs. Edit opens MessageDialogActivity prefilled with the
 * status; Cancel there leaves CacheObject.message as it was, and Save replaces it. Share starts a
 * chooser wrapping a plain-text ACTION_SEND that carries the app's share subject and link strings.
 */
package com.gardano.memefacebook.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.TestApp;
import com.gardano.memefacebook.activities.FragmentTabsPager;
import com.gardano.memefacebook.activities.MessageDialogActivity;
import com.gardano.memefacebook.util.CacheObject;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentFragmentTest {

	/**
	 * Item ids as FragmentTabsPager's menu assigns them; id 1 is the Facebook item used in
	 * FacebookDialogActivityTest.
	 */
	private static final int MENU_SHARE = 0;
	private static final int MENU_EDIT = 2;

	@Test
	public void editReplacesTheStatusOnSaveOnly() throws IOException {
		TestApp.useSite();
		FragmentTabsPager tabs = TestApp.openTabs("Monday");
		shadowOf(tabs).clickMenuItem(MENU_EDIT);
		Intent edit = shadowOf(tabs).getNextStartedActivity();

		MessageDialogActivity dialog = Robolectric.buildActivity(MessageDialogActivity.class, edit).setup().get();
		EditText status = (EditText) dialog.findViewById(R.id.txtStatus);
		assertEquals("Monday", status.getText().toString());
		status.setText("Tuesday");
		// Cancel drops the typed Tuesday, so the cached status stays Monday.
		dialog.findViewById(R.id.buttonCancel).performClick();
		assertEquals("Monday", CacheObject.message);

		// A new dialog from the same intent starts again from the unchanged status.
		dialog = Robolectric.buildActivity(MessageDialogActivity.class, edit).setup().get();
		((EditText) dialog.findViewById(R.id.txtStatus)).setText("Tuesday");
		dialog.findViewById(R.id.buttonSave).performClick();
		assertEquals("Tuesday", CacheObject.message);
	}

	@Test
	public void shareOpensAChooserForTheAppLink() throws IOException {
		TestApp.useSite();
		FragmentTabsPager tabs = TestApp.openTabs("Monday");
		shadowOf(tabs).clickMenuItem(MENU_SHARE);
		Intent chooser = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(tabs.getString(R.string.text_share), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(tabs.getString(R.string.link_share), send.getStringExtra(Intent.EXTRA_TEXT));
	}

}
