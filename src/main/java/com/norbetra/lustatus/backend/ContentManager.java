/*
 * Fetches tube line status over HTTP, parses it into LineStatus lists, and keeps the last
 * non-empty raw response for each request type in LUStatusDataSource. A failed or empty fetch then
 * falls back to the cached copy, reparsed. getStatus goes through the TRACKERNET XML path;
 * getStatusFromRelayServer follows the same flow with a JSON relay feed; getStoredStatus reads
 * only the cache. The URL selector methods map a RequestType to a feed address, and
 * getDepartureStatus fetches and parses a prediction feed for one line at one station. All shared
 * state is static: constant addresses plus the isTesting switch.
 */
package com.norbetra.lustatus.backend;

import android.content.Context;

import com.norbetra.lustatus.model.DepartureStatus;
import com.norbetra.lustatus.model.DepatureParser;
import com.norbetra.lustatus.model.LUStatusDataSource;
import com.norbetra.lustatus.model.LineStatus;
import com.norbetra.lustatus.model.LineStatusXMLParser;
import com.norbetra.lustatus.model.TubeStatus;
import com.norbetra.lustatus.util.Util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentManager {
	
		
	/**
	 * JSON relay endpoints, one per request type, chosen by getURL.
	 */
	static final String URL_LIVE_STATUS = "http://status-relay.example/tfl/status";
	static final String URL_LATER_STATUS = "http://status-relay.example/tfl/status?when=later";
	static final String URL_WEEKEND_STATUS = "http://status-relay.example/tfl/status?when=weekend";
	
	/**
	 * XML feed endpoints chosen by getDIRECTURL.
	 */
	static final String DIRECT_URL_LIVE_STATUS = "http://www.tfl.gov.uk/tfl/syndication/feeds/disruptions-track-offset-now.xml";
	static final String DIRECT_URL_LATER_STATUS = "http://www.tfl.gov.uk/tfl/syndication/feeds/disruptions-track-offset-later.xml";
	static final String DIRECT_URL_WEEKEND_STATUS = "http://www.tfl.gov.uk/tfl/syndication/feeds/disruptions-track-offset-weekend.xml";
	
	/**
	 * Live and later use the same endpoint. The two differ only by the RequestType passed on to
	 * parseLineStatusInXMLFromTRACKERNETServer.
	 */
	static final String TRACKERNET_URL_LIVE_STATUS = "http://cloud.tfl.gov.uk/TrackerNet/LineStatus";
	static final String TRACKERNET_URL_LATER_STATUS = "http://cloud.tfl.gov.uk/TrackerNet/LineStatus";
	static final String TRACKERNET_URL_WEEKEND_STATUS = "http://data.tfl.gov.uk/tfl/syndication/feeds/TubeThisWeekend_v1.xml";
	
	/**
	 * Endpoints chosen by getTestURL, which getStatusFromRelayServer uses in place of getURL when
	 * isTesting is true.
	 */
	static final String TEST_URL_LIVE_STATUS = "http://192.168.0.11:8080/tfl/status";
	static final String TEST_URL_LATER_STATUS = "http://192.168.0.11:8080/tfl/status?when=later";
	static final String TEST_URL_WEEKEND_STATUS = "http://192.168.0.11:8080/tfl/status?when=weekend";
	
	/**
	 * Read only by getStatusFromRelayServer; the TRACKERNET path ignores it.
	 */
	private static boolean isTesting = false;
	
	//station: http://cloud.tfl.gov.uk/TrackerNet/PredictionDetailed/<line>/<station>
	
	private static final String TAG_LINES = "lines";
	/**
	 * Keys inside each element of the "lines" array in the relay JSON. Every key is read with
	 * getString, so all four are required.
	 */
	private static final String TAG_NAME = "l";
	private static final String TAG_COLOR = "c";
	private static final String TAG_SHORT_DESCRIPTION = "ss";
	private static final String TAG_LONG_DESCRIPTION = "ls";
	
	public static TubeStatus getStatus(Context context, TubeStatus.RequestType type){
		
		// Routes every status request through the TRACKERNET XML path.
		return getStatusFromTRACKERNETServer(context, type);
	}
	
	/**
	 * Same fetch-or-fallback flow as getStatusFromTRACKERNETServer, but the response is relay JSON.
	 * Both methods store under the same request type, so the cached string's format depends on
	 * which one wrote it last.
	 */
	public static TubeStatus getStatusFromRelayServer(Context context, TubeStatus.RequestType type){
		
		// This empty object is replaced by the cached one on the fallback path, so the caller gets
		// the stored timestamp and type there.
		TubeStatus tubeStatus = new TubeStatus();
		
		String url = getURL (type);
		if (isTesting)
			url = getTestURL (type);
		
		WebManager manager = new WebManager();
		String response = manager.connect(url);
		
		LUStatusDataSource datasource = LUStatusDataSource.getInstance(context);
		List<LineStatus> statusList = parseLineStatusInJSONFromRelayServer (response);
		
		// An empty parse result is treated like a failed connection. A reachable server that
		// returns no lines therefore also falls back to the cache.
		if (statusList == null || statusList.size() == 0) {
			tubeStatus = datasource.getTubeStatus(type);
			statusList = parseLineStatusInJSONFromRelayServer (tubeStatus.getStatusString());
			
		} else {
			// The stored timestamp marks the time of this fetch, formatted by Util.dateFormat. The
			// raw response is saved rather than the parsed list, so later reads reparse it.
			String date = Util.dateFormat.format(new Date());
			tubeStatus.setType(type);
			tubeStatus.setTimeStamp(date);
			tubeStatus.setStatusString(response);
			datasource.insertOrReplaceStatus(tubeStatus);
		}
		// On both paths the parsed list is attached to whichever TubeStatus is returned.
		tubeStatus.setStatusList(statusList);
		return tubeStatus;
	}
	
	public static TubeStatus getStatusFromTRACKERNETServer(Context context, TubeStatus.RequestType type){
		
		TubeStatus tubeStatus = new TubeStatus();
		
		String url = getTRACKERNET_URL (type);
		
		WebManager manager = new WebManager();
		String response = manager.connect(url);
		
		LUStatusDataSource datasource = LUStatusDataSource.getInstance(context);
		// Same fetch, check, store or fallback sequence as getStatusFromRelayServer, but with XML
		// parsing that also takes the request type.
		List<LineStatus> statusList = parseLineStatusInXMLFromTRACKERNETServer(response, type); 
		if (statusList == null || statusList.size() == 0) {
			tubeStatus = datasource.getTubeStatus(type);
			statusList = parseLineStatusInXMLFromTRACKERNETServer(tubeStatus.getStatusString(), type);
			
		} else {
			String date = Util.dateFormat.format(new Date());
			tubeStatus.setType(type);
			tubeStatus.setTimeStamp(date);
			tubeStatus.setStatusString(response);
			datasource.insertOrReplaceStatus(tubeStatus);
		}
		tubeStatus.setStatusList(statusList);
		return tubeStatus;
	}
	
	/**
	 * Reparses the cached string as TrackerNet XML, so it only matches what
	 * getStatusFromTRACKERNETServer stored. If the data source returns null for the type, null is
	 * passed back unparsed.
	 */
	public static TubeStatus getStoredStatus(Context context, TubeStatus.RequestType type){
		
		LUStatusDataSource datasource = LUStatusDataSource.getInstance(context);
		TubeStatus tubeStatus = datasource.getTubeStatus(type);
		
		if (tubeStatus != null) {
			String response = tubeStatus.getStatusString();
			List<LineStatus> statusList = parseLineStatusInXMLFromTRACKERNETServer(response, type);
			tubeStatus.setStatusList(statusList);	
		}
		return tubeStatus;
	}

	public static String getTestURL(TubeStatus.RequestType type) {
		// Each selector starts from the live address, so that is the result if no case matches.
		String url = TEST_URL_LIVE_STATUS;
		
		switch(type) {
			
			case LiveStatus:
				url = TEST_URL_LIVE_STATUS;
				break;
			case LaterStatus:
				url = TEST_URL_LATER_STATUS;
				break;
			case WeekendStatus:
				url = TEST_URL_WEEKEND_STATUS;
				break;
		}
		return url;
	}
	
public static String getURL(TubeStatus.RequestType type) {
		
		String url = URL_LIVE_STATUS;
		
		switch(type) {
			
			case LiveStatus:
				url = URL_LIVE_STATUS;
				break;
			case LaterStatus:
				url = URL_LATER_STATUS;
				break;
			case WeekendStatus:
				url = URL_WEEKEND_STATUS;
				break;
		}
		return url;
	}

	public static String getDIRECTURL(TubeStatus.RequestType type) {
		
		String url = DIRECT_URL_LIVE_STATUS;
		
		switch(type) {
			
			case LiveStatus:
				url = DIRECT_URL_LIVE_STATUS;
				break;
			case LaterStatus:
				url = DIRECT_URL_LATER_STATUS;
				break;
			case WeekendStatus:
				url = DIRECT_URL_WEEKEND_STATUS;
				break;
		}
		return url;
	}
	
	public static String getTRACKERNET_URL(TubeStatus.RequestType type) {
	
	String url = TRACKERNET_URL_LIVE_STATUS;
	
	switch(type) {
		
		case LiveStatus:
			url = TRACKERNET_URL_LIVE_STATUS;
			break;
		case LaterStatus:
			url = TRACKERNET_URL_LATER_STATUS;
			break;
		case WeekendStatus:
			url = TRACKERNET_URL_WEEKEND_STATUS;
			break;
	}
	return url;
	}
	
	public static String getDepartureURL(String lineCode, String stationCode) {
		return "http://cloud.tfl.gov.uk/TrackerNet/PredictionDetailed/" + lineCode + "/" + stationCode;
	}
	
	 /**
	  * A null or empty string returns an empty list, which the caller treats as a failed fetch.
	  */
	 static List<LineStatus> parseLineStatusInJSONFromRelayServer(String jsonString) {
	        
		 	List<LineStatus> statusList = new ArrayList<LineStatus>();
		 	
		 	if (jsonString == null || jsonString.equals(""))
		 		return statusList;
		 	
	        // On a JSONException the stack trace is printed and the lines parsed so far are still
	        // returned. For example, if the third element lacks "ls", the list holds the first two
	        // lines.
	        try {
	            JSONObject jsonObj = new JSONObject(jsonString);
	            // Getting array of lines
	            JSONArray statusJson = jsonObj.getJSONArray(TAG_LINES);
	 
	            // looping through all lines
	            for (int i = 0; i < statusJson.length(); i++) {
	                JSONObject lineJson = statusJson.getJSONObject(i);
	                
	                // Storing each json item in variable
	                String name = lineJson.getString(TAG_NAME);
	                String color = lineJson.getString(TAG_COLOR);
	                String short_des = lineJson.getString(TAG_SHORT_DESCRIPTION);
	                String long_des = lineJson.getString(TAG_LONG_DESCRIPTION);
	                LineStatus status = new LineStatus(name, color, short_des, long_des);
	                
	                statusList.add(status);

	            }
	            
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

	        return statusList;
	 }
	 
	 /**
	  * Line and station codes are inserted into the prediction URL path as given. The response is
	  * handed to DepatureParser as a stream rather than as a string.
	  */
	 public static DepartureStatus getDepartureStatus(String lineCode, String stationCode){
		 WebManager manager = new WebManager();
			InputStream response = manager.connectInputStream(getDepartureURL(lineCode,stationCode));
		return parseDepartureStatus(response);
	 }
	 
	 static DepartureStatus parseDepartureStatus(InputStream response) {
		 return DepatureParser.parseDepartureXML(response);
	 }
	 
	 
	 
	 
	// Parsing XML from DIRECT server to get line status
	 static List<LineStatus> parseLineStatusInXMLFromDirectServer(String xmlString){
		// Thin wrapper over the XML parser for the feeds chosen by getDIRECTURL.
		return LineStatusXMLParser.parseLineStatusXML_DIRECT(xmlString);
	 }
	 
	 static List<LineStatus> parseLineStatusInXMLFromTRACKERNETServer(String xmlString, TubeStatus.RequestType type){
			// The request type is passed through, since live and later share one TRACKERNET
			// address.
			return LineStatusXMLParser.parseLineStatusXML_TRACKERNET(xmlString, type);
		 }
}
