/*
 * Shows a map page bundled in the app's assets in a WebView with zoom controls and JavaScript
 * enabled, with a banner ad above it. Once the page has loaded, a script call scrolls it to a
 * fixed spot. Its menu hides the map, refresh and speak items, since none applies here.
 */
package com.norbetra.lustatus;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
		mWebView.getSettings().setBuiltInZoomControls(true);
		// Together with overview mode, the page is laid out at its own width and first shown
		// zoomed out to fit the screen.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// JavaScript is needed for the scroll call made when the page finishes loading.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// This javascript: URL calls scrollToElement in the page once it has loaded.
				mWebView.loadUrl("javascript:scrollToElement(800,700)");
			}
		});

		mWebView.loadUrl("file:///android_asset/map.html");
		mAdView = new AdView(this, AdSize.SMART_BANNER,
				"ca-app-pub-0000000000000000/0000000000");

		mTopBanner = (LinearLayout) findViewById(R.id.topBanner);
		mTopBanner.addView(mAdView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new ad request is made on every resume.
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
		menu.removeItem(R.id.action_map);
		menu.removeItem(R.id.action_refresh);
		menu.removeItem(R.id.action_speak);
		return true;
	}

}
