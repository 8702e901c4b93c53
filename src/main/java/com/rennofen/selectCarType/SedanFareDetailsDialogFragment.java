/*
 * Shows a full-screen dialog with no title that lists six sedan fare values, read as strings from
 * the fragment's arguments. The caller must put each value under the matching key constant before
 * showing the dialog. onCreateDialog copies the values into fields, inflates the layout and sets
 * it as the dialog's content, then writes each string into its TextView by id.
 */
package com.rennofen.selectCarType;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rennofen.R;

public class SedanFareDetailsDialogFragment extends DialogFragment {
	
	/**
	 * These are the argument keys, and callers must use these exact names; any missing key makes
	 * getString return null for that field.
	 */
	public static final String DAY_FARE = "dayFare";
	public static final String NIGHT_FARE = "nightFare";
	public static final String MIN_DAY_FARE = "minDayFare";
	public static final String MIN_NIGHT_FARE = "minNightFare";
	public static final String WAITING_CHARGE = "waitingCharge";
	public static final String BOOKING_CHARGE = "bookingCharge";
	String dayFare = "", nightFare = "", minDayFare = "", minNightFare = "", waitingCharge = "", bookingCharge = "";
	
    Dialog dialog;
    Activity mFragment;

    public SedanFareDetailsDialogFragment(Activity callback) {
        mFragment = callback;
    }
    public SedanFareDetailsDialogFragment() {
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// getArguments() is null unless setArguments was called before the fragment was shown, so
    	// every read here depends on it.
    	dayFare = getArguments().getString(DAY_FARE);
    	nightFare = getArguments().getString(NIGHT_FARE);
    	minDayFare = getArguments().getString(MIN_DAY_FARE);
    	minNightFare = getArguments().getString(MIN_NIGHT_FARE);
    	waitingCharge = getArguments().getString(WAITING_CHARGE);
    	bookingCharge = getArguments().getString(BOOKING_CHARGE);
    	dialog = new Dialog(getActivity());
    	// Window features must be requested before content is set, so this call has to come before
    	// setContentView below.
    	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View content = inflater.inflate(R.layout.fare_details_sedan, null);
    	dialog.setContentView(content);
    	
    	// dialog.findViewById searches the view set just above, so these lookups only work after
    	// setContentView.
    	TextView txt1 = (TextView) dialog.findViewById(R.id.dayFare);
    	txt1.setText(dayFare);
    	TextView txt2 = (TextView) dialog.findViewById(R.id.nightFare);
    	txt2.setText(nightFare);
    	TextView txt3 = (TextView) dialog.findViewById(R.id.minDayFare);
    	txt3.setText(minDayFare);
    	TextView txt4 = (TextView) dialog.findViewById(R.id.minNightFare);
    	txt4.setText(minNightFare);
    	TextView txt5 = (TextView) dialog.findViewById(R.id.bookingCharge);
    	txt5.setText(bookingCharge);
    	// The waiting charge goes to the view whose id is the plural waitingCharges, unlike the
    	// key name.
    	TextView txt6 = (TextView) dialog.findViewById(R.id.waitingCharges);
    	txt6.setText(waitingCharge);
    	
    	dialog.show();
    	return dialog;
    }
}
