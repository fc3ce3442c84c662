/*
 * Checks the start screen's three tabs, that the list is actually laid out on screen, and that
 * selecting a tab swaps in that tab's fragment. It then opens the map from the menu and checks
 * that the map screen loads a bundled page and, once the page is loaded, runs a script function in
 * it. A web view shadow records every URL it is asked to load, so the order of loads can be
 * asserted.
 */
package com.norbetra.lustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

public class MainActivityTest extends AppTestCase {

	@Test
	public void startsWithStatusTabs() {
		MainActivity activity = launch();
		ActionBar bar = activity.getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("Now", bar.getTabAt(0).getText());
		assertEquals("Later", bar.getTabAt(1).getText());
		assertEquals("Weekend", bar.getTabAt(2).getText());
		assertTrue(content(activity) instanceof NowStatusFragment);
		// Laid out, the status list has height and starts above the window's bottom edge.
		View list = activity.findViewById(android.R.id.list);
		int[] location = new int[2];
		list.getLocationInWindow(location);
		int bottom = activity.getWindow().getDecorView().getHeight();
		// A zero height, or a top at or below the window's bottom edge, would leave the list off
		// screen. The message prints both numbers when the check fails.
		assertTrue("top " + location[1] + " of " + bottom, list.getHeight() > 0 && location[1] < bottom);

		selectTab(activity, 2);
		assertTrue(content(activity) instanceof WeekendStatusFragment);
	}

	@Test
	@Config(shadows = RecordingWebView.class)
	public void mapMenuItemOpensTheMap() throws Exception {
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_map);
		MapActivity map = open(main, MapActivity.class);
		// Robolectric does not finish page loads on its own, so the test calls the screen's
		// WebViewClient directly to trigger what follows a finished load.
		shadowOf(map.mWebView).getWebViewClient().onPageFinished(map.mWebView, "file:///android_asset/map.html");

		assertEquals(Arrays.asList("file:///android_asset/map.html",
				"javascript:scrollToElement(800,700)"), RecordingWebView.urls);
		InputStream page = map.getAssets().open("map.html");
		// The \A delimiter makes the Scanner return the whole asset at once, confirming that the
		// page defines the function the script calls.
		assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("function scrollToElement(x, y)"));

		Menu menu = menu(map);
		// The map screen's prepared menu keeps only Departures.
		assertEquals(1, menu.size());
		assertEquals(R.id.action_departure, menu.getItem(0).getItemId());
	}

	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * The list is static because Robolectric creates the shadow instances itself, so the test
		 * reads the URLs through the class.
		 */
		static List<String> urls = new ArrayList<>();

		@Implementation
		@Override
		protected void loadUrl(String url, Map<String, String> headers) {
			urls.add(url);
			// Calling super keeps the stock shadow behaviour, such as tracking the last loaded
			// URL.
			super.loadUrl(url, headers);
		}
	}

	static Object content(MainActivity activity) {
		// The fragment currently in the content area, which the tab listener replaces on each
		// selection.
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}
}
