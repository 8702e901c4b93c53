/*
 * Builds a booking form view with pickup and destination address fields, and keeps each address's
 * required-field error in step with its text as that text changes. When the view is created, a
 * default pickup date and time is worked out by rounding the current time forward to a quarter
 * hour. That time is shown as one combined string and also written as separate date and time parts
 * into hidden views. Tapping the icon beside an address opens FavoritesSaveActivity with that
 * address's hidden value, unless the field still shows its placeholder text.
 */
package com.rennofen.actionBarTabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennofen.FavoritesSaveActivity;
import com.rennofen.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HourlyPackageFragment extends Fragment{

	/**
	 * Created in onCreateView and moved forward there to the rounded default. The combined display
	 * text and both hidden date and time texts are formatted from this one instant, so they agree
	 * when the view is built.
	 */
	private Calendar myCalendar;
	
	String TAG = "HourlyPackageFragment";

	static final String TAG_FULL_ADDRESS = "fullAddress";
	/**
	 * Intent extra keys. The pickup key carries the hidden pickup text to FavoritesSaveActivity,
	 * and the drop key carries the hidden destination text.
	 */
	static final String TAG_PICKUP_LOCATION = "pickupLocation";
	static final String TAG_DROP_LOCATION = "dropLocation";
	static final String TAG_FULL_ADDRESS_DROP = "fullAddressDrop";
	
	TextView hourlyFromAdd;
	TextView hourlyToAdd;
	
	/**
	 * Hidden companions of the visible address views. The favourite buttons send their text, not
	 * the visible text.
	 */
	TextView hourlyFromAddHidden;
	TextView hourlyToAddHidden;
	
	TextView dateText;
	TextView timeText;
	
	ImageView addFavFrom;
	ImageView addFavTo;
	
	String defaultDateTime="";
	/**
	 * Set by the favourite click handlers. When a later click finds the placeholder, these keep
	 * their last value, which is null before the first successful read.
	 */
	String pickupLocation;
	String dropLocation;
	String favAddPickup;
	String favAddDrop;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		
		View myFragmentView = inflater.inflate(R.layout.hourly_main,container, false);
		
		hourlyFromAdd = (TextView)myFragmentView.findViewById(R.id.hourly_from_address);
		
		hourlyToAdd = (TextView)myFragmentView.findViewById(R.id.destination_hourly);
		
		
		hourlyFromAddHidden = (TextView)myFragmentView.findViewById(R.id.hourly_from_address_hidden);
		hourlyToAddHidden = (TextView)myFragmentView.findViewById(R.id.hourly_to_address_hidden);
			
		
		// Runs the check on every text change, whether typed or set in code. The error appears
		// when the text is the placeholder and clears when it is anything else.
		hourlyFromAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            	is_valid_from_address(hourlyFromAdd);
            }
        });
		
		
		hourlyToAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            	is_valid_to_address(hourlyToAdd);
            }
        });
	
		
		myCalendar = Calendar.getInstance();

		// Locale.ENGLISH keeps the month abbreviation and the AM/PM marker in English whatever the
		// device locale. hh is a 12-hour clock, so the marker is what separates morning from
		// afternoon.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
		
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy",Locale.ENGLISH);
		SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
				
		// Unless on the hour, move the default time forward to a quarter hour 15 to 30 minutes ahead
		int unroundedMinutes = myCalendar.get(Calendar.MINUTE);
		
		// The minute ranges don't overlap, so at most one branch runs even though the first two
		// are separate ifs. Minute 10 adds 20 to reach :30, minute 20 adds 25 to reach :45, minute
		// 40 adds 20 to reach the next hour's :00, minute 50 adds 25 to reach the next hour's :15,
		// and minute 0 changes nothing. Calendar.add rolls the hour, day, month and year over as
		// needed.
		if(unroundedMinutes > 0 && unroundedMinutes <= 15){
			myCalendar.add(Calendar.MINUTE, 30 - unroundedMinutes);
		}
		if(unroundedMinutes > 15 && unroundedMinutes <= 30){
			myCalendar.add(Calendar.MINUTE, 45 - unroundedMinutes);
		}
		if(unroundedMinutes > 30 && unroundedMinutes <= 45){
			myCalendar.add(Calendar.MINUTE, 60 - unroundedMinutes);
		} else if (unroundedMinutes > 45 && unroundedMinutes <= 59){
			myCalendar.add(Calendar.MINUTE, 75 - unroundedMinutes);
		}
				
		defaultDateTime = sdf.format(myCalendar.getTime());
		
		TextView datetxt = (TextView)myFragmentView.findViewById(R.id.setDateTimeHourly);
		datetxt.setText(defaultDateTime);
		
		
		// The hidden date and time views get the two parts formatted separately from the same
		// instant as the combined display.
		dateText = (TextView)myFragmentView.findViewById(R.id.setDateHourly_hidden);
		dateText.setText(sdfDate.format(myCalendar.getTime()));
		
		timeText = (TextView)myFragmentView.findViewById(R.id.setTimeHourly_hidden);
		timeText.setText(sdfTime.format(myCalendar.getTime()));

		
		addFavFrom = (ImageView)myFragmentView.findViewById(R.id.imageView1_hourly);
		addFavTo = (ImageView)myFragmentView.findViewById(R.id.imageView2_hourly);
				
		
		addFavFrom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				boolean inValidFormData = false;

				// Only an exact, case-sensitive match with the placeholder blocks the launch, so
				// an empty string or any other text passes. On a match the error is shown, focus
				// moves to the field and no activity starts.
				if (hourlyFromAdd.getText().toString().equals("Tap to select pickup location")){
					inValidFormData = true;
					hourlyFromAdd.setError("Pick up address required");
					hourlyFromAdd.requestFocus();

				}else{
					pickupLocation = hourlyFromAddHidden.getText().toString();
				}

				Log.v(TAG,"pickUpLocation > "+pickupLocation);

				if(inValidFormData != true){

					Intent mainIntent=new Intent(getActivity(),FavoritesSaveActivity.class);
		            mainIntent.putExtra(TAG_PICKUP_LOCATION,pickupLocation);
					// Request code 1 marks this pickup launch. The destination handler uses 3, so
					// the two launches can be told apart by request code.
					startActivityForResult(mainIntent,1);
				}
			}
		});
	
		
		addFavTo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				boolean inValidFormData = false;

				if (hourlyToAdd.getText().toString().equals("Tap to select destination")){
					inValidFormData = true;
					hourlyToAdd.setError("Destination address required");
					hourlyToAdd.requestFocus();

				}else{
					dropLocation = hourlyToAddHidden.getText().toString();
				}

				Log.v(TAG,"dropLocation > "+dropLocation);

				if(inValidFormData != true){

					Intent mainIntent=new Intent(getActivity(),FavoritesSaveActivity.class);
		            mainIntent.putExtra(TAG_DROP_LOCATION,dropLocation);
		            startActivityForResult(mainIntent,3);
				}
			}
		});
		
		
		
		return myFragmentView;
	}
	
	/**
	 * Compares the given view's text with the pickup placeholder and sets or clears the
	 * required-address error to match. Nothing else about the view changes.
	 */
	public void is_valid_from_address(TextView textview) {

		if(textview.getText().toString().equals("Tap to select pickup location")){
			textview.setError("Pick up address required");
		}else{
			textview.setError(null); 
			textview.getText().toString();
		 }
	}

	public void is_valid_to_address(TextView textview) {

		if(textview.getText().toString().equals("Tap to select destination")){
			textview.setError("Destination address required");
		}else{
			textview.setError(null); 
			textview.getText().toString();
		 }
	}
	
	/**
	 * Each override from here through onSaveInstanceState calls super first and then only logs the
	 * callback name.
	 */
	@Override
	 public void onActivityCreated(Bundle saved){
		 super.onActivityCreated(saved);
		 Log.i(TAG,"onActivityCreated");
	 }
	 
	 @Override
	 public void onStart(){
		 super.onStart();
		 Log.i(TAG,"onStart");
	 }
	 
	 @Override
	 public void onResume(){
		 super.onResume();
		 Log.i(TAG,"onResume");
	 }
	 
	 @Override
	 public void onPause(){
		 super.onPause();
		 Log.i(TAG,"onPause");
	 }
	 
	 @Override
	 public void onStop(){
		 super.onStop();
		 Log.i(TAG,"onStop");
	 }
	 
	 @Override
	 public void onSaveInstanceState(Bundle toSave){
		 super.onSaveInstanceState(toSave);
		 Log.i(TAG,"onSaveinstanceState");
	 }


	 /**
	  * This is not a Fragment callback, so it runs only when called directly. It needs the
	  * fragment to be attached, because getActivity() returns null otherwise. It asks the
	  * activity's support fragment manager to pop the top back-stack entry, which happens
	  * asynchronously.
	  */
	 public void onBackPressed() {
		 FragmentManager fm = getActivity().getSupportFragmentManager();
		 fm.popBackStack();
	 }
	 
}
