/*
 * Shows a list of line statuses for one request type, which a subclass sets in mRequestType before
 * calling this class's onCreateView. On each resume it first fills the list from the stored status
 * and then, if online, fetches a fresh status on a background task and refills the list when it
 * finishes. A text-to-speech engine, created with the view and set to UK English in onInit, reads
 * the adapter's announcement for the same request type when the speak menu item is chosen.
 */
package com.norbetra.lustatus;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.MenuItem;
import com.norbetra.lustatus.adapter.StatusListAdapter;
import com.norbetra.lustatus.backend.ContentManager;
import com.norbetra.lustatus.model.LUStatusDataSource;
import com.norbetra.lustatus.model.TubeStatus;
import com.norbetra.lustatus.util.Util;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class BaseFragment extends SherlockListFragment implements
		TextToSpeech.OnInitListener {

	LUStatusDataSource mStatusDataSource;
	ProgressBar mProgressBar;
	StatusListAdapter mAdapter;
	private TextToSpeech mTTS;
	private Context mContext;
	private AdView mAdView;
	private LinearLayout mTopBanner;
	private TextView mTimeStampView;
	/**
	 * Null in this class itself; it picks the stored status, the fetched status and the spoken
	 * announcement.
	 */
	TubeStatus.RequestType mRequestType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setHasOptionsMenu(true);
		// Creating the view again would otherwise leave the earlier engine bound, so it is shut
		// down before it is replaced.
		if (mTTS != null) {
			mTTS.shutdown();
		}
		mTTS = new TextToSpeech(getActivity(), this);
		mContext = getActivity();
		mStatusDataSource = LUStatusDataSource
				.getInstance(getActivity().getApplicationContext());
		// The shared data source is opened each time the view is created.
		mStatusDataSource.open();

		return inflater.inflate(R.layout.activity_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		mProgressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);

		mAdView = new AdView(getActivity(), AdSize.SMART_BANNER,
				"ca-app-pub-0000000000000000/0000000000");
		mTopBanner = (LinearLayout) getView().findViewById(R.id.topBanner);
		mTopBanner.addView(mAdView);

		mTimeStampView = (TextView) getView().findViewById(R.id.time_stamp);

		// The adapter starts empty and only updateList gives it data.
		mAdapter = new StatusListAdapter(mContext);
		this.setListAdapter(mAdapter);

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdView.loadAd(new AdRequest());
		// Stored results show at once and are replaced when refresh's task finishes; when offline,
		// the dialog shows and the stored results stay.
		showPreviousResults();
		refresh();
	}

	@Override
	public void onDestroy() {

		if (mAdView != null) {
			mAdView.destroy();
		}

		if (mTTS != null) {
			mTTS.stop();
			mTTS.shutdown();
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_speak:
			speak();
			break;
		case R.id.action_refresh:
			refresh();
			break;
		default:
			break;
		}
		// Every item is reported as handled, including ids not matched above.
		return true;
	}

	private void refresh() {
		if (Util.isOnline(mContext) == false) {
			Util.showNoConnectionDialog(mContext);
		} else {
			GetStatusAsyncTask task = new GetStatusAsyncTask();
			task.execute();
		}
	}

	private void showPreviousResults() {
		TubeStatus status = ContentManager.getStoredStatus(getActivity()
				.getApplicationContext(), mRequestType);
		updateList(status);
	}

	private void updateList(TubeStatus result) {

		// A null or empty result changes neither the list nor the stamp, so a failed fetch keeps
		// whatever stored data was shown.
		if (mAdapter != null && result != null
				&& result.getStatusList().size() != 0) {
			mAdapter.setData(result.getStatusList());

			// update time stamp
			String dateString = result.getTimeStamp();
			Date date = null;
			try {
				// If parsing fails, date stays null and the stamp is always shown.
				date = Util.dateFormat.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The stamp shows when it can't be parsed, or when the data is more than 20000 ms (20 s)
			// from now, in either direction. Stored data a minute old shows "Last Updated"; a fresh
			// fetch hides it.
			if (date == null || Math.abs(System.currentTimeMillis() - date.getTime()) > 20000) {
				mTimeStampView.setText("Last Updated: " + result.getTimeStamp());
				mTimeStampView.setVisibility(View.VISIBLE);
			} else {
				mTimeStampView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
	 * so only the first two touch views.
	 */
	private class GetStatusAsyncTask extends
			AsyncTask<String, Void, TubeStatus> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected TubeStatus doInBackground(String... params) {
			TubeStatus result = null;

			// If the fragment has been detached, getActivity returns null, the result stays null,
			// and updateList ignores it.
			FragmentActivity activity = getActivity();
			Context context = null;

			if (activity != null) {
				context = activity.getApplicationContext();
			}

			if (context != null) {
				result = ContentManager.getStatus(context, mRequestType);
			}

			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(TubeStatus result) {
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.INVISIBLE);
			}

			updateList(result);
		}
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = mTTS.setLanguage(Locale.UK);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// The engine stays usable, but speech may not be in UK English.
				Log.e("TTS", "This Language is not supported");
			}
		} else {
			Log.e("TTS", "Initilization Failed!");
		}
	}

	public void speak() {
		if (mAdapter != null) {
			String msg = mAdapter.getAnnouncement(mRequestType);
			// A null or empty announcement speaks nothing, and QUEUE_FLUSH drops any speech still
			// playing.
			if (msg != null && msg.equals("") == false) {
				mTTS.speak(msg, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}
}
