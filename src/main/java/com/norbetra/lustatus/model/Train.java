/*
 * Stores one train's arrival data as strings; setting the seconds to arrival also recomputes the
 * rounded display text.
 */
package com.norbetra.lustatus.model;

public class Train {
	private String mLocation;
	private String mDepartTime;
	private String mTimeTo;
	private String mDestination;
	private String mTimeToDisplay;
	private String mSecondTo;
	
	public String getTimeTo() {
		return mTimeTo;
	}
	public void setTimeTo(String mTimeTo) {
		this.mTimeTo = mTimeTo;
	}
	public String getDestination() {
		return mDestination;
	}
	public void setDestination(String mDestination) {
		this.mDestination = mDestination;
	}
	public String getDepartTime() {
		return mDepartTime;
	}
	public void setDepartTime(String mDepartTime) {
		this.mDepartTime = mDepartTime;
	}
	public String getLocation() {
		return mLocation;
	}
	public void setLocation(String mLocation) {
		this.mLocation = mLocation;
	}
	public String getSecondTo() {
		return mSecondTo;
	}
	public void setSecondTo(String secondTo) {
		mSecondTo = secondTo;
		// Keeps the display text in step with the seconds, so callers need not set it separately;
		// setTimeToDisplay can still override it afterwards.
		setTimeToDisplay(convertSecToDisplay(mSecondTo));
	}
	public String getTimeToDisplay() {
		return mTimeToDisplay;
	}
	public void setTimeToDisplay(String mTimeToDisplay) {
		this.mTimeToDisplay = mTimeToDisplay;
	}
	private String convertSecToDisplay(String secString) {
		String display = "";
		System.out.println("seconds to " + secString);
		// The input must be a base-10 integer string; otherwise parseInt throws
		// NumberFormatException, and a null input throws too.
		int sec = Integer.parseInt(secString);

		if (sec > 0){
			// Rounds to the nearest minute, with halves rounding up: 29 s gives 0 and shows "Due",
			// 89 s gives "1 min", and 150 s gives "3 mins". Zero or negative seconds give an empty
			// string.
			int min = (sec + 30 )/ 60;
			if (min > 1) {
				display = min + " mins";
			} else if (min == 1){
				display = min + " min";
			} else if (min == 0) {
				display = "Due";
			}
		}
		return display;
	}
		
}
