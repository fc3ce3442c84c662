/*
 * Plain JUnit checks of the static line and station tables and of train arrival times. Codes come
 * from array positions, a line index out of range falls back to the first line, colours resolve
 * from a line code or a loosely written name, and seconds round to whole minutes.
 */
package com.norbetra.lustatus.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LineStationAndTrainTest {

	@Test
	public void codesFollowTheTablePositions() {
		assertEquals("D", LineStation.getLineCode(2));
		assertEquals("OXC", LineStation.getStationCode(0, 14));
		assertEquals("WLO", LineStation.getStationCode(9, 1));
		assertEquals("Oxford Circus", LineStation.getStations(8)[7]);
		// The same station reached through a different line's table gives the same code.
		assertEquals("OXC", LineStation.getStationCode(8, 7));
		// Any other line falls back to Bakerloo.
		assertArrayEquals(LineStation.getStations(0), LineStation.getStations(10));
		assertArrayEquals(LineStation.getStations(0), LineStation.getStations(-1));
		assertEquals("BST", LineStation.getStationCode(12, 0));
	}

	@Test
	public void colourComesFromCodeOrName() {
		assertEquals("#894E24", LineStation.getColorFromLineCode("01BAK", null));
		// An unknown code falls back to the name, matched regardless of case and in several
		// spellings of the same line. A name that matches nothing gives #ffffff.
		assertEquals("#007229", LineStation.getColorFromLineCode("9999", "district"));
		assertEquals("#D799AF", LineStation.getColorFromLineCode("9999", "Hammersmith and City"));
		assertEquals("#D799AF", LineStation.getColorFromLineCode("9999", "H'smith & City"));
		assertEquals("#76D0BD", LineStation.getColorFromLineCode("01WAC", "W&C"));
		assertEquals("#ffffff", LineStation.getColorFromLineCode("9999", "Emirates Air Line"));
	}

	@Test
	public void secondsRoundToTheNearestMinute() {
		// Under 30 seconds shows Due. From 30 seconds up, the value rounds to the nearest minute:
		// 89 s is about 1.48 and gives 1 min, while 90 s is 1.5 and gives 2 mins, with the plural.
		// Zero or negative seconds show nothing.
		assertEquals("Due", display("29"));
		assertEquals("1 min", display("30"));
		assertEquals("1 min", display("89"));
		assertEquals("2 mins", display("90"));
		assertEquals("", display("0"));
		assertEquals("", display("-15"));
	}

	static String display(String seconds) {
		Train train = new Train();
		train.setSecondTo(seconds);
		return train.getTimeToDisplay();
	}
}
