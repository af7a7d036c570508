package com.gardano.memefacebook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.gardano.memefacebook.activities.FacebookDialogActivity;
import com.gardano.memefacebook.activities.FragmentTabsPager;
import com.gardano.memefacebook.activities.MainActivity;
import com.gardano.memefacebook.activities.MemeDialogActivity;
import com.gardano.memefacebook.beans.MemeBean;
import com.gardano.memefacebook.connection.ServerRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.robolectric.Robolectric;

import alltheragefaces.MemeSite;

// Runs the app as a phone would, against the meme site stand-in.
public class TestApp {

	/**
	 * Static, so the server starts once per JVM and is shared by all tests. It is never stopped
	 * here.
	 */
	static MemeSite site;

	// starts the site stand-in once and points the app at it
	public static void useSite() throws IOException {
		if (site == null) {
			site = new MemeSite();
		}
		proxy(site.getPort());
	}

	public static void proxy(int port) {
		// Each call makes a new client, so a proxy set by an earlier test (e.g. port 1) does not
		// linger. The system properties route java.net URL connections to the same port.
		ServerRequest.httpclient = new DefaultHttpClient();
		ServerRequest.httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", port));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	// launches MainActivity, types the status and presses Next
	public static FragmentTabsPager openTabs(String status) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This is consumed first. Otherwise the Next intent read below would be the prompt's
		// intent.
		shadowOf(main).getNextStartedActivity(); // the rate prompt
		((EditText) main.findViewById(R.id.txtStatus)).setText(status);
		main.findViewById(R.id.buttonNext).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(FragmentTabsPager.class, next).setup().get();
	}

	// taps the meme at that position in the memes tab: its detail
	public static MemeDialogActivity openDetail(int position) throws IOException {
		useSite();
		FragmentTabsPager tabs = openTabs("Monday");
		loadedMemes(tabs).performItemClick(null, position, position);
		return Robolectric.buildActivity(MemeDialogActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
	}

	// signs in through the Facebook dialog
	public static void connect() {
		Robolectric.buildActivity(FacebookDialogActivity.class).setup().get().findViewById(R.id.buttonConnect).performClick();
	}

	public static View tab(FragmentTabsPager tabs, int position) {
		// This is the tag FragmentPagerAdapter gives its pages: "android:switcher:<pager
		// id>:<position>".
		return tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
				.getView();
	}

	// the memes tab's grid, once the first page has loaded
	public static GridView loadedMemes(FragmentTabsPager tabs) {
		final GridView grid = (GridView) tab(tabs, 0).findViewById(R.id.gridview);
		// The grid fills from a background load, so an empty grid here only means it is not done
		// yet.
		idleUntil(() -> grid.getCount() > 0);
		return grid;
	}

	public static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			names.add(((MemeBean) grid.getItemAtPosition(i)).getName());
		}
		return names;
	}

	// runs the main looper until done, while background work goes on
	public static void idleUntil(BooleanSupplier done) {
		// Waits at most 1000 rounds of 10 ms, about 10 s. After that the assertion fails if the
		// condition still does not hold.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// Idling runs what background threads posted to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

}
