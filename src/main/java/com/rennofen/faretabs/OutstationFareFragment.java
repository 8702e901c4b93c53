package com.rennofen.faretabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennofen.Constants;

/**
 * Outstation travel is charged per km at each car type's extra rate.
 */
public class OutstationFareFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView fares = new TextView(getActivity());
		fares.setPadding(24, 24, 24, 24);
		fares.setText("Outstation travel, per km\n\n"
				+ "Economy: Rs " + Constants.ECONOMY_RATEPERKM_EXTRA + "/km\n"
				+ "Sedan: Rs " + Constants.SEDAN_RATEPERKM_EXTRA + "/km\n"
				+ "SUV: Rs " + Constants.SUV_RATEPERKM_EXTRA + "/km");
		return fares;
	}
}
