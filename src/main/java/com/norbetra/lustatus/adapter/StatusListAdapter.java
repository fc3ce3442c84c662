/*
 * Holds a list of LineStatus and renders one row per line, coloured with the line's colour. The
 * short status is always visible, and tapping the row toggles the long status when there is one.
 * setData swaps in a new list and tells the list view to redraw. getAnnouncement builds a summary
 * sentence from the same list, so it reflects whatever setData last supplied. Until setData is
 * called, the list is the empty ArrayList created in the constructor.
 */
package com.norbetra.lustatus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbetra.lustatus.R;
import com.norbetra.lustatus.model.LineStatus;
import com.norbetra.lustatus.model.TubeStatus;

import java.util.ArrayList;
import java.util.List;

public class StatusListAdapter extends BaseAdapter {
	

	Context mContext;
	List<LineStatus> mStatusList;
	
	public StatusListAdapter (Context context){
		mContext = context;
		mStatusList = new ArrayList<LineStatus>();
	}
	
	@Override
	public int getCount() {
		return mStatusList.size();
	}

	@Override
	public LineStatus getItem(int position) {
		return mStatusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		
	
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);
		View row;
		final LineStatus lineStatus = getItem(pos);
		// A fresh row is inflated for every position and the recycled view argument is not used.
		// Each row's expanded state therefore starts from the layout default.
		row = inflater.inflate(R.layout.element_status, parent, false);
		final View mainRow = row.findViewById(R.id.main_row);
		
		final TextView name = (TextView)row.findViewById(R.id.name);
		final TextView short_status = (TextView)row.findViewById(R.id.short_status);
		final TextView longStatusView = (TextView)row.findViewById(R.id.long_status);
		final ImageView infoImg = (ImageView)row.findViewById(R.id.info_image);
		final String nameStr = lineStatus.getName();
		final String longStatus = lineStatus.getLongStatus();
		final String shortStatus = lineStatus.getShortStatus();
		
		name.setText(nameStr);
		short_status.setText(shortStatus);

		
		
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
		// getColor must return a format it accepts, such as "#RRGGBB".
		mainRow.setBackgroundColor(Color.parseColor(lineStatus.getColor()));
		// Toggling works only when the long status is non-empty. The listener captures this row's
		// view, so it never affects other rows.
		mainRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (longStatus != null && !longStatus.equals("")) {
					if (longStatusView.getVisibility() == View.VISIBLE){
						longStatusView.setVisibility(View.GONE);					
					} else {
						longStatusView.setVisibility(View.VISIBLE);
					}
				}
			}		
		});
		
		// The long text is filled in, but its visibility stays at the layout default until tapped.
		// Lines without a long status get an invisible info icon and a GONE text view.
		if (longStatus != null && !longStatus.equals("")) {
			longStatusView.setText(longStatus);
			infoImg.setVisibility(View.VISIBLE);
		} else {
			infoImg.setVisibility(View.INVISIBLE);
			longStatusView.setVisibility(View.GONE);
		}
		
		return row;
	}
	
	public void setData(List<LineStatus> list) {
		// Keeps the caller's list by reference rather than copying it.
		mStatusList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Lines with a non-empty long status count as disrupted. Example: LiveStatus with only Central
	 * having a long status and the short status "Minor Delays" yields "At the moment, Central has
	 * Minor Delays .  All other lines are operating with a good service." With no disrupted lines
	 * the text is "At the moment, All lines are operating with a good service".
	 */
	public String getAnnouncement(TubeStatus.RequestType type){
		
		String announcement = "";
		String prefix = "";
		
		switch(type) {
			
			case LiveStatus: prefix = "At the moment, "; break;
			case LaterStatus: prefix = "Later today, "; break;
			case WeekendStatus: prefix = "This weekend, "; break;
		}
		
		// A null or empty list yields the prefix alone, for example "This weekend, ".
		if (mStatusList == null || mStatusList.size() == 0){
			
		} else {
			
			for(LineStatus ls : mStatusList){
				String longStatus = ls.getLongStatus();
				if (longStatus != null && !longStatus.equals("")) {
					announcement += ls.getName() + " has " + ls.getShortStatus() + " .  ";
				}
			}
			
			if (!announcement.equals("")) {
				announcement += "All other lines are operating with a good service.";
			} else {
				announcement += "All lines are operating with a good service";
			}
		}
		return prefix + announcement;
	}


}
