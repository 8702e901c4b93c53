package com.rennofen.faretabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennofen.Constants;

/**
 * Hourly package fares by car type: price and the km it includes.
 */
public class HourlyPackageFareFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView fares = new TextView(getActivity());
		fares.setPadding(24, 24, 24, 24);
		fares.setText("Economy\n"
				+ "  4 hrs: Rs " + Constants.ECONOMY_4_HRS + " (" + Constants.ECONOMY_4_HRS_DIST + " km)\n"
				+ "  6 hrs: Rs " + Constants.ECONOMY_6_HRS + " (" + Constants.ECONOMY_6_HRS_DIST + " km)\n"
				+ "  8 hrs: Rs " + Constants.ECONOMY_8_HRS + " (" + Constants.ECONOMY_8_HRS_DIST + " km)\n"
				+ "  10 hrs: Rs " + Constants.ECONOMY_10_HRS + " (" + Constants.ECONOMY_10_HRS_DIST + " km)\n"
				+ "  12 hrs: Rs " + Constants.ECONOMY_12_HRS + " (" + Constants.ECONOMY_12_HRS_DIST + " km)\n\n"
				+ "Sedan\n"
				+ "  4 hrs: Rs " + Constants.SEDAN_4_HRS + " (" + Constants.SEDAN_4_HRS_DIST + " km)\n"
				+ "  6 hrs: Rs " + Constants.SEDAN_6_HRS + " (" + Constants.SEDAN_6_HRS_DIST + " km)\n"
				+ "  8 hrs: Rs " + Constants.SEDAN_8_HRS + " (" + Constants.SEDAN_8_HRS_DIST + " km)\n"
				+ "  10 hrs: Rs " + Constants.SEDAN_10_HRS + " (" + Constants.SEDAN_10_HRS_DIST + " km)\n\n"
				+ "SUV\n"
				+ "  4 hrs: Rs " + Constants.SUV_4_HRS + " (" + Constants.SUV_4_HRS_DIST + " km)\n"
				+ "  8 hrs: Rs " + Constants.SUV_8_HRS + " (" + Constants.SUV_8_HRS_DIST + " km)\n"
				+ "  10 hrs: Rs " + Constants.SUV_10_HRS + " (" + Constants.SUV_10_HRS_DIST + " km)");
		return fares;
	}
}
