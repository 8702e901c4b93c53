/*
 * Shows the economy fare card. onCreateDialog reads six fare strings from the arguments bundle
 * under the public key constants, builds an untitled full-screen dialog from the
 * fare_details_economy layout, and copies each string into its TextView. The caller must set the
 * arguments before the dialog is created, because getArguments() is used without a null check.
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

public class EconomyFareDetailsDialogFragment extends DialogFragment {
	/**
	 * Bundle keys the caller fills with setArguments; each is read once, in onCreateDialog.
	 */
	public final static String  DAY_FARE = "dayFare";
 	public final static String NIGHT_FARE = "nightFare";
 	public final static String MIN_DAY_FARE ="minDayFare";
 	public final static String MIN_NIGHT_FARE = "minNightFare";
 	public final static String WAITING_CHARGE = "waitingCharge";
 	public final static String BOOKING_CHARGE = "bookingCharge";
 	
	Dialog dialog;
	Activity mFragment;
	/**
	 * Keeps the given Activity in mFragment. The no-argument constructor leaves it null and is the
	 * one the framework uses when it recreates the fragment.
	 */
	public EconomyFareDetailsDialogFragment(Activity callback){
		mFragment=callback;
	}
	public EconomyFareDetailsDialogFragment(){
	}
	/**
	 * These start as "" but are replaced by whatever getString returns, which is null for any key
	 * the caller did not put.
	 */
	String dayFare = "";
	String nightFare = "";
	String minDayFare = "";
	String minNightFare = "";
	String waitingCharge = "";
	String bookingCharge = "";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get arguments passed to this fragment
        dayFare = getArguments().getString(DAY_FARE);
        nightFare = getArguments().getString(NIGHT_FARE);
        minDayFare = getArguments().getString(MIN_DAY_FARE);
        minNightFare = getArguments().getString(MIN_NIGHT_FARE);
        waitingCharge = getArguments().getString(WAITING_CHARGE);
        bookingCharge = getArguments().getString(BOOKING_CHARGE);
		dialog = new Dialog(getActivity());
		//remove tile bar
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		//SETS FULLSCREEN
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Inflation and setContentView come after the window feature and flags, since
		// requestFeature fails once content has been set.
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogLayout=inflater.inflate(R.layout.fare_details_economy, null);
        dialog.setContentView(dialogLayout);
        TextView txt1 = (TextView) dialog.findViewById(R.id.dayFare);
        txt1.setText(dayFare);
        TextView txt2 = (TextView) dialog.findViewById(R.id.nightFare);
        txt2.setText(nightFare);
        TextView txt3 = (TextView) dialog.findViewById(R.id.minDayFare);
        txt3.setText(minDayFare);
        TextView txt4 = (TextView) dialog.findViewById(R.id.minNightFare);
        txt4.setText(minNightFare);
        // bookingCharge and waitingCharge go to the views with ids bookingCharge and
        // waitingCharges.
        TextView txt5 = (TextView) dialog.findViewById(R.id.bookingCharge);
        txt5.setText(bookingCharge);
        TextView txt6 = (TextView) dialog.findViewById(R.id.waitingCharges);
        txt6.setText(waitingCharge);
        dialog.show();
        
		return dialog;
	}

}
