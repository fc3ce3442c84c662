/*
 * Checks the content layer's relay path and the status table beneath it. A relay fetch is parsed
 * into lines, stored with a fresh stamp, and served from storage when a later fetch fails. The
 * relay JSON parser keeps complete entries and drops the rest. The data source holds one row per
 * request type, replaced in place.
 */
package com.norbetra.lustatus.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norbetra.lustatus.AppTestCase;
import com.norbetra.lustatus.model.LUStatusDataSource;
import com.norbetra.lustatus.model.LineStatus;
import com.norbetra.lustatus.model.TubeStatus;
import com.norbetra.lustatus.model.TubeStatus.RequestType;
import com.norbetra.lustatus.util.Util;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ContentManagerTest extends AppTestCase {

	/**
	 * Request path of the relay's later-status sample, used to compare the stored text with the
	 * file.
	 */
	static final String RELAY_LATER = "status-relay.example/tfl/status?when=later";

	@Test
	public void relayStatusIsStoredAndOutlivesAFailedFetch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		LUStatusDataSource source = LUStatusDataSource.getInstance(context);
		// Opened first, so the fetch below can write its result.
		source.open();
		TubeStatus status = ContentManager.getStatusFromRelayServer(context, RequestType.LaterStatus);
		assertEquals(2, status.getStatusList().size());
		LineStatus piccadilly = status.getStatusList().get(1);
		assertEquals("Piccadilly", piccadilly.getName());
		assertEquals("#0019A8", piccadilly.getColor());
		assertEquals("Planned Closure", piccadilly.getShortStatus());
		assertEquals("No service between Acton Town and Uxbridge from 22:00.", piccadilly.getLongStatus());
		TubeStatus stored = source.getTubeStatus(RequestType.LaterStatus);
		assertEquals(sample(RELAY_LATER), stored.getStatusString());
		// The stamp is in Util.dateFormat, so it parses back. Being under five seconds old shows
		// it was set at fetch time rather than taken from the feed.
		long age = System.currentTimeMillis() - Util.dateFormat.parse(stored.getTimeStamp()).getTime();
		assertTrue(age < 5000);

		server.stop();
		// With the server down, the fetch returns the stored copy, with the same stamp and the
		// same parsed lines, instead of an empty result.
		TubeStatus fallback = ContentManager.getStatusFromRelayServer(context, RequestType.LaterStatus);
		assertEquals(stored.getTimeStamp(), fallback.getTimeStamp());
		assertEquals("Piccadilly", fallback.getStatusList().get(1).getName());
	}

	@Test
	public void relayJsonParsesWhatItCan() {
		assertEquals(0, ContentManager.parseLineStatusInJSONFromRelayServer(null).size());
		assertEquals(0, ContentManager.parseLineStatusInJSONFromRelayServer("").size());
		// Null, empty or non-JSON input gives an empty list rather than an exception.
		assertEquals(0, ContentManager.parseLineStatusInJSONFromRelayServer("<html>").size());
		List<LineStatus> partial = ContentManager.parseLineStatusInJSONFromRelayServer(
				"{\"lines\":[{\"l\":\"Victoria\",\"c\":\"#00A0E2\",\"ss\":\"Good Service\",\"ls\":\"\"},{\"l\":\"Central\"}]}");
		// The second entry lacks the c, ss and ls fields, so only the complete first entry is
		// kept.
		assertEquals(1, partial.size());
		assertEquals("Victoria", partial.get(0).getName());
	}

	@Test
	public void oneStoredRowPerTypeUpdatedInPlace() {
		LUStatusDataSource source = LUStatusDataSource.getInstance(RuntimeEnvironment.getApplication());
		source.open();
		// A type never stored still yields an object carrying that type, with a null status string
		// rather than a null result.
		TubeStatus empty = source.getTubeStatus(RequestType.WeekendStatus);
		assertEquals(RequestType.WeekendStatus, empty.getType());
		assertNull(empty.getStatusString());

		source.insertOrReplaceStatus(status(RequestType.LiveStatus, "first", "01/12/2026 10:00:00"));
		source.insertOrReplaceStatus(status(RequestType.LaterStatus, "later", "01/12/2026 10:00:01"));
		// A second insert for the same type replaces both its text and its stamp, and leaves the
		// other type's row alone.
		source.insertOrReplaceStatus(status(RequestType.LiveStatus, "second", "01/12/2026 10:05:00"));
		TubeStatus live = source.getTubeStatus(RequestType.LiveStatus);
		assertEquals("second", live.getStatusString());
		assertEquals("01/12/2026 10:05:00", live.getTimeStamp());
		assertEquals("later", source.getTubeStatus(RequestType.LaterStatus).getStatusString());
		// Reads the table directly. One row has which 0, and its _id is 1, the id of the first row
		// in this fresh database, so the replacement updated that row rather than adding another.
		android.database.Cursor rows = RuntimeEnvironment.getApplication().openOrCreateDatabase("tfl.db", 0, null)
				.rawQuery("select _id from table_live_status where which = ?", new String[] {"0"});
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals(1, rows.getInt(0));
		rows.close();
	}

	/**
	 * Builds an unsaved status with the given type, text and stamp.
	 */
	static TubeStatus status(RequestType type, String text, String stamp) {
		TubeStatus status = new TubeStatus();
		status.setType(type);
		status.setStatusString(text);
		status.setTimeStamp(stamp);
		return status;
	}
}
