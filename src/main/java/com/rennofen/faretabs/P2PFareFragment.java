package com.rennofen.faretabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennofen.Constants;

/**
 * Point-to-point fares: the minimum fare for the first km and the rate after, by day and night.
 */
public class P2PFareFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView fares = new TextView(getActivity());
		fares.setPadding(24, 24, 24, 24);
		fares.setText("Minimum fare for the first " + Constants.MIN_DISTANCE_COVERED + " km, then per km\n\n"
				+ "Economy\n  Day: Rs " + Constants.ECONOMY_BASEFARE_DAY + ", Rs " + Constants.ECONOMY_RATEPERKM_DAY + "/km\n"
				+ "  Night: Rs " + Constants.ECONOMY_BASEFARE_NIGHT + ", Rs " + Constants.ECONOMY_RATEPERKM_NIGHT + "/km\n\n"
				+ "Sedan\n  Day: Rs " + Constants.SEDAN_BASEFARE_DAY + ", Rs " + Constants.SEDAN_RATEPERKM_DAY + "/km\n"
				+ "  Night: Rs " + Constants.SEDAN_BASEFARE_NIGHT + ", Rs " + Constants.SEDAN_RATEPERKM_NIGHT + "/km");
		return fares;
	}
}
