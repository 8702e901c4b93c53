/*
 * Builds a booking form view with pickup and destination address fields, and checks each field
 * against its placeholder text on every change so the required-address error shows or clears. When
 * the view is created, the current time is rounded forward to a quarter hour and used as the
 * default pickup time. That time is shown as one string and also stored as separate date and time
 * parts in hidden views. The icon beside each address starts FavoritesSaveActivity with the
 * address's hidden value, but only once the field no longer shows its placeholder.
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

public class P2PAirportFragment extends Fragment{

	/**
	 * Set once per onCreateView to the rounded default instant. All three date and time texts are
	 * formatted from it, so they match each other.
	 */
	private Calendar myCalendar;

	String TAG = "P2PAirportFragment";
	
	static final String TAG_FULL_ADDRESS = "fullAddress";
	/**
	 * Extra keys for the favourites launch. The pickup and drop keys carry the hidden address
	 * texts.
	 */
	static final String TAG_PICKUP_LOCATION = "pickupLocation";
	static final String TAG_DROP_LOCATION = "dropLocation";
	static final String TAG_FULL_ADDRESS_DROP = "fullAddressDrop";
	
	TextView p2pFromAdd;
	TextView p2pToAdd;
	
	/**
	 * Hidden partners of the visible address views. Their text is the value passed to
	 * FavoritesSaveActivity.
	 */
	TextView p2pFromAddHidden;
	TextView p2pToAddHidden;
	
	TextView dateText;
	TextView timeText;
	ImageView addFavFrom;
	ImageView addFavTo;
	
	String defaultDateTime="";
	
	/**
	 * Filled only when a favourite click passes validation. A blocked click leaves the previous
	 * value in place, or null, and the log line prints that.
	 */
	String pickupLocation;
	String dropLocation;
	
	String favAddPickup;
	String favAddDrop;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		Log.i(TAG,"onCreateView");
		View myFragmentView = inflater.inflate(R.layout.p2p_main,container, false);
		
		p2pFromAdd = (TextView)myFragmentView.findViewById(R.id.p2p_from_address);
		
		p2pToAdd = (TextView)myFragmentView.findViewById(R.id.destination_p2p);
		
		
		p2pFromAddHidden = (TextView)myFragmentView.findViewById(R.id.p2p_from_address_hidden);
		p2pToAddHidden = (TextView)myFragmentView.findViewById(R.id.destination_p2p_hidden);
		
		// Re-checks the field whenever its text changes, including text set in code. The error
		// follows whether the text equals the placeholder.
		p2pFromAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            	is_valid_from_address(p2pFromAdd);
            }
        });
		
		
		p2pToAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            	is_valid_to_address(p2pToAdd);
            }
        });
	
		
		myCalendar = Calendar.getInstance();

		// A fixed English locale keeps month names and the AM/PM marker in English on any device.
		// The 12-hour hh field depends on the a marker to tell morning from afternoon.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
		
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MMM-yyyy",Locale.ENGLISH);
		SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
		
		// Unless on the hour, move the default time forward to a quarter hour 15 to 30 minutes ahead
		int unroundedMinutes = myCalendar.get(Calendar.MINUTE);
		
		// Only one branch can match a given minute, since the ranges are disjoint. Minute 5 adds
		// 25 to give :30, minute 30 adds 15 to give :45, minute 45 adds 15 to give the next hour's
		// :00, minute 59 adds 16 to give the next hour's :15, and minute 0 is left as it is.
		// Calendar.add carries the change into the hour, day and beyond.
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
		
		TextView datetxt = (TextView)myFragmentView.findViewById(R.id.setDateTimeP2p);
		datetxt.setText(defaultDateTime);
		
		// Date and time are also formatted into hidden views as separate parts taken from the same
		// instant as the combined display.
		dateText = (TextView)myFragmentView.findViewById(R.id.setDateP2p_hidden);
		dateText.setText(sdfDate.format(myCalendar.getTime()));
		
		timeText = (TextView)myFragmentView.findViewById(R.id.setTimeP2p_hidden);
		timeText.setText(sdfTime.format(myCalendar.getTime()));

		
		addFavFrom = (ImageView)myFragmentView.findViewById(R.id.imageView1);
		addFavTo = (ImageView)myFragmentView.findViewById(R.id.imageView2);
				
		
		addFavFrom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				boolean inValidFormData = false;

				// Only the exact placeholder string, matched case-sensitively, blocks the launch;
				// any other text, even empty, goes through. A blocked click shows the error, moves
				// focus to the field and starts nothing.
				if (p2pFromAdd.getText().toString().equals("Tap to select pickup location")){
					inValidFormData = true;
					p2pFromAdd.setError("Pick up address required");
					p2pFromAdd.requestFocus();

				}else{
					pickupLocation = p2pFromAddHidden.getText().toString();
				}

				Log.v(TAG,"pickUpLocation > "+pickupLocation);

				if(inValidFormData != true){

					Intent mainIntent=new Intent(getActivity(),FavoritesSaveActivity.class);
		            mainIntent.putExtra(TAG_PICKUP_LOCATION,pickupLocation);
					startActivityForResult(mainIntent,1);
				}
			}
		});
	
		
		addFavTo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				boolean inValidFormData = false;

				if (p2pToAdd.getText().toString().equals("Tap to select destination")){
					inValidFormData = true;
					p2pToAdd.setError("Destination address required");
					p2pToAdd.requestFocus();

				}else{
					dropLocation = p2pToAddHidden.getText().toString();
				}

				Log.v(TAG,"dropLocation > "+dropLocation);

				if(inValidFormData != true){

					Intent mainIntent=new Intent(getActivity(),FavoritesSaveActivity.class);
		            mainIntent.putExtra(TAG_DROP_LOCATION,dropLocation);
		            // This uses the same request code 1 as the pickup launch, so only the extra
		            // key differs between the two launches.
		            startActivityForResult(mainIntent,1);
				}
			}
		});
		
		
		
		return myFragmentView;
	}
	
	/**
	 * Sets the pickup-required error when the view's text equals the pickup placeholder and clears
	 * it for any other text.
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
	 * These lifecycle overrides, through onSaveInstanceState, each call super first and then only
	 * log.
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
	  * This is not a Fragment callback, so something must call it directly, and only while the
	  * fragment is attached, because getActivity() is null when detached. It schedules an
	  * asynchronous pop of the top entry on the activity's support back stack.
	  */
	 public void onBackPressed() {
		 FragmentManager fm = getActivity().getSupportFragmentManager();
		 fm.popBackStack();
	 }
	 
}
