/*
 * Shows one booking's pickup, drop, time, id and status label from the launching Intent, then
 * offers the action that fits its status. A booking labelled Cancelled, Cab Not Available or
 * Completed gets an OK button that returns to the booking queue. Any other status shows a Cancel
 * button, which opens CancelBookingDialogFragment with the booking id.
 */
package com.rennofen.dashboard;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rennofen.R;

public class BookingStatusDetailsActivity extends Activity {

	public static final String TAG_BOOKING_ID = "BookingID";
	public static final String TAG_PICKUP = "PickupAdd";
	public static final String TAG_DROP = "DropAdd";
	public static final String TAG_PICKUP_TIME = "PickupTime";
	/**
	 * Private, but their values match the keys BookingQueueActivity uses for the locality extras.
	 */
	private static final String TAG_PICKUP_LOC = "PickupLocality";
	private static final String TAG_DROP_LOC = "DropLocality";
	public static final String TAG_BOOKING_FLAG = "BookingFlag";

	Button cancelButton, okButton;
	String bookingId = "";
	String pickup = "";
	String drop = "";
	String pickupTime = "";
	String bookingFlag = "";
	String phone_number;
	public static final String TAG = "BookingStatusDetailsActivity";
	Intent i;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_booking_history_details);
		
		Log.v(TAG, "onCreate()");

		// getStringExtra gives null for an absent extra, replacing the empty defaults above.
		i = getIntent();
		if(i != null) {
			bookingId = i.getStringExtra(TAG_BOOKING_ID);
			pickup = i.getStringExtra(TAG_PICKUP_LOC);
			drop = i.getStringExtra(TAG_DROP_LOC);
			pickupTime = i.getStringExtra(TAG_PICKUP_TIME);
			bookingFlag = i.getStringExtra(TAG_BOOKING_FLAG);
		}

		TextView tx1 = (TextView) findViewById(R.id.textView2_booking_history_details);
		tx1.setText(pickup);

		TextView tx2 = (TextView) findViewById(R.id.textView4_booking_history_details);
		tx2.setText(drop);

		TextView tx3 = (TextView) findViewById(R.id.textView1_booking_history_details);
		tx3.setText(pickupTime);

		TextView tx4 = (TextView) findViewById(R.id.textView1);
		tx4.setText(bookingId);

		TextView tx5 = (TextView) findViewById(R.id.textView2);
		tx5.setText(bookingFlag);
		
		cancelButton = (Button) findViewById(R.id.button5_booking_history_details);
		okButton = (Button) findViewById(R.id.button1_ok_booking_history_details);
		
		// Compared case-insensitively with the labels BookingQueueActivity shows, such as
		// "CANCELLED". PENDING or any unrecognised label takes the else branch, where the OK
		// button keeps the visibility the layout gives it.
		if(bookingFlag.equalsIgnoreCase("Cancelled") || bookingFlag.equalsIgnoreCase("Cab Not Available") || bookingFlag.equalsIgnoreCase("Completed")) {
			okButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
		} else{
			cancelButton.setVisibility(View.VISIBLE);
		}

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Bundle b2 = new Bundle();
				// The key "bookingId" must match the one CancelBookingDialogFragment reads in
				// onCreateDialog.
				b2.putString("bookingId", bookingId);
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				DialogFragment fragment1 = new CancelBookingDialogFragment();
				fragment1.setArguments(b2);
				fragment1.show(ft, "cancel_booking_dialog");
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent mainIntent=new Intent(BookingStatusDetailsActivity.this,BookingQueueActivity.class);
				// CLEAR_TOP removes screens above an existing queue activity, and finish() keeps
				// this screen off the back stack.
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				BookingStatusDetailsActivity.this.startActivity(mainIntent);
				BookingStatusDetailsActivity.this.finish();
			}
		});
	}
}
