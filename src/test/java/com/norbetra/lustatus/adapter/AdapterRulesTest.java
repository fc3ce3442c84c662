/*
 * Checks the rules of two adapters, built directly without any screen: how the status adapter
 * words its spoken announcement for each tab type, and how the departure adapter turns a train's
 * raw location into a sentence.
 */
package com.norbetra.lustatus.adapter;

import static org.junit.Assert.assertEquals;

import com.norbetra.lustatus.model.LineStatus;
import com.norbetra.lustatus.model.TubeStatus.RequestType;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

	@Test
	public void announcementNamesOnlyDisruptedLines() {
		StatusListAdapter adapter = new StatusListAdapter(RuntimeEnvironment.getApplication());
		// With no data, the announcement is just the opening phrase for the type.
		assertEquals("This weekend, ", adapter.getAnnouncement(RequestType.WeekendStatus));
		adapter.setData(new ArrayList<LineStatus>(Arrays.asList(
				new LineStatus("Bakerloo", "#894E24", "Good Service", ""),
				new LineStatus("Victoria", "#00A0E2", "Good Service", null))));
		// A line counts as disrupted by its long status, not its short one. An empty or null long
		// status leaves both lines out and gives the all-lines sentence, with no closing full
		// stop.
		assertEquals("Later today, All lines are operating with a good service",
				adapter.getAnnouncement(RequestType.LaterStatus));
		// Giving Victoria a long status gets it named even though its short status is Good
		// Service. The sentence about the rest then says all other lines and ends with a full
		// stop.
		adapter.getItem(1).setLongStatus("Closed.");
		assertEquals("This weekend, Victoria has Good Service .  All other lines are operating with a good service.",
				adapter.getAnnouncement(RequestType.WeekendStatus));
	}

	@Test
	public void locationReadsAsASentence() {
		DepartureExpandableListAdapter adapter = new DepartureExpandableListAdapter(null, null);
		assertEquals("Train is at Baker Street", adapter.getDisplayLocationText("At Baker Street"));
		assertEquals("Train is at Platform 2", adapter.getDisplayLocationText("at Platform 2"));
		assertEquals("Train has left Bank", adapter.getDisplayLocationText("Left Bank"));
		assertEquals("Train is between Oval and Kennington", adapter.getDisplayLocationText("Between Oval and Kennington"));
		assertEquals("Train is approaching Epping", adapter.getDisplayLocationText("Approaching Epping"));
		// A prefix word with nothing after it, or an unrecognised first word, is returned
		// unchanged. The lowercase at above shows the prefix is matched regardless of case.
		assertEquals("At", adapter.getDisplayLocationText("At"));
		assertEquals("Left", adapter.getDisplayLocationText("Left"));
		assertEquals("Near Oxford Circus", adapter.getDisplayLocationText("Near Oxford Circus"));
	}
}
