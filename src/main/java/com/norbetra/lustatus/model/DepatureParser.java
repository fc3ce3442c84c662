/*
 * Builds a DepartureStatus from a departures XML stream in one pass over pull-parser events. Start
 * tags set the header fields or open a Platform or Train kept in local variables; end tags attach
 * the open Train to the open Platform and the Platform to the result. Any exception during parsing
 * is printed, and the partly filled object is returned instead of the exception being thrown.
 */
package com.norbetra.lustatus.model;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class DepatureParser {
	
	/**
	 * Element and attribute names, compared without regard to case; N is the attribute holding
	 * both station and platform names.
	 */
	private static final String CREATED_TAG = "WhenCreated";
	private static final String LINE_NAME_TAG = "LineName";
	private static final String STATION_TAG = "S";
	private static final String NAME_TAG = "N";
	private static final String PLATFORM_TAG = "P";
	private static final String TRAIN_TAG = "T";
	private static final String DESTINATION_TAG = "Destination";
	private static final String TIMETO_TAG = "TimeTo";
	private static final String LOCATION_TAG = "Location";
	private static final String DEPARTTIME_TAG= "DepartTime";
	private static final String SECONDTO_TAG = "SecondsTo";

	public static DepartureStatus parseDepartureXML(InputStream xmlInputStream){
		
		DepartureStatus departure = new DepartureStatus();
		XmlPullParser parser = Xml.newPullParser();
		try {
			
			// auto-detect the encoding from the stream
			parser.setInput(xmlInputStream, null);
			int eventType = parser.getEventType();
			String name = "";
			Train currentT = null;
			Platform currentP = null;
			
			while (eventType != XmlPullParser.END_DOCUMENT){
				
				switch (eventType){
					case XmlPullParser.START_DOCUMENT:
						
						break;
					case XmlPullParser.START_TAG:
						name = parser.getName();
						if (name.equalsIgnoreCase(CREATED_TAG)){
							// Moves to the event after the start tag so getText reads the
							// element's content; for an empty element that event is the end tag
							// and getText returns null. The loop's own next call then moves past
							// this event.
							eventType = parser.next();
							departure.setCreated(parser.getText());
						}else if (name.equalsIgnoreCase(LINE_NAME_TAG)){
							eventType = parser.next();
							departure.setLine(parser.getText());					
						}else if (name.equalsIgnoreCase(STATION_TAG)){
							String sName = parser.getAttributeValue(null, NAME_TAG);
							departure.setStation(sName);					
						}else if (name.equalsIgnoreCase(PLATFORM_TAG)){
							currentP = new Platform();
							String pName = parser.getAttributeValue(null, NAME_TAG);
							currentP.setName(pName);					
						}else if (name.equalsIgnoreCase(TRAIN_TAG)){
							currentT= new Train();
							String dest = parser.getAttributeValue(null, DESTINATION_TAG);
							String time = parser.getAttributeValue(null, TIMETO_TAG);
							String location = parser.getAttributeValue(null, LOCATION_TAG);
							String departTime = parser.getAttributeValue(null, DEPARTTIME_TAG);
							String secondTo = parser.getAttributeValue(null, SECONDTO_TAG);
							currentT.setDestination(dest);
							currentT.setTimeTo(time);
							currentT.setLocation(location);
							currentT.setDepartTime(departTime);
							currentT.setSecondTo(secondTo);
						}
						break;
					case XmlPullParser.END_TAG:
						name = parser.getName();
						if (name.equalsIgnoreCase(PLATFORM_TAG)){
							departure.addPlatform(currentP);
							currentP = null;			
						}else if (name.equalsIgnoreCase(TRAIN_TAG) && currentP != null && currentT != null){
							// A train is attached only inside an open platform; a T closed outside
							// any P is not kept, and currentT stays set until the next T start
							// replaces it.
							currentP.addTrain(currentT);
							currentT = null;
						}
						break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return departure;
	}
}
