/*
 * Holds one line's display data: its name, its color, a short and a long status text, and a flag
 * for whether the long text is expanded. Every name passes through setName's rewrite, including
 * names set by the parsers.
 */
package com.norbetra.lustatus.model;

public class LineStatus {
	private String mName;
	private String mColor;
	private String mLongStatus;
	private boolean mLongTextIsShowing;
	private String mShortStatus;

	public LineStatus() {
		
	}
	
	public LineStatus(String name, String color, String shortStatus, String longStatus) {
		setName(name);
		setColor(color);
		setShortStatus(shortStatus);
		setLongStatus(longStatus);
		setLongTextIsShowing(false);		
	}
	
	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		// Shortens the name for display, so "North and South" becomes "North & South"; null stays
		// null.
		this.mName = (name != null) ? name.replace(" and ", " & ") : name;
	}
	
	public String getColor() {
		return mColor;
	}

	public void setColor(String color) {
		mColor = color;
	}
	
	public String getLongStatus() {
		return mLongStatus;
	}

	public void setLongStatus(String status) {
		mLongStatus = status;
	}
	
	public String getShortStatus() {
		return mShortStatus;		
	}
	
	public void setShortStatus(String mShortStatus) {
		this.mShortStatus = mShortStatus;
	}

	public boolean getLongTextIsShowing() {
		return mLongTextIsShowing;
	}

	public void setLongTextIsShowing(boolean mLongTextIsShowing) {
		this.mLongTextIsShowing = mLongTextIsShowing;
	}
	
}
