/*
 * Reads a booking's details from the JSON in the launching intent's "bookingDetails" extra, lets
 * the user pick an economy or sedan cab, shows each class's fares in a dialog, and passes the
 * booking plus the chosen cab to the customer-info screen. Values parsed in onCreate sit in fields
 * that every click listener reads. selectedCab stays empty until a cab button is pressed, and the
 * same press makes the Next layout visible. The fare fields are shared by both fare listeners and
 * are overwritten on each tap.
 */
package com.rennofen.selectCarType;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rennofen.R;
import com.rennofen.sqliteDB.DatabaseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCabActivity_P2P extends ActionBarActivity 
{

	private static final String TAG = "SelectCabActivity_P2P ";
	/**
	 * Booking values start as empty strings so that a key that fails to parse is forwarded as ""
	 * rather than null.
	 */
	String pickUpLocation = "", dropLocation = "", carType = "", pickUpDate = "", pickupTime = "", noOfPassengers = "", selectedTab="",
	selectedCab = "";
	Button economySelect, sedanSelect, buttonNext;
	RelativeLayout fareEconomy, fareSedan;
	LinearLayout buttonNextLayout;
	JSONObject jsonObj;
	Bundle b = null;
	
	DatabaseHandler dbHandler;
	Cursor mCursor, mCursor1;
	
    public static final String DAY_FARE = "dayFare";
    public static final String NIGHT_FARE = "nightFare";
    public static final String MIN_DAY_FARE = "minDayFare";
    public static final String MIN_NIGHT_FARE = "minNightFare";
    public static final String BOOKING_CHARGE = "bookingCharge";
    public static final String WAITING_CHARGE = "waitingCharge";
    
    /**
     * Fare values are kept in fields, not locals, so if a cursor comes back null a dialog shows
     * whatever the previous fare tap loaded, which may be for the other cab class.
     */
    String baseDayFare="", baseNightFare="", extraDayFare="", extraNightFare="", waitingCharge="", bookingCharge="";
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_car_type_p2p);
		
		dbHandler = new DatabaseHandler(getApplicationContext());
		
		// The launching intent is expected to carry the booking as a JSON string under
		// "bookingDetails".
		b = getIntent().getExtras();
		
		try 
		{
			jsonObj = new JSONObject(b.getString("bookingDetails"));
			
			if (jsonObj != null)
			{
				// getString throws JSONException on a missing key. Fields after the first missing
				// key keep their "" defaults, and the catch only prints the stack trace.
				pickUpLocation = jsonObj.getString("pickUpLocation");
				dropLocation = jsonObj.getString("dropLocation");
				pickUpDate = jsonObj.getString("pickUpDate");
				pickupTime = jsonObj.getString("pickupTime");
				selectedTab = jsonObj.getString("selectedTab");
			}
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		Log.v(TAG, "pickUpLocation > " + pickUpLocation + "destination > " + dropLocation);
		Log.v(TAG, "pickUpDate > " + pickUpDate + "pickupTime > " + pickupTime);
		
		economySelect = (Button)findViewById(R.id.buttonEconomy);
		sedanSelect = (Button)findViewById(R.id.buttonSedan);
		fareEconomy = (RelativeLayout)findViewById(R.id.fare_economy);
		fareSedan = (RelativeLayout)findViewById(R.id.fare_sedan);
		buttonNextLayout = (LinearLayout)findViewById(R.id.buttonNextLayout);
		buttonNext = (Button)findViewById(R.id.buttonNext);
		
		economySelect.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// Each cab button marks itself selected and the other unselected, so only one
				// shows "SELECTED". It also reveals Next.
				selectedCab = "ECONOMY";
				
				economySelect.setBackgroundResource(R.drawable.cab_selected);
				economySelect.setText("SELECTED");
				
				sedanSelect.setBackgroundResource(R.drawable.cab_unselected);
				sedanSelect.setText("NOT SELECTED");
					
				buttonNextLayout.setVisibility(View.VISIBLE);
			}
		});
		
		sedanSelect.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				selectedCab = "SEDAN";
				
				sedanSelect.setBackgroundResource(R.drawable.cab_selected);
				sedanSelect.setText("SELECTED");
				
				economySelect.setBackgroundResource(R.drawable.cab_unselected);
				economySelect.setText("NOT SELECTED");
				
				buttonNextLayout.setVisibility(View.VISIBLE);
			}
		});
		
		fareEconomy.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				Bundle b1 = new Bundle();
				
				// Economy fares come from the "Hatchback" row. Columns 0 to 3 are read as base
				// day, base night, extra day and extra night. The cursor is closed straight after
				// reading.
				mCursor = dbHandler.getBookingPriceP2pCursor("Hatchback");
				if(mCursor!=null)
				{
					baseDayFare = mCursor.getString(0);
					baseNightFare = mCursor.getString(1);
					extraDayFare = mCursor.getString(2);
					extraNightFare = mCursor.getString(3);
					mCursor.close();
				}
				
				// The booking and waiting charges come from one row shared by both cab classes.
				// Column 0 is the booking charge and column 1 is the waiting charge.
				mCursor1 = dbHandler.getP2pExtraFareCursor();
				if(mCursor1!=null)
				{
					bookingCharge = mCursor1.getString(0);
					waitingCharge = mCursor1.getString(1);
					mCursor1.close();
				}
				
				// The extra fares go under DAY_FARE and NIGHT_FARE. The base fares go under the
				// MIN_ keys.
				b1.putString(DAY_FARE, extraDayFare);
				b1.putString(NIGHT_FARE, extraNightFare);
				b1.putString(MIN_DAY_FARE, baseDayFare);
				b1.putString(MIN_NIGHT_FARE, baseNightFare);
				b1.putString(BOOKING_CHARGE, bookingCharge);
				b1.putString(WAITING_CHARGE, waitingCharge);
				
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				
				// Arguments are attached before show so the dialog can read the fares when it is
				// created.
				DialogFragment fragment1 = new EconomyFareDetailsDialogFragment(SelectCabActivity_P2P.this);
                fragment1.setArguments(b1);
                fragment1.show(ft, "economy_fare_dialog");	
			}
		});
		
		fareSedan.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				Bundle b = new Bundle();
				
				// This is the same lookup as economy but for the "Sedan" row, and it writes into
				// the same shared fare fields.
				mCursor = dbHandler.getBookingPriceP2pCursor("Sedan");
				if(mCursor!=null)
				{
					baseDayFare = mCursor.getString(0);
					baseNightFare = mCursor.getString(1);
					extraDayFare = mCursor.getString(2);
					extraNightFare = mCursor.getString(3);
					mCursor.close();
				}
				
				mCursor1 = dbHandler.getP2pExtraFareCursor();
				if(mCursor1!=null)
				{
					bookingCharge = mCursor1.getString(0);
					waitingCharge = mCursor1.getString(1);
					mCursor1.close();
				}
				
				b.putString(DAY_FARE, extraDayFare);
				b.putString(NIGHT_FARE, extraNightFare);
				b.putString(MIN_DAY_FARE, baseDayFare);
				b.putString(MIN_NIGHT_FARE, baseNightFare);
				b.putString(BOOKING_CHARGE, bookingCharge);
				b.putString(WAITING_CHARGE, waitingCharge);
				
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				
				DialogFragment fragment1 = new SedanFareDetailsDialogFragment(SelectCabActivity_P2P.this);
                fragment1.setArguments(b);
                fragment1.show(ft, "sedan_fare_dialog");		
			}
		});
		
	    buttonNext.setOnClickListener(new View.OnClickListener()
	    {   
	    	public void onClick(View v) 
	        {
	    		// The outgoing JSON is rebuilt from the fields and adds selectedCab. It is sent as
	    		// a string under "carBookingDetails", not "bookingDetails".
	    		JSONObject json = new JSONObject();
	    		
	    		try 
	    		{
					 json.put("pickUpLocation", pickUpLocation);
					 json.put("dropLocation", dropLocation);
					 json.put("pickUpDate", pickUpDate);
					 json.put("pickupTime", pickupTime);
					 json.put("selectedTab", selectedTab);
					 json.put("selectedCab", selectedCab);
				 } 
	    		catch (JSONException e) 
				 {
					e.printStackTrace();
				 }
	    		
	        	Bundle b = new Bundle();
	        	
	    		b.putString("carBookingDetails", json.toString());
	    		
	    		Intent selectCabIntent = new Intent();
				// The next screen is started through an explicit component name in the
				// com.rennofen package.
				selectCabIntent.setComponent(new ComponentName("com.rennofen", "com.rennofen.selectCarType.CustomerInfoActivity"));
				selectCabIntent.putExtras(b);
				startActivity(selectCabIntent);
				// Slides the new screen in from the right. onBackPressed plays the mirrored pair.
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
	        }   
	    });
	}

	@Override
	public void onBackPressed() 
	{
		// The activity is finished before the reverse animation is set, so going back slides this
		// screen out to the right.
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
}
