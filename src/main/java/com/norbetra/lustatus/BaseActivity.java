/*
 * Every screen that extends this class inflates the same menu resource into its options menu, and
 * its two navigation items each start the matching activity with a plain intent. Returning true
 * marks the tap as consumed.
 */
package com.norbetra.lustatus;

import android.content.Intent;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Shared options menu. Departures and Map open their screens here; every other item goes on
 * unhandled, so Refresh and Speak reach the screen or fragment that handles them.
 */
public class BaseActivity extends SherlockFragmentActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		// Returning true is what makes the menu appear at all; returning false would leave the
		// screen with no options menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_departure:
			startActivity(new Intent(this, DepartureActivity.class));
			return true;
		case R.id.action_map:
			startActivity(new Intent(this, MapActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
