/*
 * Holds a platform's name and its ordered list of trains. The list starts empty, setTrainList
 * swaps in the given list, and addTrain does nothing once that list is null.
 */
package com.norbetra.lustatus.model;

import java.util.ArrayList;
import java.util.List;

public class Platform {

	private String mName;
	private List<Train> mTrains = new ArrayList<Train>();
	
	public String getName() {
		return mName;
	}
	
	public void setName(String mName) {
		this.mName = mName;
	}
	
	public List<Train> getTrainList() {
		return mTrains;
	}
	
	public void setTrainList(List<Train> mTrainList) {
		this.mTrains = mTrainList;
	}
	
	public void addTrain(Train t) {
		if (mTrains != null) {
			mTrains.add(t);
		}
	}
	
}
