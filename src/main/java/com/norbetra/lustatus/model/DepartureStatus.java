/*
 * Holds one parsed departure board: creation time, line, station and its platforms, filled by
 * setters and addPlatform as the parser walks the XML.
 */
package com.norbetra.lustatus.model;

import java.util.ArrayList;
import java.util.List;

public class DepartureStatus {
	String mText;
	private String mCreated;
	private String mLine;
	private String mStation;
	private List<Platform> mPlatforms;
	
	/**
	 * Only this constructor creates the platform list, so only objects built here accept platforms
	 * without a later setPlatforms.
	 */
	public DepartureStatus(){
		mPlatforms = new ArrayList<>();
	}
	/**
	 * mPlatforms stays null here, so getPlatforms returns null and addPlatform ignores every call
	 * unless setPlatforms supplies a list.
	 */
	public DepartureStatus(String txt){
		mText = txt;
	}

	public String getText() {
		return mText;
	}

	public void setText(String mText) {
		this.mText = mText;
	}
	
	public String getCreated() {
		return mCreated;
	}

	public void setCreated(String mCreated) {
		this.mCreated = mCreated;
	}

	public String getLine() {
		return mLine;
	}
	public void setLine(String mLine) {
		this.mLine = mLine;
	}

	/**
	 * @return the mPlatforms
	 */
	public List<Platform> getPlatforms() {
		return mPlatforms;
	}
	/**
	 * @param mPlatforms the mPlatforms to set
	 */
	public void setPlatforms(List<Platform> mPlatforms) {
		this.mPlatforms = mPlatforms;
	}
	
	/**
	 * The null check turns adds after setPlatforms(null) into a no-op rather than a
	 * NullPointerException.
	 */
	public void addPlatform(Platform platform){
		if(mPlatforms != null){
			mPlatforms.add(platform);
		}
	}
	/**
	 * @return the mStation
	 */
	public String getStation() {
		return mStation;
	}
	/**
	 * @param mStation the mStation to set
	 */
	public void setStation(String mStation) {
		this.mStation = mStation;
	}
	
	
}
