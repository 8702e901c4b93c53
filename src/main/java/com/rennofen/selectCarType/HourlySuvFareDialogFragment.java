/*
 * Shows the fare card for an SUV hourly package. onCreateDialog reads five strings from the
 * arguments bundle under the public key constants, builds an untitled full-screen dialog from the
 * SUV hourly layout, and places each string in its TextView. The values stored under DAY_FARE and
 * NIGHT_FARE appear as the extra-km day and night rates.
 */
package com.rennofen.selectCarType;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennofen.R;

public class HourlySuvFareDialogFragment extends DialogFragment {
	/**
	 * Bundle keys for setArguments; DAY_FARE and NIGHT_FARE hold the extra-km rates rather than
	 * full fares.
	 */
	public final static String KMS = "kms";
	public final static String BASEFARE = "baseFare";
	public final static String DAY_FARE = "dayFare";
	public final static String NIGHT_FARE = "nightFare";
	public final static String WAITING_CHARGE = "waitingCharge";

	Dialog dialog;
	Activity mFragment;

	/**
	 * Saves the Activity in mFragment; the framework recreates the fragment with the empty
	 * constructor, leaving mFragment null.
	 */
	public HourlySuvFareDialogFragment(Activity callback) {
		mFragment = callback;
	}
	public HourlySuvFareDialogFragment() {
	}

	/**
	 * onCreateDialog overwrites these with the bundle values, which are null for keys the caller
	 * left out.
	 */
	String kms = "";
	String baseFare = "";
	String extraKmDay = "";
	String extraKmNight = "";
	String waitingCharge = "";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get arguments passed to this fragment
		kms = getArguments().getString(KMS);
		baseFare = getArguments().getString(BASEFARE);
		extraKmDay = getArguments().getString(DAY_FARE);
		extraKmNight = getArguments().getString(NIGHT_FARE);
		waitingCharge = getArguments().getString(WAITING_CHARGE);
		dialog = new Dialog(getActivity());
		// remove tile bar
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// SETS FULLSCREEN
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Content is added only after requestFeature, as Android requires.
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View dialogLayout = inflater.inflate(
				R.layout.fare_details_suv_hourly_packages, null);
		dialog.setContentView(dialogLayout);
		TextView txt1 = (TextView) dialog.findViewById(R.id.kms);
		txt1.setText(kms);
		TextView txt2 = (TextView) dialog.findViewById(R.id.basefare);
		txt2.setText(baseFare);
		// The DAY_FARE value fills R.id.extraKmDay and the NIGHT_FARE value fills
		// R.id.extraKmNight.
		TextView txt3 = (TextView) dialog.findViewById(R.id.extraKmDay);
		txt3.setText(extraKmDay);
		TextView txt4 = (TextView) dialog.findViewById(R.id.extraKmNight);
		txt4.setText(extraKmNight);
		TextView txt5 = (TextView) dialog.findViewById(R.id.waitingCharges);
		txt5.setText(waitingCharge);

		dialog.show();

		return dialog;
	}

}
