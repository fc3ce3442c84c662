/*
 * Status list fragment for the weekend status type, set before the base onCreateView so refreshes
 * and announcements use it.
 */
package com.norbetra.lustatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbetra.lustatus.model.TubeStatus;

public class WeekendStatusFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mRequestType = TubeStatus.RequestType.WeekendStatus;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
