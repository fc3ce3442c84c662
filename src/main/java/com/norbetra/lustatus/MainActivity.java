/*
 * Switches the action bar to tab navigation and adds three tabs, each bound to one status fragment
 * class. Selecting a tab creates a new instance of that class by name and puts it in the
 * activity's content view in place of whatever was there. Nothing is attached in onCreate itself:
 * the first fragment appears only because adding the first tab selects it.
 */
package com.norbetra.lustatus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

/**
 * The start: one action bar tab per status fragment, the selected one in the content area.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		addTab(actionBar, R.string.tab_now, NowStatusFragment.class);
		addTab(actionBar, R.string.tab_later, LaterStatusFragment.class);
		addTab(actionBar, R.string.tab_weekend, WeekendStatusFragment.class);
	}

	private void addTab(ActionBar actionBar, int title,
			final Class<? extends BaseFragment> fragmentClass) {
		actionBar.addTab(actionBar.newTab().setText(title)
				.setTabListener(new ActionBar.TabListener() {
					@Override
					public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
						// A replace keeps exactly one status fragment in the content area.
						// Creating a fresh instance on every selection means each return to a tab
						// rebuilds and reloads it. Fragment.instantiate needs each class to have a
						// public no-argument constructor.
						ft.replace(android.R.id.content, Fragment.instantiate(
								MainActivity.this, fragmentClass.getName()));
					}

					// Nothing is removed here, because the replace in the newly selected tab's
					// transaction already takes the old fragment out.
					@Override
					public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
					}

					// Tapping the tab that is already selected does nothing, so the shown fragment
					// is not reloaded.
					@Override
					public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
					}
				}));
	}
}
