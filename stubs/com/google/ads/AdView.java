// Stand-in for the ad SDK's banner view: the ad service is not rebuilt here. It is an empty
// View that loads and shows nothing, and is GONE so that it takes no room on screen.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
