/*
 * Walks the departures screen through one long scenario, reached from the main screen's menu: its
 * prepared menu, the default board drawn from the served sample, expanding train rows, changing
 * line and station, refreshing with an edited feed and while offline, a new screen taking up the
 * last choice, the empty view for a station without platforms, and the station resetting when the
 * line changes. Each step builds on the line, station and served folder left by the one before, so
 * the steps cannot be reordered freely.
 */
package com.norbetra.lustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbetra.lustatus.model.LineStation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class DepartureActivityTest extends AppTestCase {

	/**
	 * Request path of the Liverpool Street prediction feed. It is used both to read that sample
	 * and to serve an edited copy at the same path.
	 */
	static final String LIVERPOOL_STREET = "cloud.tfl.gov.uk/TrackerNet/PredictionDetailed/C/LST";

	@Test
	public void departuresFollowTheChosenStation() throws Exception {
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_departure);
		DepartureActivity departures = open(main, DepartureActivity.class);
		Menu menu = menu(departures);
		// Only Refresh and then Map survive in the prepared menu; the index checks depend on that
		// order.
		assertEquals(2, menu.size());
		assertEquals(R.id.action_refresh, menu.getItem(0).getItemId());
		assertEquals(R.id.action_map, menu.getItem(1).getItemId());

		// Nothing stored yet: the first line and its first station, Baker Street.
		Spinner lines = (Spinner) departures.findViewById(R.id.spinner_line);
		assertEquals(Arrays.asList(LineStation.getLines()), items(lines));
		View board = departures.getWindow().getDecorView();
		// The stamp is the served sample's own creation time, not the clock, so the expected text
		// is fixed.
		assertEquals("Last updated: 15 Dec 2026 16:00:00", text(board, R.id.time_created));
		ExpandableListView platforms = (ExpandableListView) departures.findViewById(R.id.platform_list);
		ExpandableListAdapter adapter = platforms.getExpandableListAdapter();
		// Group 1 is a platform with no trains; instead of children, its group view carries the
		// no-information line.
		assertEquals(2, adapter.getGroupCount());
		View empty = adapter.getGroupView(1, false, null, platforms);
		assertEquals("Southbound - Platform 2", text(empty, R.id.platform));
		assertEquals("No Information Available", text(empty, R.id.no_info));
		// Child 1 of group 0 has a location to show; child 2 has none.
		assertEquals(3, adapter.getChildrenCount(0));
		View train = adapter.getChildView(0, 1, false, null, platforms);
		assertEquals("Queen's Park", text(train, R.id.destination));
		assertEquals("1 min", text(train, R.id.time_to));
		// Tapping the main row shows the location sentence and flips the arrow icon, and a second
		// tap hides it again.
		train.findViewById(R.id.main_row).performClick();
		assertEquals(View.VISIBLE, train.findViewById(R.id.current_location).getVisibility());
		assertEquals("Train is between Regent's Park and Baker Street", text(train, R.id.current_location));
		assertEquals(R.drawable.ic_find_previous_holo_light, arrow(train));
		train.findViewById(R.id.main_row).performClick();
		assertEquals(View.GONE, train.findViewById(R.id.current_location).getVisibility());
		assertEquals(R.drawable.ic_find_next_holo_light, arrow(train));
		View noLocation = adapter.getChildView(0, 2, false, null, platforms);
		noLocation.findViewById(R.id.main_row).performClick();
		// With no location text, the line stays hidden even after a tap.
		assertEquals(View.GONE, noLocation.findViewById(R.id.current_location).getVisibility());

		// Central line, then Liverpool Street.
		lines.setSelection(1);
		// idle() lets the selection callback run and the station spinner refill before it is read.
		idle();
		Spinner stations = (Spinner) departures.findViewById(R.id.spinner_station);
		assertEquals(Arrays.asList(LineStation.getStations(1)), items(stations));
		// Choosing a station fetches its feed, and that feed's own creation stamp replaces the
		// previous one.
		stations.setSelection(22);
		idle();
		assertEquals("Last updated: 15 Dec 2026 16:05:00", text(board, R.id.time_created));
		assertEquals("Epping", text(platforms.getExpandableListAdapter().getChildView(1, 0, false, null, platforms), R.id.destination));

		// Refresh fetches it again; offline it fetches nothing.
		serve(feedWith(LIVERPOOL_STREET, sample(LIVERPOOL_STREET).replace("Epping", "Hainault")));
		shadowOf(departures).clickMenuItem(R.id.action_refresh);
		idle();
		assertEquals("Hainault", text(platforms.getExpandableListAdapter().getChildView(1, 0, false, null, platforms), R.id.destination));
		ConnectivityManager manager = (ConnectivityManager) departures.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// The original network info is kept so it can be restored later; clearing it makes the
		// screen treat the device as offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		// Holding the adapter lets assertSame prove the offline refresh left the board untouched,
		// not merely that it looks alike.
		ExpandableListAdapter shown = platforms.getExpandableListAdapter();
		shadowOf(departures).clickMenuItem(R.id.action_refresh);
		idle();
		assertEquals(departures.getString(R.string.no_connection),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertSame(shown, platforms.getExpandableListAdapter());

		// A new screen selects and fetches the same line and station.
		shadowOf(manager).setActiveNetworkInfo(network);
		// The full samples are served again, so the fetch made by the next screen succeeds.
		serve(FEEDS);
		shadowOf(main).clickMenuItem(R.id.action_departure);
		DepartureActivity again = open(main, DepartureActivity.class);
		// The new screen opens on the last chosen line and station, positions 1 and 22, and its
		// stamp shows it fetched that station's feed.
		assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_line)).getSelectedItemPosition());
		assertEquals(22, ((Spinner) again.findViewById(R.id.spinner_station)).getSelectedItemPosition());
		assertEquals("Last updated: 15 Dec 2026 16:05:00", text(again.getWindow().getDecorView(), R.id.time_created));
		ExpandableListView againPlatforms = (ExpandableListView) again.findViewById(R.id.platform_list);
		// The empty view exists but stays hidden while platforms are listed.
		assertFalse(againPlatforms.getEmptyView().isShown());

		// A station with no platforms shows "No departures" in place of the board.
		String noPlatforms = "cloud.tfl.gov.uk/TrackerNet/PredictionDetailed/C/" + LineStation.getStationCode(1, 21);
		// With DOTALL and a greedy match, the pattern removes everything from the first platform
		// element to the last closing one, leaving a feed with no platforms.
		serve(feedWith(noPlatforms, sample(LIVERPOOL_STREET).replaceAll("(?s)<P .*</P>", "")));
		((Spinner) again.findViewById(R.id.spinner_station)).setSelection(21);
		idle();
		// The list hides and its empty view, holding the no-departures text, shows in its place.
		assertFalse(againPlatforms.isShown());
		assertTrue(againPlatforms.getEmptyView().isShown());
		assertEquals(again.getString(R.string.no_departures), ((TextView) againPlatforms.getEmptyView()).getText().toString());

		// Back on a screen whose line is unchanged, a newly chosen line starts at its first station.
		ActivityController<DepartureActivity> screen = Robolectric.buildActivity(DepartureActivity.class).setup();
		idle();
		screen.pause().resume();
		((Spinner) screen.get().findViewById(R.id.spinner_line)).setSelection(9);
		idle();
		assertEquals(0, ((Spinner) screen.get().findViewById(R.id.spinner_station)).getSelectedItemPosition());
	}

	/**
	 * Collects the adapter's items in order so they can be compared with LineStation's arrays.
	 */
	static List<Object> items(Spinner spinner) {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.add(spinner.getItemAtPosition(i));
		}
		return items;
	}

	static int arrow(View train) {
		// A drawable cannot be compared by id, so the shadow reports which resource it was created
		// from.
		return shadowOf(((ImageView) train.findViewById(R.id.info_image)).getDrawable()).getCreatedFromResId();
	}
}
