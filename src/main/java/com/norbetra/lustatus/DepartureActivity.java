/*
 * Lets the user pick a line and a station from two spinners and shows that station's departures by
 * platform in an expandable list. Choosing a line refills the station spinner, and choosing a
 * station or the refresh item stores both indexes in the default shared preferences and starts a
 * background fetch, cancelling any fetch still running. On resume the stored line is selected, and
 * mIsSettingStored makes the line selection that follows also restore the stored station, which in
 * turn loads its departures.
 */
package com.norbetra.lustatus;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.norbetra.lustatus.adapter.DepartureExpandableListAdapter;
import com.norbetra.lustatus.backend.ContentManager;
import com.norbetra.lustatus.model.DepartureStatus;
import com.norbetra.lustatus.model.LineStation;
import com.norbetra.lustatus.util.Util;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class DepartureActivity extends BaseActivity {

	ProgressBar mProgressBar;
	ExpandableListAdapter mListAdapter;
	ExpandableListView mExpListView;

	LinearLayout mPlatformsListView;
	TextView mCreatedTimeView;

	private Spinner mSpinnerLine;
	private Spinner mSpinnerStation;
	private AdView mAdView;
	private LinearLayout mTopBanner;
	SharedPreferences mPreferences;
	/**
	 * The fetch in flight, if any; each updateDepartureStatus call replaces it.
	 */
	GetDepartureAsyncTask mTask;
	/**
	 * Set on resume when a line selection is to follow (the spinner's first layout or a change of
	 * line), so that it also restores the stored station. It is cleared once that is done.
	 */
	boolean mIsSettingStored = false;

	/**
	 * Preference keys holding spinner positions, not line or station codes.
	 */
	private static final String DEPARTURE_LINE_INDEX = "departure_line_index";
	private static final String DEPARTURE_STATION_INDEX = "departure_station_index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_departure);

		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		mSpinnerLine = (Spinner) findViewById(R.id.spinner_line);
		mSpinnerStation = (Spinner) findViewById(R.id.spinner_station);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mExpListView = (ExpandableListView) findViewById(R.id.platform_list);
		mCreatedTimeView = (TextView) findViewById(R.id.time_created);
		// The empty view is added to the list's parent and shown in place of the list while it has
		// no adapter or no items.
		View emptyView = getLayoutInflater().inflate(
				R.layout.view_empty_departure, null);
		((ViewGroup) mExpListView.getParent()).addView(emptyView);
		mExpListView.setEmptyView(emptyView);
		setupLineSpinner();
		mAdView = new AdView(this, AdSize.BANNER,
				"ca-app-pub-0000000000000000/0000000000");
		mTopBanner = (LinearLayout) findViewById(R.id.topBanner);
		mTopBanner.addView(mAdView);

		mSpinnerLine
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// A new station adapter replaces the old list, so the stored station can
						// only be selected after this call.
						updateStationSpinner(position);
						if (mIsSettingStored) {
							setStationSpinnerStoredSelection();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		mSpinnerStation
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Any station selection starts a fetch, so restoring the stored station
						// also loads its departures.
						updateDepartureStatus();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Must run after onCreate has set the line adapter, since it selects by position.
		setLineSpinnerStoredSelection();
		mAdView.loadAd(new AdRequest());
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.removeItem(R.id.action_departure);
		menu.removeItem(R.id.action_speak);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.action_refresh:
			updateDepartureStatus();
			break;
		default:
			// Any other item is handled by BaseActivity.
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	void updateStationSpinner(int position) {
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner, LineStation.getStations(position));
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerStation.setAdapter(dataAdapter);
	}

	void setupLineSpinner() {
		String[] entries = LineStation.getLines();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner, entries);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerLine.setAdapter(dataAdapter);
	}

	void updateDepartureStatus() {
		if (Util.isOnline(this) == false) {
			Util.showNoConnectionDialog(this);
		} else {
			int lineSelection = mSpinnerLine.getSelectedItemPosition();
			int stationSelection = mSpinnerStation.getSelectedItemPosition();
			// Codes are looked up by spinner position, so both spinners' order must match
			// LineStation's indexes.
			String line = LineStation.getLineCode(lineSelection);
			String station = LineStation.getStationCode(lineSelection,
					stationSelection);

			if (mTask != null) {
				// A cancelled task gets onCancelled instead of onPostExecute, so only the newest
				// task's result reaches the list.
				mTask.cancel(true);
				mTask = null;
			}
			// The selection is stored before fetching, so it survives even if the fetch fails.
			updateLastSelection(lineSelection, stationSelection);
			mTask = new GetDepartureAsyncTask();
			mTask.execute(line, station);
		}
	}

	void updateLastSelection(int line, int station) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt(DEPARTURE_LINE_INDEX, line);
		editor.putInt(DEPARTURE_STATION_INDEX, station);
		editor.commit();
	}

	void setLineSpinnerStoredSelection() {
		int line_index = mPreferences.getInt(DEPARTURE_LINE_INDEX, 0);
		// True when a line selection is still to follow: the station spinner has no adapter yet,
		// or the stored line differs from the shown one. Example: stored 3, shown 0 gives true,
		// and selecting 3 loads its stations and restores the station. Stored and shown both 3,
		// with stations loaded, gives false and nothing is reloaded.
		mIsSettingStored = mSpinnerStation.getAdapter() == null
				|| mSpinnerLine.getSelectedItemPosition() != line_index;
		mSpinnerLine.setSelection(line_index, true);
	}

	void setStationSpinnerStoredSelection() {
		// Defaults to the first station when nothing is stored.
		int station_index = mPreferences.getInt(DEPARTURE_STATION_INDEX, 0);
		mSpinnerStation.setSelection(station_index, true);
		mIsSettingStored = false;
	}

	private class GetDepartureAsyncTask extends
			AsyncTask<String, Void, DepartureStatus> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected DepartureStatus doInBackground(String... params) {

			// params[0] is the line code and params[1] the station code, in the order
			// updateDepartureStatus passes them.
			return ContentManager.getDepartureStatus(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(DepartureStatus result) {
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.INVISIBLE);
			}

			mCreatedTimeView.setText("Last updated: " + result.getCreated());
			// A new adapter is built for each result, so the old groups are dropped.
			mListAdapter = new DepartureExpandableListAdapter(
					DepartureActivity.this, result);
			mExpListView.setAdapter(mListAdapter);

		}
	}

}
