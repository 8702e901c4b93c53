/*
 * Lets the user pick a cab for an hourly package, showing one of two screens depending on the
 * booking JSON passed in: an SUV-only layout when the package string mentions SUV, otherwise an
 * economy and sedan layout. onCreate parses the intent extras into fields that every click
 * listener shares. Clicking a fare panel queries the local database, refreshes those fields and
 * shows a fare dialog, while the select buttons set selectedCab and reveal the Next button. Next
 * packs the fields into a JSON string; the SUV path starts CustomerInfoActivity with it, and the
 * other path shows CustomerInfoDialogFragment.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rennofen.R;
import com.rennofen.sqliteDB.DatabaseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCabActivity_HourlyPackage extends ActionBarActivity {
	
	private static final String TAG = "SelectCabActivity_HourlyPackage";
	
	/**
	 * These are the bundle keys for the values put into the hourly fare dialogs' arguments.
	 */
	public static final String BASEFARE = "baseFare";
	public static final String KMS = "kms";
	public static final String DAY_FARE = "dayFare";
	public static final String NIGHT_FARE = "nightFare";
	public static final String WAITING_CHARGE = "waitingCharge";
	
	/**
	 * This booking state is shared by every listener. hrs and kms are set from the intent and then
	 * overwritten by each fare-panel click, so Next sends whichever values came last.
	 */
	String pickUpLocation = "", dropLocation = "", carType = "", pickUpDate = "", pickupTime = "", noOfPassengers = "", 
			selectedTab = "", selectedCab = "", selectedPackage = "", hrs = "",  kms = "", baseFare = "", extraKmDay = "", 
			extraKmNight = "", waitingCharge = "", packageType = "";
	Button economySelect, sedanSelect, suvSelect, buttonNext;
	RelativeLayout fareEconomy, fareSedan, fareSuv;
	LinearLayout buttonNextLayout;
	DatabaseHandler dbHandler;
	Bundle b = null;
	JSONObject jsonObj;
	/**
	 * These hold the cursors from the fare queries, and each one is closed in the same click that
	 * opens it.
	 */
	Cursor mCursor, mCursor1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dbHandler = new DatabaseHandler(getApplicationContext());
		// The launching intent must carry a bookingDetails extra holding a JSON object string; if
		// the intent has no extras at all, b is null.
		b = getIntent().getExtras();
		try {
			jsonObj = new JSONObject(b.getString("bookingDetails"));
			if(jsonObj != null) {
				pickUpLocation = jsonObj.getString("pickUpLocation");
				dropLocation = jsonObj.getString("dropLocation");
				pickUpDate = jsonObj.getString("pickUpDate");
				pickupTime = jsonObj.getString("pickupTime");
				selectedTab = jsonObj.getString("selectedTab");
				// selected-package must contain a hyphen: the text before it becomes hrs and the
				// text after it becomes kms. For example, "4 hrs - 40 kms SUV" gives hrs "4 hrs"
				// and kms "40 kms SUV", which the check below trims to "40 kms".
				selectedPackage = jsonObj.getString("selected-package");
				String[] parts = selectedPackage.split("-");
				hrs = parts[0].trim();
				kms = parts[1].trim();
				if(kms.contains("SUV")) {
					kms = kms.replace("SUV", "").trim();
				}
			}
		} catch (JSONException e) {
			// On a JSON error, the fields already read keep their values, the rest stay empty, and
			// onCreate carries on.
			e.printStackTrace();
		}
		Log.v(TAG, "pickUpLocation > " + pickUpLocation + "destination > " + dropLocation);
		Log.v(TAG, "pickUpDate > " + pickUpDate + "pickupTime > " + pickupTime);
		
		// The package label picks the layout. SUV is then removed so that the label passed to
		// getBookingPriceHourlyCursor no longer contains it; for example, "4 hrs - 40 kms SUV"
		// becomes "4 hrs - 40 kms".
		if(selectedPackage.contains("SUV")) {
			selectedPackage = selectedPackage.replace("SUV", "").trim();
			setContentView(R.layout.select_car_type_suv);
			suvSelect = (Button) findViewById(R.id.buttonSuv);
			fareSuv = (RelativeLayout) findViewById(R.id.fare_suv);
			buttonNextLayout = (LinearLayout) findViewById(R.id.buttonNextLayout);
			buttonNext = (Button) findViewById(R.id.buttonNext);
			
			suvSelect.setOnClickListener(new OnClickListener() {
	            
	            @Override
				public void onClick(View v) {
	                // Only one cab type exists on this screen, so selecting it needs no reset of
	                // other buttons.
	                selectedCab = "SUV";
	                suvSelect.setBackgroundResource(R.drawable.cab_selected);
	                suvSelect.setText("SELECTED");
	                buttonNextLayout.setVisibility(View.VISIBLE);
				}
			});
			
			fareSuv.setOnClickListener(new OnClickListener() {
	            
	            @Override
				public void onClick(View v) {
	            	FragmentTransaction ft;
	            	Bundle b = new Bundle();
	            	// The cursor is read at once, so it must already be on a row. Column 0 is the
	            	// package label, which is split again into hrs and kms; column 1 fills
	            	// baseFare and column 2 fills extraKmDay.
	            	mCursor = dbHandler.getBookingPriceHourlyCursor("SUV", selectedPackage);
	            	if(mCursor != null) {
		            	packageType = mCursor.getString(0);
		            	String[] parts = packageType.split("-");
						hrs = parts[0].trim();
						kms = parts[1].trim();
		            	baseFare = mCursor.getString(1);
		            	extraKmDay = mCursor.getString(2);
	            		mCursor.close();
	            	}
	            	
	            	// Column 0 fills extraKmNight and column 1 fills waitingCharge. When either
	            	// cursor is null, the previous values, possibly from an earlier click, are
	            	// passed on unchanged.
	            	mCursor1 = dbHandler.getHourlyExtraFareCursor();
	            	if(mCursor1 != null) {
		            	extraKmNight = mCursor1.getString(0);
		            	waitingCharge = mCursor1.getString(1);
	            		mCursor1.close();
	            	}
	            	b.putString(BASEFARE, baseFare);
					b.putString(KMS, kms);
					b.putString(DAY_FARE, extraKmDay);
					b.putString(NIGHT_FARE, extraKmNight);
					b.putString(WAITING_CHARGE, waitingCharge);
					ft = getSupportFragmentManager().beginTransaction();
	            	// A new dialog fragment is built on each click and given the activity and the
	            	// bundle; the tag names it in the fragment manager.
	            	DialogFragment fragment1 = new HourlySuvFareDialogFragment(SelectCabActivity_HourlyPackage.this);
	            	fragment1.setArguments(b);
	            	fragment1.show(ft, "suv_fare_dialog");
				}
			});
			
			buttonNext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject json=new JSONObject();
					try {
						json.put("pickUpLocation", pickUpLocation);
						json.put("dropLocation", dropLocation);
						json.put("pickUpDate", pickUpDate);
						json.put("pickupTime", pickupTime);
						// selectedTab is rebuilt to include the package: for example, hrs "4 hrs"
						// and kms "40 kms" append " 4 hrs-40 kms" to the tab value.
						json.put("selectedTab", selectedTab + " " + hrs + "-" + kms);
						json.put("selectedCab", selectedCab);
					} catch (JSONException e) {
						// On a JSON error, the partly filled object is still sent.
						e.printStackTrace();
					}
					Bundle b = new Bundle();
					b.putString("carBookingDetails", json.toString());
				    Intent selectCabIntent = new Intent();
				    // The next screen is addressed by explicit package and class name rather than
				    // a class literal.
				    selectCabIntent.setComponent(new ComponentName("com.rennofen", "com.rennofen.selectCarType.CustomerInfoActivity"));
				    selectCabIntent.putExtras(b);
				    startActivity(selectCabIntent);
				    // This is the slide-in animation for moving forward; onBackPressed uses the
				    // reverse pair.
				    overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
			});
		}
		else {
			setContentView(R.layout.select_car_type_hourly_package);
			economySelect = (Button) findViewById(R.id.buttonEconomy);
			sedanSelect = (Button) findViewById(R.id.buttonSedan);
			fareEconomy = (RelativeLayout) findViewById(R.id.fare_economy);
			fareSedan = (RelativeLayout) findViewById(R.id.fare_sedan);
			buttonNextLayout = (LinearLayout) findViewById(R.id.buttonNextLayout);
			buttonNext = (Button) findViewById(R.id.buttonNext);
			
			economySelect.setOnClickListener(new OnClickListener() {
	            
	            @Override
				public void onClick(View v) {
	                // The two select buttons are mutually exclusive: each marks itself selected
	                // and resets the other, so selectedCab holds only the last pick.
	                selectedCab = "ECONOMY";
	                economySelect.setBackgroundResource(R.drawable.cab_selected);
	                economySelect.setText("SELECTED");
	                sedanSelect.setBackgroundResource(R.drawable.cab_unselected);
	                sedanSelect.setText("NOT SELECTED");
	                buttonNextLayout.setVisibility(View.VISIBLE);
				}
			});
			
			sedanSelect.setOnClickListener(new OnClickListener() {
	            
	            @Override
				public void onClick(View v) {
	                selectedCab = "SEDAN";
	                sedanSelect.setBackgroundResource(R.drawable.cab_selected);
	                sedanSelect.setText("SELECTED");
	                economySelect.setBackgroundResource(R.drawable.cab_unselected);
	                economySelect.setText("NOT SELECTED");
	                buttonNextLayout.setVisibility(View.VISIBLE);
				}
			});
			
			fareEconomy.setOnClickListener(new OnClickListener() {
	            
	            @Override
				public void onClick(View v) {
	            	FragmentTransaction ft;
	            	Bundle b = new Bundle();
	            	// Economy fares are looked up under the name Hatchback; the rest of the
	            	// handler matches the SUV one.
	            	mCursor = dbHandler.getBookingPriceHourlyCursor("Hatchback", selectedPackage);
	            	if(mCursor != null) {
		            	packageType = mCursor.getString(0);
		            	String[] parts = packageType.split("-");
						hrs = parts[0].trim();
						kms = parts[1].trim();
		            	baseFare = mCursor.getString(1);
		            	extraKmDay = mCursor.getString(2);
	            		mCursor.close();
	            	}
	            	
	            	mCursor1 = dbHandler.getHourlyExtraFareCursor();
	            	if(mCursor1 != null) {
		            	extraKmNight = mCursor1.getString(0);
		            	waitingCharge = mCursor1.getString(1);
	            		mCursor1.close();
	            	}
	            	b.putString(BASEFARE, baseFare);
					b.putString(KMS, kms);
					b.putString(DAY_FARE, extraKmDay);
					b.putString(NIGHT_FARE, extraKmNight);
					b.putString(WAITING_CHARGE, waitingCharge);
					ft = getSupportFragmentManager().beginTransaction();
	            	DialogFragment fragment1 = new HourlyEconomyFareDialogFragment(SelectCabActivity_HourlyPackage.this);
	            	fragment1.setArguments(b);
	            	fragment1.show(ft, "economy_fare_dialog");
				}
			});
			
			fareSedan.setOnClickListener(new OnClickListener() {
	            
	            @Override
				public void onClick(View v) {
	            	FragmentTransaction ft;
	            	Bundle b = new Bundle();
	            	// This follows the same flow as the economy handler, with Sedan as the cab
	            	// type and a sedan fare dialog.
	            	mCursor = dbHandler.getBookingPriceHourlyCursor("Sedan", selectedPackage);
	            	if(mCursor != null) {
		            	packageType = mCursor.getString(0);
		            	String[] parts = packageType.split("-");
						hrs = parts[0].trim();
						kms = parts[1].trim();
		            	baseFare = mCursor.getString(1);
		            	extraKmDay = mCursor.getString(2);
	            		mCursor.close();
	            	}
	            	
	            	mCursor1 = dbHandler.getHourlyExtraFareCursor();
	            	if(mCursor1 != null) {
		            	extraKmNight = mCursor1.getString(0);
		            	waitingCharge = mCursor1.getString(1);
	            		mCursor1.close();
	            	}
	            	
	            	b.putString(BASEFARE, baseFare);
					b.putString(KMS, kms);
					b.putString(DAY_FARE, extraKmDay);
					b.putString(NIGHT_FARE, extraKmNight);
					b.putString(WAITING_CHARGE, waitingCharge);
					ft = getSupportFragmentManager().beginTransaction();
	            	DialogFragment fragment1 = new HourlySedanFareDialogFragment(SelectCabActivity_HourlyPackage.this);
	            	fragment1.setArguments(b);
	            	fragment1.show(ft, "sedan_fare_dialog");
				}
			});
			
			buttonNext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject json=new JSONObject();
					try {
						json.put("pickUpLocation", pickUpLocation);
						json.put("dropLocation", dropLocation);
						json.put("pickUpDate", pickUpDate);
						json.put("pickupTime", pickupTime);
						json.put("selectedTab", selectedTab + " " + hrs + "-" + kms);
						json.put("selectedCab", selectedCab);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Unlike the SUV path, this branch hands the booking JSON to a dialog fragment
					// instead of starting an activity.
					Bundle b = new Bundle();
					b.putString("carBookingDetails", json.toString());
					FragmentTransaction ft;
					ft = getSupportFragmentManager().beginTransaction();
					DialogFragment fragment1 = new CustomerInfoDialogFragment(SelectCabActivity_HourlyPackage.this);
					fragment1.setArguments(b);
					fragment1.show(ft, "customer_info_dialog");
				}
			});	
		}	 		
	}
	
	@Override
	public void onBackPressed() {
		// finish() closes the screen, and the left_in and right_out pair animates the return.
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
}
