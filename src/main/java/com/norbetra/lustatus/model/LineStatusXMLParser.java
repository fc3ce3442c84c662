/*
 * Turns a status feed held in a String into a list of LineStatus, with one pull-parser event loop
 * for each feed layout. parseLineStatusXML_TRACKERNET picks the weekend or live layout, and
 * parseLineStatusXML_DIRECT reads a layout that keeps line data in attributes. Each loop creates a
 * LineStatus on a line's start tag, fills it from later tags, and appends it on the matching end
 * tag, but only after the list-opening element has been seen. Exceptions are caught and printed,
 * so callers get whatever was collected so far and never null.
 */
package com.norbetra.lustatus.model;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class LineStatusXMLParser {
	private static final String STATUS_TAG 		= "status";
	private static final String NAME_TAG 		= "name";
	private static final String ID_TAG 			= "id";
	private static final String TEXT_TAG 		= "text";
	private static final String LINES_TAG 		= "lines";
	private static final String LINE_TAG 		= "line";
	private static final String DISRUPTIONS_TAG 	= "disruptions";
	private static final String DISRUPTION_TAG 	= "disruption";
	
	
	/**
	 * Only WeekendStatus uses the weekend layout; LiveStatus and LaterStatus both go to the live
	 * parser.
	 */
	static public List<LineStatus> parseLineStatusXML_TRACKERNET(String in,  TubeStatus.RequestType type){
		if (type == TubeStatus.RequestType.WeekendStatus) {
			return parseLineStatusXML_Weekend(in);
		} else {
			return parseLineStatusXML_Live(in);
		}
	}

	static public List<LineStatus> parseLineStatusXML_Live(String in){
		List<LineStatus> lines = null;
		
		// Null or empty input skips parsing and falls through to an empty list.
		if (in != null && !in.equals("")) {
			LineStatus currentLine = null; 
			
			XmlPullParser parser = Xml.newPullParser();
			try {
				// The bytes use the platform's default charset, and a null encoding lets the
				// parser detect it from the document.
				InputStream is = new ByteArrayInputStream(in.getBytes());
				parser.setInput(is, null);
				int eventType = parser.getEventType();
	
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String name = null;
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:						
							break;
			
						case XmlPullParser.START_TAG:
							name = parser.getName();
							if (name.equalsIgnoreCase("ArrayOfLineStatus")) {
								// The list exists only after this root element; a LineStatus that
								// closes before it is dropped at its end tag.
								lines = new ArrayList<LineStatus>();
							} else if (name.equalsIgnoreCase("LineStatus")) {
								currentLine = new LineStatus();
								String lineStatusDetails = parser.getAttributeValue(null, "StatusDetails");
								if (!lineStatusDetails.equals("")) {
									currentLine.setLongStatus(lineStatusDetails);
								}
							} else if (name.equalsIgnoreCase("Line")){
								String lineName = parser.getAttributeValue(null, "Name");
								String color = LineStation.getColorFromLineCode("9999", lineName);
								currentLine.setName(lineName);
								currentLine.setColor(color);
								// The extra next() skips the event right after this tag, and the
								// loop's own next() then resumes past it. Of the start-tag
								// branches, only ArrayOfLineStatus and LineStatus skip nothing, so
								// LineStatus's child tags are still seen.
								parser.next();
							} else if (name.equalsIgnoreCase("Status")) {
								String statusDescription = parser.getAttributeValue(null, "Description");
								currentLine.setShortStatus(statusDescription);
								parser.next();
							} else {
								parser.next();
							}
							break;
						case XmlPullParser.END_TAG:
							name = parser.getName();
							if (name.equalsIgnoreCase("LineStatus")){
								if (lines != null) {
									lines.add(currentLine);
								}
								currentLine = null;
							}
					} 
					eventType = parser.next();
				}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Reached on empty input, on a missing root element, or after an exception, so the caller
		// always gets a list.
		if (lines == null) {
			lines = new ArrayList<LineStatus>();
		}
		return lines;
	}

	static public List<LineStatus> parseLineStatusXML_Weekend(String in){
		List<LineStatus> lines = null;
		if (in != null && !in.equals("")) {
			LineStatus currentLine = null; 
			
			// These flags track which enclosing elements are open, because Text appears under both
			// Status and Message and means something different in each.
			boolean inLineTag = false;
			boolean inStatusTag = false;
			boolean inMessageTag = false;
			
			XmlPullParser parser = Xml.newPullParser();
			try {
				InputStream is = new ByteArrayInputStream(in.getBytes());
				parser.setInput(is, null);
				int eventType = parser.getEventType();
	
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String name = null;
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:						
							break;
			
						case XmlPullParser.START_TAG:
							name = parser.getName();
							if (name.equalsIgnoreCase("Lines")) {
								lines = new ArrayList<LineStatus>();
							} else if (name.equalsIgnoreCase("Status")) {
								inStatusTag = true;
							} else if (name.equalsIgnoreCase("Line")) {
								inLineTag = true;
								currentLine = new LineStatus();
							} else if (name.equalsIgnoreCase("Name")) {
								if (inLineTag) {
									// nextText reads the element's text and leaves the parser on
									// its end tag, so the loop's next() steps past that end tag
									// without the switch seeing it.
									String lineName = parser.nextText(); 
									currentLine.setName(lineName);
									String color = LineStation.getColorFromLineCode("9999", lineName);
									currentLine.setColor(color);
								} else {
									parser.next();
								}
							} else if (name.equalsIgnoreCase("Status")) {
								inStatusTag = true;
							} else if (name.equalsIgnoreCase("Message")) {
								inMessageTag = true;
							} else if (name.equalsIgnoreCase("Text")) {
								// Text inside Status but outside Message, as in Line > Status >
								// Text, is the short status; inside Status > Message it becomes
								// the long status.
								if (inStatusTag && inLineTag && !inMessageTag) {
									String statusText = parser.nextText();
									currentLine.setShortStatus(statusText);
								} else if (inMessageTag && inStatusTag && inLineTag) {
									String messageText = parser.nextText();
									if (!messageText.equals("")) {
										currentLine.setLongStatus(messageText);
									}
								} else {
									parser.next();
								}
							}
							break;
						case XmlPullParser.END_TAG:
							name = parser.getName();
							if (name.equalsIgnoreCase("Line")){
								if (lines != null) {
									lines.add(currentLine);
								}
								currentLine = null;
								// Clearing the flag stops Name or Text tags between lines from
								// writing to the null currentLine.
								inLineTag = false;
							} else if (name.equalsIgnoreCase("Status")) {
								inStatusTag = false;
							} else if (name.equalsIgnoreCase("Message")) {
								inMessageTag = false;
							}
					} 
					eventType = parser.next();
				}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (lines == null) {
			lines = new ArrayList<LineStatus>();
		}
		return lines;
	}
	

	static public List<LineStatus> parseLineStatusXML_DIRECT(String in){
		List<LineStatus> lines = null;
    	XmlPullParser parser = Xml.newPullParser();

    	LineStatus currentLine = null; 
            
        // Collects all disruption texts of the current line; it is reset when a disruptions
        // element opens and again after it closes.
        String currentLineDisruptions = null;
        boolean inDisruptionTag = false;
        String currentDisruptionText = "";
		
		try {
			// A null input makes the StringReader constructor throw inside the try, which also
			// yields an empty list.
			StringReader reader = new StringReader(in);
			parser.setInput(reader);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = null;
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:						
						break;
		
					case XmlPullParser.START_TAG:
						name = parser.getName();
						
						//start a new list
						if (name.equalsIgnoreCase(LINES_TAG)){
							lines = new ArrayList<LineStatus>();
						}
						
						//start a new line
						else if (name.equalsIgnoreCase(LINE_TAG)){
							currentLine = new LineStatus();
							
							// The line's id, name and short status come from attributes of its
							// start tag, and the id and name together select the color.
							String id = parser.getAttributeValue(null, ID_TAG);
							String lineName = parser.getAttributeValue(null, NAME_TAG);
							String status = parser.getAttributeValue(null, STATUS_TAG);
							String color = LineStation.getColorFromLineCode(id, lineName);
							currentLine.setName(lineName);
							currentLine.setShortStatus(status);
							currentLine.setColor(color);
						}
						
						//disruptions
						else if (name.equalsIgnoreCase(DISRUPTIONS_TAG)) {
							currentLineDisruptions = "";
						}
						
						//a new disruption!
						else if (name.equalsIgnoreCase(DISRUPTION_TAG)){
							inDisruptionTag = true;
						}
						
						//disruption text
						else if (name.equalsIgnoreCase(TEXT_TAG) && inDisruptionTag) {
							// Only a text event directly after the start tag is captured, and that
							// text is wrapped in newlines.
							if(parser.next() == XmlPullParser.TEXT) {
								currentDisruptionText = "\n" + parser.getText() + "\n";
							}
						}
						break;
					case XmlPullParser.END_TAG:
						name = parser.getName();
						
						if (name.equalsIgnoreCase(LINE_TAG)){
							if (lines != null) {
								lines.add(currentLine);
							}
							currentLine = null;
						}
						
						else if (name.equalsIgnoreCase(TEXT_TAG)) {
							// Appended at every text end tag, so two disruptions "A" and "B" give
							// "\nA\n\nB\n".
							currentLineDisruptions += currentDisruptionText;
						}
						
						else if(name.equalsIgnoreCase(DISRUPTION_TAG)){
							inDisruptionTag = false;
						}
						
						else if (name.equalsIgnoreCase(DISRUPTIONS_TAG)){
							if (currentLine != null) {
								// The joined text becomes the long status of the line that is
								// still open; a disruptions block outside any line is dropped.
								currentLine.setLongStatus(currentLineDisruptions);
							}
							currentLineDisruptions = "";
						}
				} 
				eventType = parser.next();
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (lines == null) {
			lines = new ArrayList<LineStatus>();
		}
		return lines;
	}
	
}
