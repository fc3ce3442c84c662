package com.norbetra.lustatus;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MapActivity extends BaseActivity {

	WebView mWebView;
	private AdView mAdView;
	private LinearLayout mTopBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		mWebView = (WebView) findViewById(R.id.webView);
		// Wide viewport with overview mode opens the map zoomed out to the screen width. The
		// built-in controls let users zoom in.
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);

		mWebView.loadUrl("file:///android_asset/map.html");
		// This javascript: URL calls scrollToElement in the page loaded above.
		mWebView.loadUrl("javascript:scrollToElement(800,700)");
		mAdView = new AdView(this, AdSize.SMART_BANNER,
				"ca-app-pub-0000000000000000/0000000000");

		mTopBanner = (LinearLayout) findViewById(R.id.topBanner);
		mTopBanner.addView(mAdView);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdView.loadAd(new AdRequest());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.removeItem(R.id.action_map);
		menu.removeItem(R.id.action_refresh);
		menu.removeItem(R.id.action_speak);
		return true;
	}

}
