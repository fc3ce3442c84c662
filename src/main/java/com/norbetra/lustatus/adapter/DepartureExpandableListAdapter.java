/*
 * Binds one DepartureStatus to an expandable list: group counts and lookups walk its platform
 * list, child counts and lookups walk each platform's train list, and the two view methods render
 * those objects. Group headers show the platform name, plus a notice when the platform has no
 * trains. Each train row shows destination and time. When the train has a location string, tapping
 * the row toggles an extra line holding that location, reworded by getDisplayLocationText, and
 * swaps the arrow icon. Child rows are inflated fresh on every call, so that toggled state lives
 * only in the views of that one row.
 */
package com.norbetra.lustatus.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbetra.lustatus.R;
import com.norbetra.lustatus.model.DepartureStatus;
import com.norbetra.lustatus.model.Platform;
import com.norbetra.lustatus.model.Train;

/**
 * Shows each platform of one DepartureStatus as a group and its trains as children. Every count
 * and lookup reads mDeparture directly, with no copy of its lists.
 */
public class DepartureExpandableListAdapter extends BaseExpandableListAdapter {
	
	

	Context mContext;
	DepartureStatus mDeparture;
	
	public DepartureExpandableListAdapter (Context context, DepartureStatus departure){
		mContext = context;
		mDeparture = departure;
	}

	
	@Override
	public Train getChild(int groupPosition, int child) {
		// Indexes straight into the model lists, so a position outside them throws
		// IndexOutOfBoundsException; the widget only asks for positions below getGroupCount and
		// getChildrenCount.
		return mDeparture.getPlatforms().get(groupPosition).getTrainList().get(child);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child reports id 0, and hasStableIds returns false.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int child, boolean isLastChild, View view,
			ViewGroup parent) {
		
		
		
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);
		
		final Train train = getChild(groupPosition, child);
		
		// A new row is inflated on each call and the passed-in view is never reused. Passing
		// parent with attachToRoot false applies the parent's layout params without adding the row
		// to it.
		final View row = inflater.inflate(R.layout.element_train_departure_status, parent, false);
		final View mainRow = row.findViewById(R.id.main_row);
		final TextView destinationView = (TextView)row.findViewById(R.id.destination);
		final TextView timeToView = (TextView)row.findViewById(R.id.time_to);
		final ImageView infoImg = (ImageView)row.findViewById(R.id.info_image);
		final TextView currentLocationView = (TextView)row.findViewById(R.id.current_location);
		
		
		final String destination = train.getDestination();
		final String timeTo = train.getTimeToDisplay();
		final String location = train.getLocation();
		
		
		destinationView.setText(destination);
		timeToView.setText(timeTo);
		
		
		
		// The listener captures location and this row's own views, so each row toggles only its
		// own location line. Rows without a location ignore taps.
		mainRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
					
				if (location != null && !location.equals("")) {
					// Each tap flips the state: a visible line is hidden and the "find next" icon
					// is shown; a hidden line is shown with the "find previous" icon.
					if (currentLocationView.getVisibility() == View.VISIBLE){
						currentLocationView.setVisibility(View.GONE);
						infoImg.setImageResource(R.drawable.ic_find_next_holo_light);
					} else {
						currentLocationView.setVisibility(View.VISIBLE);					
						infoImg.setImageResource(R.drawable.ic_find_previous_holo_light);

					}
				}
				
			}		
		});
		
		// The location text is filled in, but its visibility is left as the layout defines it
		// until the first tap. Without a location the icon is INVISIBLE and the line is GONE, so
		// tapping shows nothing.
		if (location != null && !location.equals("")) {
			currentLocationView.setText(getDisplayLocationText(location));
			infoImg.setVisibility(View.VISIBLE);
		} else {
			infoImg.setVisibility(View.INVISIBLE);
			currentLocationView.setVisibility(View.GONE);
		}

		return row;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mDeparture.getPlatforms().get(groupPosition).getTrainList().size();
	}

	@Override
	public Platform getGroup(int groupPosition) {
		return mDeparture.getPlatforms().get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mDeparture.getPlatforms().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int position, boolean isExpanded, View convertView,
			ViewGroup parent) {
		
		final String headerTitle = getGroup(position).getName();
		View view = convertView;
		// Header views are recycled: the layout is inflated only when the widget offers no
		// convertView.
		if (view == null) {
            LayoutInflater inflater  = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.header_train_departure_status, null);
        }
		TextView lblListHeader = (TextView) view.findViewById(R.id.platform);
		TextView noInfoView = (TextView) view.findViewById(R.id.no_info);
		
		
		
		
		// Setting header title
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);
		
		// Both branches set visibility because a recycled header may still show the notice from a
		// platform that had no trains.
		if (getChildrenCount(position)==0) {
			noInfoView.setVisibility(View.VISIBLE);
			noInfoView.setText("No Information Available");			
		} else {
			noInfoView.setVisibility(View.GONE);
		}
		

        return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Rewrites a location into a sentence when it starts, case-insensitively, with one of four
	 * known words, and returns any other text unchanged. Examples: "Left Baker Street" becomes
	 * "Train has left Baker Street"; "Between A and B" becomes "Train is between A and B". The
	 * argument must not be null; getChildView only calls it after a null check.
	 */
	public String getDisplayLocationText (String location) {
		String retLocation = location;
		// Each test needs the text to be longer than the keyword, so a bare "At" or "Left" does
		// not match and is returned as it is.
		if (location.length() > 4 && location.substring(0, 4).equalsIgnoreCase("left")){
			retLocation = "Train has " + firstLetterToLowerCase(location);
		}
		else if (location.length() > 2 && location.substring(0, 2).equalsIgnoreCase("at")){
			retLocation = "Train is " + firstLetterToLowerCase(location);
		}
		else if (location.length() > 7 && location.substring(0, 7).equalsIgnoreCase("between")){
			retLocation = "Train is " + firstLetterToLowerCase(location);
		}
		else if (location.length() > 11 && location.substring(0, 11).equalsIgnoreCase("approaching")){
			retLocation = "Train is " + firstLetterToLowerCase(location);
		}
		return retLocation;
	}
	
	private String firstLetterToLowerCase(String aString){
		// Lowercases only the first character, so "At Platform 2" becomes "at Platform 2". Null,
		// empty and one-character strings come back unchanged.
		return (aString != null && !aString.equals("") && aString.length() > 1) ? aString.substring(0, 1).toLowerCase()+aString.substring(1) : aString;
		}

}
