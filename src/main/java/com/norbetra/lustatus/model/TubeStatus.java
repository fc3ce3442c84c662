/*
 * Bundles the result of one status fetch: the request that produced it, a status string, a
 * timestamp and the parsed line list. The list is stored as given, not copied.
 */
package com.norbetra.lustatus.model;

import java.util.List;

public class TubeStatus {

	/**
	 * The request type decides the parser layout: WeekendStatus uses the weekend parser, and the
	 * other two use the live one.
	 */
	public enum RequestType {LiveStatus, LaterStatus, WeekendStatus}
	private RequestType mType;
	private String mStatusString;
	private String mTimeStamp;
	private List<LineStatus> mStatusList;

	public RequestType getType() {
		return mType;
	}

	public void setType(RequestType mType) {
		this.mType = mType;
	}

	public String getStatusString() {
		return mStatusString;
	}

	public void setStatusString(String mStatusString) {
		this.mStatusString = mStatusString;
	}

	public String getTimeStamp() {
		return mTimeStamp;
	}

	public void setTimeStamp(String mTimeStamp) {
		this.mTimeStamp = mTimeStamp;
	}

	public List<LineStatus> getStatusList() {
		return mStatusList;
	}

	public void setStatusList(List<LineStatus> mStatusList) {
		this.mStatusList = mStatusList;
	}
	

}
