/*
 * Displays one assigned booking from the launching Intent's string extras: id, pickup and drop
 * localities, pickup time, status, driver name, driver phone and cab number. onCreate copies each
 * extra into a field and then into its text view. It then wires two actions. The cancel button
 * opens CancelBookingDialogFragment with the booking id, and the phone image starts a direct call
 * to the driver's number.
 */
package com.rennofen;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.dashboard.CancelBookingDialogFragment;

public class AssignedBookingActivity extends Activity {

	public final static String TAG="AssignedBookingActivity";
	
	/**
	 * Extra keys that the launching code must use; the value under TAG_BOOKING_FLAG is shown as
	 * the status text.
	 */
	public final static String TAG_BOOKING_ID="BookingID";
	public final static String TAG_DRIVER_NAME="Drivername";
	public final static String TAG_BOOKING_FLAG="BookingFlag";
	public final static String TAG_DRIVER_NO="MobNo";
	public final static String TAG_CAB_NO="CarNo";
	public final static String TAG_PICKUP_TIME="PickupTime";
	
	TextView bookingIdTxt;
	TextView pickupTxt;
	TextView dropTxt;
	TextView pickupTimeTxt;
	TextView bookingStatusTxt;
	TextView driverNameTxt;
	TextView driverNoTxt;
	TextView cabNoText;
	
	

	Button cancelButton;
	ImageView callImage;
	
	String bookingId;
	String pickup;
	String drop;
	String bookingCharge;
	String bookingType;
	String bookingStatus;
	String pickupTime;
	String driverName;
	String driverNo;
	String cabNo;
	
	Intent intent;

	/**
	 * Keys for the pickup and drop locality extras, kept private unlike the other keys.
	 */
	private final static String TAG_PICKUP_LOC="PickupLocality";
	private final static String TAG_DROP_LOC="DropLocality";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requestWindowFeature throws once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);;
		setContentView(R.layout.assigned_booking_activity_details);
		Log.v(TAG,"onCreate()");
		
		intent=getIntent();
		
		// A missing extra leaves its field null, since getStringExtra returns null for an absent
		// key.
		if(intent!=null){
			bookingId=intent.getStringExtra(TAG_BOOKING_ID);
			pickup=intent.getStringExtra(TAG_PICKUP_LOC);
			drop=intent.getStringExtra(TAG_DROP_LOC);
			pickupTime=intent.getStringExtra(TAG_PICKUP_TIME);
			bookingStatus=intent.getStringExtra(TAG_BOOKING_FLAG);
			
			driverName=intent.getStringExtra(TAG_DRIVER_NAME);
			driverNo=intent.getStringExtra(TAG_DRIVER_NO);
			cabNo=intent.getStringExtra(TAG_CAB_NO);
		
		}
		
		bookingIdTxt=(TextView) findViewById(R.id.textView1);
		bookingIdTxt.setText(bookingId);
		pickupTxt=(TextView) findViewById(R.id.textView2_booking_history_details);
		pickupTxt.setText(pickup);
		dropTxt=(TextView) findViewById(R.id.textView4_booking_history_details);
		dropTxt.setText(drop);
		pickupTimeTxt=(TextView) findViewById(R.id.textView1_booking_history_details);
		pickupTimeTxt.setText(pickupTime);
		bookingStatusTxt=(TextView) findViewById(R.id.textView2);
		bookingStatusTxt.setText(bookingStatus);
		
		driverNameTxt=(TextView) findViewById(R.id.driverName);
		driverNameTxt.setText(driverName);
		driverNoTxt=(TextView) findViewById(R.id.driverPhone);
		driverNoTxt.setText(driverNo);
		cabNoText=(TextView) findViewById(R.id.cabNo);
		cabNoText.setText(cabNo);
		
		cancelButton=(Button) findViewById(R.id.button5_booking_history_details);
		callImage=(ImageView) findViewById(R.id.driver_phone_number);
		
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
	    		// Passed through setArguments so the id is still there if the system recreates the
	    		// dialog fragment.
	    		args.putString("bookingId", bookingId);
				
				// Uses the framework fragment manager, matching the android.app.DialogFragment
				// type that the cancel dialog is held as here.
				android.app.FragmentTransaction ft=getFragmentManager().beginTransaction();
	    		DialogFragment cancelDialog=new CancelBookingDialogFragment();
	    		cancelDialog.setArguments(args);
	    		cancelDialog.show(ft, "cancel_booking_dialog");
				
			}
		});
		
		callImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
    			  // ACTION_CALL dials at once and needs the CALL_PHONE permission. trim removes
    			  // surrounding spaces from the number, which must have arrived under the MobNo
    			  // extra or trim is called on null.
    			  callIntent.setData(Uri.parse("tel:"+driverNo.trim()));
    			  startActivity(callIntent);
				
			}
		});
	}
	
}
