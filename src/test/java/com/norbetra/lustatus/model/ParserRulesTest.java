/*
 * Feeds each XML parser small or deliberately cut-off documents to pin down its rules. It covers
 * the disruptions parser's colours and long texts, independence from whitespace between tags, the
 * live and weekend parsers returning what they read before a fault, and how the departure parser
 * reads platforms and trains. Several cases cut a served sample at a known element, so the
 * expected count follows from the sample itself.
 */
package com.norbetra.lustatus.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norbetra.lustatus.AppTestCase;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {

	/**
	 * The first line has two disruptions whose texts become one long status. The second has none,
	 * and an id that matches no line, so its colour must come from its name.
	 */
	static final String DISRUPTIONS = "<lines>\n"
			+ "  <line id=\"01CEN\" name=\"Central\" status=\"Minor delays\">\n"
			+ "    <disruptions>\n"
			+ "      <disruption>\n        <text>Signal failure at Bank.</text>\n      </disruption>\n"
			+ "      <disruption>\n        <text>Reduced service on the Hainault loop.</text>\n      </disruption>\n"
			+ "    </disruptions>\n"
			+ "  </line>\n"
			+ "  <line id=\"99XXX\" name=\"Victoria\" status=\"Good service\">\n  </line>\n"
			+ "</lines>";

	@Test
	public void disruptionsFeedGivesLinesWithTheirTexts() {
		List<LineStatus> lines = LineStatusXMLParser.parseLineStatusXML_DIRECT(DISRUPTIONS);
		assertEquals(2, lines.size());
		assertEquals("#DC241F", lines.get(0).getColor());
		assertEquals("Minor delays", lines.get(0).getShortStatus());
		// Each disruption text is wrapped in newlines and the pieces are joined, leaving a doubled
		// newline between them.
		assertEquals("\nSignal failure at Bank.\n\nReduced service on the Hainault loop.\n", lines.get(0).getLongStatus());
		assertEquals("#00A0E2", lines.get(1).getColor());
		// A line without disruptions keeps a null long status, not an empty string.
		assertNull(lines.get(1).getLongStatus());
		assertEquals(0, LineStatusXMLParser.parseLineStatusXML_DIRECT(null).size());
	}

	@Test
	public void compactXmlReadsLikeIndentedXml() throws Exception {
		// Removing all whitespace between tags must not change the result, so the parser cannot
		// rely on text nodes between elements.
		List<LineStatus> lines = LineStatusXMLParser.parseLineStatusXML_DIRECT(DISRUPTIONS.replaceAll(">\\s+<", "><"));
		assertEquals(2, lines.size());
		assertEquals("Central", lines.get(0).getName());
		assertEquals("\nSignal failure at Bank.\n\nReduced service on the Hainault loop.\n", lines.get(0).getLongStatus());
		List<LineStatus> live = LineStatusXMLParser.parseLineStatusXML_Live(
				AppTestCase.sample("cloud.tfl.gov.uk/TrackerNet/LineStatus").replaceAll(">\\s+<", "><"));
		assertEquals(4, live.size());
		assertEquals("Bakerloo", live.get(0).getName());
	}

	@Test
	public void lineStatusParsersKeepWhatTheyReadBeforeAFault() throws Exception {
		for (TubeStatus.RequestType type : TubeStatus.RequestType.values()) {
			// Every request type gives an empty list for null, empty and non-XML input.
			assertEquals(0, LineStatusXMLParser.parseLineStatusXML_TRACKERNET(null, type).size());
			assertEquals(0, LineStatusXMLParser.parseLineStatusXML_TRACKERNET("", type).size());
			assertEquals(0, LineStatusXMLParser.parseLineStatusXML_TRACKERNET("not xml", type).size());
		}
		String live = AppTestCase.sample("cloud.tfl.gov.uk/TrackerNet/LineStatus");
		// The sample is cut just before the element with ID 2 and ended with a broken tag; the two
		// lines read before it are kept.
		List<LineStatus> partial = LineStatusXMLParser.parseLineStatusXML_Live(
				live.substring(0, live.indexOf("<LineStatus ID=\"2\"")) + "<LineStatus <");
		assertEquals(2, partial.size());
		// The first line has no details, and its long status is null.
		assertNull(partial.get(0).getLongStatus());
		// A line status with no status element inside is dropped rather than returned half-filled.
		assertEquals(0, LineStatusXMLParser.parseLineStatusXML_Live(
				"<Root>\n<LineStatus StatusDetails=\"\">\n<Line Name=\"Central\" />\n</LineStatus>\n</Root>").size());

		String weekend = AppTestCase.sample("data.tfl.gov.uk/tfl/syndication/feeds/TubeThisWeekend_v1.xml");
		// Cut before the Victoria entry and closed with an incomplete tag, the weekend feed still
		// gives the two complete lines before it.
		List<LineStatus> lines = LineStatusXMLParser.parseLineStatusXML_Weekend(
				weekend.substring(0, weekend.indexOf("<Name>Victoria")) + "</Line");
		assertEquals(2, lines.size());
		assertEquals("Good service", lines.get(0).getShortStatus());
		assertNull(lines.get(0).getLongStatus());
	}

	@Test
	public void departureParserReadsPlatformsAndTrains() throws Exception {
		DepartureStatus full = parse(AppTestCase.sample("cloud.tfl.gov.uk/TrackerNet/PredictionDetailed/B/BST"));
		// Header values are taken as written, including the trailing full stop in the station
		// name.
		assertEquals("15 Dec 2026 16:00:00", full.getCreated());
		assertEquals("Bakerloo Line", full.getLine());
		assertEquals("Baker Street.", full.getStation());
		assertEquals(2, full.getPlatforms().size());
		Train first = full.getPlatforms().get(0).getTrainList().get(0);
		assertEquals("Harrow and Wealdstone", first.getDestination());
		// The location text is raw here; the departure adapter rewrites it for display.
		assertEquals("At Baker Street Platform 1", first.getLocation());
		assertEquals("16:00:20", first.getDepartTime());
		assertEquals("Due", first.getTimeToDisplay());
		assertEquals(0, full.getPlatforms().get(1).getTrainList().size());

		// A train outside any platform element is ignored, while the platform itself is still
		// listed with no trains.
		DepartureStatus outside = parse("<S N=\"Bank\">\n<T Destination=\"Epping\" SecondsTo=\"60\" />\n"
				+ "<P N=\"Platform 6\">\n</P>\n</S>");
		assertEquals(1, outside.getPlatforms().size());
		assertEquals(0, outside.getPlatforms().get(0).getTrainList().size());

		// A non-numeric SecondsTo stops parsing at that train. The creation stamp read earlier is
		// kept, but the platform being read is dropped.
		DepartureStatus broken = parse("<ROOT>\n<WhenCreated>15 Dec 2026</WhenCreated>\n<P N=\"1\">\n<T SecondsTo=\"x\"/>\n</P>\n</ROOT>");
		assertEquals("15 Dec 2026", broken.getCreated());
		assertEquals(0, broken.getPlatforms().size());
		// A null stream gives a status with an empty platform list, not null.
		assertEquals(0, DepatureParser.parseDepartureXML(null).getPlatforms().size());
	}

	static DepartureStatus parse(String xml) {
		// Wraps the text in a stream because the departure parser takes a stream, not a string.
		return DepatureParser.parseDepartureXML(new ByteArrayInputStream(xml.getBytes()));
	}
}
