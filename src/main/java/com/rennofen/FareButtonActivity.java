/*
 * Shows fare information in three action-bar tabs: point-to-point/airport, hourly package, and
 * outstation travel. Each tab is tied to its own fragment through a FareTabListener, which handles
 * tab selection.
 */
package com.rennofen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.rennofen.faretabs.FareTabListener;
import com.rennofen.faretabs.HourlyPackageFareFragment;
import com.rennofen.faretabs.OutstationFareFragment;
import com.rennofen.faretabs.P2PFareFragment;

public class FareButtonActivity extends ActionBarActivity {

	ActionBar.Tab Tab1, Tab2, Tab3;
	/**
	 * One fragment instance per tab, created along with the activity and handed to that tab's
	 * listener.
	 */
	Fragment fragmentTab1 = new P2PFareFragment();
	Fragment fragmentTab2 = new HourlyPackageFareFragment();
	Fragment fragmentTab3 = new OutstationFareFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fare_button_layout_activity_main);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		// Tab navigation mode is needed for the tabs added below to be shown.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// The "\n" in each label splits it over two lines in the tab.
		Tab1 = actionBar.newTab().setText("Point To Point/\n    Airport    ");
		Tab2 = actionBar.newTab().setText("Hourly\nPackage");
		Tab3 = actionBar.newTab().setText("Outstation\nTravel");

		Tab1.setTabListener(new FareTabListener(fragmentTab1));
		Tab2.setTabListener(new FareTabListener(fragmentTab2));
		Tab3.setTabListener(new FareTabListener(fragmentTab3));

		// The first tab added becomes the selected one, so the point-to-point fares show first.
		actionBar.addTab(Tab1);
		actionBar.addTab(Tab2);
		actionBar.addTab(Tab3);
	}
}
