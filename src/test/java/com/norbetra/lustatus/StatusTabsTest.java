/*
 * Drives the three status tabs against the served line-status and weekend feeds. It covers row
 * contents and colours, the stored copy each tab writes, and a stored status shown before a fetch
 * runs and kept when the fetch fails. It also covers refresh online and offline, the spoken
 * summary, and tapping a row for its details. Every test launches the main screen, and tests that
 * change a feed serve a new folder before the action that fetches it.
 */
package com.norbetra.lustatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import com.norbetra.lustatus.model.LUStatusDataSource;
import com.norbetra.lustatus.model.TubeStatus;
import com.norbetra.lustatus.model.TubeStatus.RequestType;
import com.norbetra.lustatus.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

public class StatusTabsTest extends AppTestCase {

	/**
	 * The Central row's long status as written in the line-status sample.
	 */
	static final String CENTRAL_DETAILS = "Severe delays between Liverpool Street and Leytonstone due to an earlier signal failure.";

	@Test
	public void nowTabListsEveryLineOnItsColour() {
		MainActivity activity = launch();
		assertEquals(4, list(activity).getCount());
		View row = row(activity, 2);
		assertEquals("Hammersmith & City", text(row, R.id.name));
		assertEquals("Good Service", text(row, R.id.short_status));
		// The row background is parsed from the line's colour string; this is the Hammersmith &
		// City colour that LineStationAndTrainTest also checks.
		assertEquals(Color.parseColor("#D799AF"),
				((ColorDrawable) row.findViewById(R.id.main_row).getBackground()).getColor());
		assertEquals("Severe Delays", text(row(activity, 1), R.id.short_status));
	}

	@Test
	public void laterTabStoresItsOwnRow() throws Exception {
		MainActivity activity = launch();
		selectTab(activity, 1);
		assertEquals(4, list(activity).getCount());
		assertEquals("Waterloo & City", text(row(activity, 3), R.id.name));
		LUStatusDataSource source = LUStatusDataSource.getInstance(RuntimeEnvironment.getApplication());
		// The Later tab parses the same feed text as Now but stores it under its own type, so both
		// stored rows hold identical text.
		assertEquals(sample(LINE_STATUS), source.getTubeStatus(RequestType.LaterStatus).getStatusString());
		assertEquals(sample(LINE_STATUS), source.getTubeStatus(RequestType.LiveStatus).getStatusString());
	}

	@Test
	public void weekendTabReadsTheWeekendFeed() {
		MainActivity activity = launch();
		selectTab(activity, 2);
		assertEquals(3, list(activity).getCount());
		View district = row(activity, 1);
		assertEquals("Part closure", text(district, R.id.short_status));
		assertEquals("No service between Earl's Court and Wimbledon on Saturday and Sunday.",
				text(district, R.id.long_status));
	}

	@Test
	public void storedStatusShowsFirstAndOutlivesAFailedFetch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		LUStatusDataSource source = LUStatusDataSource.getInstance(context);
		source.open();
		TubeStatus stored = new TubeStatus();
		stored.setType(RequestType.LiveStatus);
		stored.setStatusString(sample(LINE_STATUS));
		// A stamp one minute old, written in the shared format, so the screen can parse it.
		stored.setTimeStamp(Util.dateFormat.format(new Date(System.currentTimeMillis() - 60000)));
		source.insertOrReplaceStatus(stored);
		List<Runnable> fetches = new ArrayList<>();
		// Holding the fetches in a list instead of running them lets the test see the stored
		// status on screen before any fetch happens.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		server.stop();

		MainActivity activity = launch();
		// Launching queues exactly one fetch, for the tab shown first.
		assertEquals(1, fetches.size());
		assertEquals(4, list(activity).getCount());
		assertEquals("Last Updated: " + stored.getTimeStamp(), text(activity.getWindow().getDecorView(), R.id.time_stamp));
		// Before any fetch has run, the stored rows show with their stored stamp, and the stamp
		// line is visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.time_stamp).getVisibility());

		// The held fetch now runs against the stopped server and fails, and the rows and stamp
		// stay as stored.
		fetches.get(0).run();
		idle();
		assertEquals(4, list(activity).getCount());
		assertEquals("Last Updated: " + stored.getTimeStamp(), text(activity.getWindow().getDecorView(), R.id.time_stamp));

		// A stamp in another format can't be dated, so it shows as stored.
		stored.setType(RequestType.LaterStatus);
		// Stored under the Later type, so switching to that tab shows it. The fetch that tab
		// queues goes into the held list and never runs.
		stored.setTimeStamp("2026-12-01T10:00");
		source.insertOrReplaceStatus(stored);
		selectTab(activity, 1);
		// The unparseable stamp is shown verbatim after the label.
		assertEquals("Last Updated: 2026-12-01T10:00", text(activity.getWindow().getDecorView(), R.id.time_stamp));
	}

	@Test
	public void refreshFetchesAgainWhileOnline() throws Exception {
		MainActivity activity = launch();
		// One status word is changed, so a successful refresh is visible in row 1.
		serve(feedWith(LINE_STATUS, sample(LINE_STATUS).replace("Severe Delays", "Part Suspended")));
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		idle();
		assertEquals("Part Suspended", text(row(activity, 1), R.id.short_status));
		// A fresh fetch hides the stamp line, which the stored-data test shows as visible.
		assertEquals(View.GONE, activity.findViewById(R.id.time_stamp).getVisibility());

		serve(FEEDS);
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, refresh shows the no-connection dialog and leaves the rows as last fetched,
		// even though the full samples are being served again.
		shadowOf(manager).setActiveNetworkInfo(null);
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		idle();
		assertEquals(activity.getString(R.string.no_connection),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("Part Suspended", text(row(activity, 1), R.id.short_status));
	}

	@Test
	public void speakAnnouncesTheTab() {
		MainActivity activity = launch();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The test reports a successful start to the listener itself, and that report is what
		// leads the app to set UK English.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.UK, tts.getCurrentLanguage());
		shadowOf(activity).clickMenuItem(R.id.action_speak);
		// Only lines with a disruption are named, each followed by a spaced full stop, and then
		// one sentence covers the rest. The opening phrase comes from the tab's type.
		assertEquals("At the moment, Central has Severe Delays .  Waterloo & City has Minor Delays .  "
				+ "All other lines are operating with a good service.", tts.getLastSpokenText());
		// QUEUE_FLUSH drops anything still being spoken.
		assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
	}

	@Test
	public void tapTogglesTheLongStatus() {
		MainActivity activity = launch();
		View central = row(activity, 1);
		View longStatus = central.findViewById(R.id.long_status);
		// A row with a long status shows it on the first tap and hides it on the second.
		central.findViewById(R.id.main_row).performClick();
		assertEquals(View.VISIBLE, longStatus.getVisibility());
		assertEquals(CENTRAL_DETAILS, text(central, R.id.long_status));
		central.findViewById(R.id.main_row).performClick();
		assertEquals(View.GONE, longStatus.getVisibility());

		View bakerloo = row(activity, 0);
		bakerloo.findViewById(R.id.main_row).performClick();
		// Bakerloo has no long status, so the tap changes nothing. Its info icon is INVISIBLE,
		// which keeps its space in the row.
		assertEquals(View.GONE, bakerloo.findViewById(R.id.long_status).getVisibility());
		assertEquals(View.INVISIBLE, bakerloo.findViewById(R.id.info_image).getVisibility());
	}

	static ListView list(MainActivity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	static View row(MainActivity activity, int position) {
		ListView list = list(activity);
		// Builds a fresh row view from the adapter with no view to recycle, so it reflects the
		// current data without scrolling the list.
		return list.getAdapter().getView(position, null, list);
	}
}
