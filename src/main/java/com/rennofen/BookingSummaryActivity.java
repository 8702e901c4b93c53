/*
 * Shows a summary of a taxi booking and lets the user confirm it. onCreate parses the booking JSON
 * passed in the launching intent's extras into the String fields and geocodes the pickup and drop
 * addresses. It then starts getRouteDuration, which fetches a driving route in the background and
 * hands its length and duration to showBookingSummary; that method fills the views and prices the
 * trip through getRouteFare. The map button forwards the same extras to LocationMapperActivity.
 * The confirm button posts the fields through AsyncBookingRequest and, on success, opens
 * WelcomeActivity with those extras.
 */
package com.rennofen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.rennofen.sharedpreferences.MyUtility;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * The String fields are filled once in onCreate and read later by getRouteFare and both background
 * tasks. sourceLatlng and destinationLatlng must both be non-null before getRouteDuration runs.
 */
public class BookingSummaryActivity extends Activity {
	
	private static final String TAG = "BookingSummaryActivity ";
	JSONObject jsonObj;
	/**
	 * Replaced with a fresh instance each time getRouteDuration's background step runs.
	 */
	GMapV2Direction md;
	JSONParser jsonParser = new JSONParser();
	
	/**
	 * Every field starts as an empty string. getString throws on the first missing key, so that
	 * field and every field read after it keep their empty value.
	 */
	String name = "";
	String phoneNumber = "";
	String pickUpLocation = "";
	String dropLocation = "";
	String email = "";
	String carType = "";
	String pickUpDate = "";
	String pickupTime = "";
	String noOfPassengers = "";
	String selectedTab = "";
	/**
	 * Filled only for the "hourly-package" tab and otherwise stays empty. getRouteFare reads it
	 * only for that tab, and the booking request joins it into bookingType.
	 */
	String selectedPackg = "";
	
	LatLng sourceLatlng = null;
	LatLng destinationLatlng = null;
	/**
	 * Kept so that showMapRoute and gotoHomePage can forward the same extras, including
	 * "bookingDetails", to the next screen.
	 */
	Bundle b = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking_summary);
		
		b = getIntent().getExtras();
		
		try {
			jsonObj = new JSONObject(b.getString("bookingDetails"));
			if(jsonObj != null){
				// A missing key throws JSONException and jumps straight to the catch, so the
				// remaining keys are never read.
				name = jsonObj.getString("name");
				phoneNumber = jsonObj.getString("phoneNumber");
				email = jsonObj.getString("email");
				pickUpLocation = jsonObj.getString("pickUpLocation");
				dropLocation = jsonObj.getString("dropLocation");
				pickUpDate = jsonObj.getString("pickUpDate");
				pickupTime = jsonObj.getString("pickupTime");
				noOfPassengers = jsonObj.getString("noOfPassengers");
				carType = jsonObj.getString("carType");
				selectedTab = jsonObj.getString("selectedTab");
				if(selectedTab.equalsIgnoreCase("hourly-package")){
					selectedPackg = jsonObj.getString("selected-package");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.v(TAG , "name > " + name + "phoneNumber > " + phoneNumber + "email > " + email + "pickUpLocation > " + pickUpLocation + "destination > " + dropLocation);
		Log.v(TAG , "pickUpDate > " + pickUpDate + "pickupTime > " + pickupTime + "noOfPassengers > " + noOfPassengers);
		Log.v(TAG , "carType > " + carType);
		
		// getting Pick-up & Drop Latlng Location details
		if ((dropLocation.length() == 0) || (pickUpLocation.length() == 0)) {
			Toast.makeText(this,
							"Please goto Previous Page & Do Make Sure you selected a Proper PickUp & Drop Location",
							Toast.LENGTH_LONG).show();
			finish();
		} else {
			// When offline, geocoding is skipped and both coordinates stay null, so the check
			// below closes the activity.
			if (isInternetOn()) {
				sourceLatlng = getLocationFromAddress(pickUpLocation);
				destinationLatlng = getLocationFromAddress(dropLocation);
			}
			// Prints "null" for any address the geocoder could not resolve.
			Toast.makeText(
					this,
					"sourceLatlng = " + sourceLatlng
							+ " destinationLatlng = " + destinationLatlng,
					Toast.LENGTH_LONG).show();
			Log.v(TAG,
					"sourceLatlng = " + sourceLatlng
							+ " destinationLatlng = " + destinationLatlng);
		}
		
		// The route request needs both endpoints. If either is missing the screen closes before
		// any summary is shown.
		if(sourceLatlng == null || destinationLatlng == null){
			finish();
		} else{
			if (isInternetOn()) {
				// The summary views are filled only when this task ends with a non-zero length and
				// duration.
				new getRouteDuration().execute();
			}
		}

		Button nextPageButton = (Button) findViewById(R.id.gotoShowMapPage);
		nextPageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks made while offline do nothing and show no message.
				if (isInternetOn()) {
					showMapRoute(b);
				}
			}
		});
		
		
		Button confirmBooking = (Button) findViewById(R.id.confirmBooking);
		confirmBooking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isInternetOn()) {
					// Every click while online starts a new booking request, each with its own
					// progress dialog.
					new AsyncBookingRequest().execute();
				}
			}
		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.booking_summary, menu);
		return true;
	}
	
	public void setfavourites_pickup(View v){
	    
	        	// Reads the text currently shown in the pickup view, which showBookingSummary sets
	        	// to pickUpLocation once the route has loaded.
	        	String pickup_address_from__booking_summary = ((TextView) BookingSummaryActivity.this.findViewById(R.id.summary_pickupLoc)).getText().toString();
	                   
	                   MyUtility.addFavoriteItem(BookingSummaryActivity.this , pickup_address_from__booking_summary);
	}
	
	public void setfavourites_drop(View v){
	    
	        	// Same as the pickup version, but saves the drop address view's text.
	        	String drop_address_from__booking_summary = ((TextView) BookingSummaryActivity.this.findViewById(R.id.summary_dropLoc)).getText().toString();
	                   
	                   MyUtility.addFavoriteItem(BookingSummaryActivity.this , drop_address_from__booking_summary);
	}


	/**
	 * This method is used for checking internet connection
	 */
	public final boolean isInternetOn() {
		boolean connected = false;
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network types 0 and 1 are ConnectivityManager's mobile and Wi-Fi types. The method
		// returns true only if one of them is CONNECTED, so intermediate states such as CONNECTING
		// count as offline. A type the device lacks (a Wi-Fi-only tablet has no mobile) is null.
		if ((connec.getNetworkInfo(0) != null && connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.CONNECTED)
				|| (connec.getNetworkInfo(1) != null && connec.getNetworkInfo(1).getState() == android.net.NetworkInfo.State.CONNECTED)) {
			connected = true;
		} else if ((connec.getNetworkInfo(0) != null && connec.getNetworkInfo(0).getState() == android.net.NetworkInfo.State.DISCONNECTED)
				|| (connec.getNetworkInfo(1) != null && connec.getNetworkInfo(1).getState() == android.net.NetworkInfo.State.DISCONNECTED)) {
			connected = false;
		}
		return connected;
	}

	/**
	 * Asks the Geocoder for up to five matches and keeps only the first. It returns null when
	 * there is no match or when any exception is thrown.
	 */
	private LatLng getLocationFromAddress(String address) {
		LatLng latlng = null;
		try {
			Geocoder geoCoder = new Geocoder(getApplicationContext());
			List<Address> addressList = geoCoder.getFromLocationName(address, 5);
			if (addressList != null && addressList.size() > 0) {
				double lng = addressList.get(0).getLongitude();
				double lat = addressList.get(0).getLatitude();
				latlng = new LatLng(lat, lng);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			System.out.println("e1.getMessage() >>>" + e1.getMessage());
			e1.printStackTrace();
		}
		return latlng;
	}
	
	/**
	 * Fills the summary views from the route result and the parsed fields. For example,
	 * routeLength 23 is shown as "23Kms", and the fare is priced from that rounded kilometre count
	 * and the pickupTime string.
	 */
	private void showBookingSummary(int routeLength , int routeTime){
		
		String routeTimeToBeDisplayed = Constants.getRouteTimeInStringFormat(routeTime);
		String routeDistanceToBeDisplayed = routeLength + "Kms";
		
		TextView summary_pickupLoc = (TextView) findViewById(R.id.summary_pickupLoc);
		summary_pickupLoc.setText(pickUpLocation);
		
		TextView summary_dropLoc = (TextView) findViewById(R.id.summary_dropLoc);
		summary_dropLoc.setText(dropLocation);
		
		TextView summary_pickupTime = (TextView) findViewById(R.id.summary_pickupTime);
		String pickUpTime_toBeDisplayed = pickUpDate + "  " + pickupTime; 
		summary_pickupTime.setText(pickUpTime_toBeDisplayed);
		
		TextView estdDist = (TextView) findViewById(R.id.route_distance);
		estdDist.setText(routeDistanceToBeDisplayed);
		
		TextView route_time = (TextView) findViewById(R.id.route_time);
		route_time.setText(routeTimeToBeDisplayed);
		
		TextView route_fare = (TextView) findViewById(R.id.summary_fare);
		double fare = getRouteFare(routeLength, pickupTime);
		route_fare.setText(""+fare);
	}
	
	/**
	 * Treats the time as decimal hours and switches to a 12-hour suffix. Traced: "14.5" gives "2.5
	 * PM", "12" gives "0.0 PM" and "9" gives "9.0 AM". A value that is not a number throws
	 * NumberFormatException.
	 */
	private String getpickUpTime_toBeDisplayed(String pickupTime2) {
		
		String returnString = "";
		
		double pickuptime = Double.parseDouble(pickupTime2);
		Log.v(TAG, " pickuptime [double] in getpickUpTime_toBeDisplayed == " + pickuptime);
		if(pickuptime >= 12){
			pickuptime = pickuptime - 12;
			returnString += pickuptime + " PM";
		} else{
			returnString += pickuptime + " AM";
		}
		Log.v(TAG, " pickuptime [*returnString] in getpickUpTime_toBeDisplayed == " + returnString);
		
		return returnString;
	}

	/**
	 * Returns 0 when the tab, car type or package matches no branch, or when any step throws, such
	 * as a pickupTime that does not fit "hh:mm a" or an unparsable constant.
	 */
	public double getRouteFare(int estdDistance , String pickupTime){
		
		Log.v(TAG , ">> inside getRouteFare <<<<");
		double totalFare = 0;
		
		try{
			
			boolean isNight = false;
			
			Date eleven, five;
            // Only a time of day is parsed, so every Date here falls on the formatter's default
            // date. c1 is 11 PM on that day and c2 is 5 AM on the next.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            eleven = sdf.parse("11:00 PM");
            Calendar c1 = Calendar.getInstance();
            c1.setTime(eleven);
            five = sdf.parse("05:00 AM");
            Calendar c2 = Calendar.getInstance();
            c2.setTime(five);
            c2.add(Calendar.DATE, 1);
            Date settime=sdf.parse(pickupTime); 
            Calendar c3 = Calendar.getInstance();
            c3.setTime(settime);
            // times before 11 PM belong to the following day, so early-morning pickups fall into the night window
            if (settime.before(eleven)) {
            	// This shift moves every time before 11 PM onto the day after the base date,
            	// including 5 AM to 11 PM day times.
            	c3.add(Calendar.DATE, 1);
            }
            Date pickup = c3.getTime();
            
            // The window is open at both ends. "02:00 AM" becomes 02:00 the next day and is night,
            // and "11:30 PM" stays on the base day and is night. "10:00 AM" becomes 10:00 the next
            // day, after 5 AM, so it is day. "11:00 PM" equals c1 and "05:00 AM" equals c2, so
            // both count as day.
            if(pickup.after(c1.getTime()) && pickup.before(c2.getTime())){
            	isNight = true;
            } else {
            	isNight = false;
            }
            
        	boolean isMinDistance = false;
        	// Trips of 16 km or less pay the flat base fare. Longer trips pay the per-km rate on
        	// the whole distance, so 20 km costs 20 times the rate, not the base fare plus 4 km.
        	if ((estdDistance) <= 16){
        		isMinDistance = true;
        	}
            
            // In these tabs only ECONOMY and SEDAN are priced. Any other car type leaves the fare
            // at 0.
            if(selectedTab.equalsIgnoreCase("point-to-point") || selectedTab.equalsIgnoreCase("airport-railway")){
            	
            	if(carType.equalsIgnoreCase("ECONOMY") && !isNight){
            		if(isMinDistance){
            			totalFare = Double.parseDouble(Constants.ECONOMY_BASEFARE_DAY);
            		} else{
            			double ratePerKm = Double.parseDouble(Constants.ECONOMY_RATEPERKM_DAY);
            			totalFare = ratePerKm * estdDistance;
            		}
            	} else
            	if(carType.equalsIgnoreCase("ECONOMY") && isNight){
            		if(isMinDistance){
            			totalFare = Double.parseDouble(Constants.ECONOMY_BASEFARE_NIGHT);
            		} else{
            			double ratePerKm = Double.parseDouble(Constants.ECONOMY_RATEPERKM_NIGHT);
            			totalFare = ratePerKm * estdDistance;
            		}
            	} else
               	if(carType.equalsIgnoreCase("SEDAN") && !isNight){
               		if(isMinDistance){
            			totalFare = Double.parseDouble(Constants.SEDAN_BASEFARE_DAY);
            		} else{
            			double ratePerKm = Double.parseDouble(Constants.SEDAN_RATEPERKM_DAY);
            			totalFare = ratePerKm * estdDistance;
            		}
            	} else
            	if(carType.equalsIgnoreCase("SEDAN") && isNight){
            		if(isMinDistance){
            			totalFare = Double.parseDouble(Constants.SEDAN_BASEFARE_NIGHT);
            		} else{
            			double ratePerKm = Double.parseDouble(Constants.SEDAN_RATEPERKM_NIGHT);
            			totalFare = ratePerKm * estdDistance;
            		}
            	}
            	
            }
            else if(selectedTab.equalsIgnoreCase("hourly-package")){
            	if(carType.equalsIgnoreCase("ECONOMY") && selectedPackg.equalsIgnoreCase("4 hrs-50 km")){
            		totalFare = Double.parseDouble(Constants.ECONOMY_4_HRS);
            	} else
            	if(carType.equalsIgnoreCase("ECONOMY") && selectedPackg.equalsIgnoreCase("6 hrs-70 km")){
            		totalFare = Double.parseDouble(Constants.ECONOMY_6_HRS);
            	} else
                if(carType.equalsIgnoreCase("ECONOMY") && selectedPackg.equalsIgnoreCase("8 hrs-90 km")){
                	totalFare = Double.parseDouble(Constants.ECONOMY_8_HRS);
                } else
                if(carType.equalsIgnoreCase("ECONOMY") && selectedPackg.equalsIgnoreCase("10 hrs-100 km")){
                	totalFare = Double.parseDouble(Constants.ECONOMY_10_HRS);
                } else
                if(carType.equalsIgnoreCase("ECONOMY") && selectedPackg.equalsIgnoreCase("12 hrs-120 km")){
                	totalFare = Double.parseDouble(Constants.ECONOMY_12_HRS);
                } else
                if(carType.equalsIgnoreCase("SEDAN") && selectedPackg.equalsIgnoreCase("4 hrs-50 km")){
            		totalFare = Double.parseDouble(Constants.SEDAN_4_HRS);
            	} else
            	if(carType.equalsIgnoreCase("SEDAN") && selectedPackg.equalsIgnoreCase("6 hrs-70 km")){
            		totalFare = Double.parseDouble(Constants.SEDAN_6_HRS);
            	} else
                if(carType.equalsIgnoreCase("SEDAN") && selectedPackg.equalsIgnoreCase("8 hrs-90 km")){
                	totalFare = Double.parseDouble(Constants.SEDAN_8_HRS);
                } else
                if(carType.equalsIgnoreCase("SEDAN") && selectedPackg.equalsIgnoreCase("10 hrs-100 km")){
                	totalFare = Double.parseDouble(Constants.SEDAN_10_HRS);
                } else
                if(carType.equalsIgnoreCase("SUV") && selectedPackg.equalsIgnoreCase("4 hrs-50 km")){
            		totalFare = Double.parseDouble(Constants.SUV_4_HRS);
            	} else
                if(carType.equalsIgnoreCase("SUV") && selectedPackg.equalsIgnoreCase("8 hrs-90 km")){
                	totalFare = Double.parseDouble(Constants.SUV_8_HRS);
                } else
                if(carType.equalsIgnoreCase("SUV") && selectedPackg.equalsIgnoreCase("10 hrs-100 km")){
                	totalFare = Double.parseDouble(Constants.SUV_10_HRS);
                } 
            	
            }
            
            
		} catch(Exception ex){
			ex.printStackTrace();
		}
		
		return totalFare;

	}
	
	private void showMapRoute(Bundle b) {

		// A null bundle closes this screen instead of opening the map.
		if(b != null){
			Intent gotoShowMapPage = new Intent();
			gotoShowMapPage.setComponent(new ComponentName("com.rennofen", "com.rennofen.LocationMapperActivity"));
			gotoShowMapPage.putExtras(b);
			startActivity(gotoShowMapPage);
		} else{
			finish();
		}
	
	}
	
	/**
	 * This screen is not finished here, so it stays on the back stack beneath the welcome screen.
	 */
	private void gotoHomePage(){
		Intent gotoHomePage = new Intent();
		gotoHomePage.setComponent(new ComponentName("com.rennofen", "com.rennofen.WelcomeActivity"));
		gotoHomePage.putExtras(b);
		startActivity(gotoHomePage);
	}

	/**
	 * Fields written in doInBackground are read in onPostExecute, and AsyncTask makes those writes
	 * visible to the UI thread. The returned Document is always null and onPostExecute does not
	 * use it.
	 */
	private class getRouteDuration extends AsyncTask<Void, Void, Document> {

		private ProgressDialog pd;
		int routeTime_inMins;
		double routeLengthDouble;
		int routeLength ;
		Document doc;
		@Override
		protected Document doInBackground(Void... parms) {
			Log.v(TAG, ">>>>>>>>>>>  doInBackground of  getRouteDuration  <<<<<<<<<<<<< ");
			try {
				md = new GMapV2Direction();

				doc = md.getDocument(sourceLatlng, destinationLatlng, "driving");

				routeTime_inMins = md.getDurationValue(doc);
				
				routeLengthDouble = md.getMyRouteLength(doc);
				// The length is rounded to whole kilometres. For example, 12.6 gives 13, and 0.4
				// gives 0, which onPostExecute then treats as a failure.
				Long routeLengthLong = Math.round(routeLengthDouble);
				routeLength = routeLengthLong.intValue();

				Log.v(TAG, "time duration >> " + routeTime_inMins + " routeLength >> " + routeLength);
				
			} catch (Exception e) {
				// Any failure leaves routeLength and routeTime_inMins at 0, which triggers the
				// network-issue toast.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(BookingSummaryActivity.this);
			pd.setMessage("Loading Booking Summary Deatils.. Please wait...");
			pd.setIndeterminate(false);
			pd.show();
		}

		@Override
		protected void onPostExecute(Document result) {
			pd.setMessage("Thanks for your patience..");
			pd.dismiss();

			// A zero length or duration counts as a failed lookup, so the summary views are not
			// filled.
			if (routeLength == 0 || routeTime_inMins == 0) {
				Toast.makeText(BookingSummaryActivity.this, "There seems to some Network Issue. Please try again..!!!", Toast.LENGTH_LONG).show();
			} else {
				showBookingSummary(routeLength, routeTime_inMins);
			}
		}
	}
	
	/**
	 * Posts the booking fields to Constants.TC_RestURL_Booking and reports the server's reply.
	 * Success sends the user to the welcome screen; anything else stays here.
	 */
	private class AsyncBookingRequest extends AsyncTask<String, String, String> {
		private ProgressDialog pDialog;
		private static final String Tag = "AsyncBookingCall";

		/**
		 * success keeps its initial 0 unless the server reply carries "success": 1, so any request
		 * or parse failure stays on this screen and is told, with the server's message if it sent one.
		 */
		int success = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.v(Tag, "Inside onPreExecute ");
			pDialog = new ProgressDialog(BookingSummaryActivity.this);
			pDialog.setMessage("Processing Booking details. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// This default is returned unchanged when the request or the reply parsing throws
			// before "message" is read.
			String response = Constants.ERROR_MESSAGE_TryAgain;

			Log.v(Tag, " >>>>> Inside doInBackground > ");

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// Values come from the fields set in onCreate, so any key that was missing in the
			// booking JSON is sent as an empty string.
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("pickUpLocation", pickUpLocation));
			params.add(new BasicNameValuePair("destination", dropLocation));
			params.add(new BasicNameValuePair("pickUpDate", pickUpDate));
			params.add(new BasicNameValuePair("pickupTime", pickupTime));
			params.add(new BasicNameValuePair("noOfPassengers", noOfPassengers));
			params.add(new BasicNameValuePair("carType", carType));
			// The tab, followed for an hourly booking by its package, as the CustomerInfo screens send it.
			params.add(new BasicNameValuePair("bookingType", (selectedTab + " " + selectedPackg).trim()));
			
			try {

				JSONObject json = jsonParser.makeHttpRequest(Constants.TC_RestURL_Booking,"POST", params);
				
				// Any exception from the request or from json here, or on the next two reads, is
				// caught below, leaving success at 0 and the default response.
				Log.d("Customer Registration Response", json.toString());

				// success is read before message. A reply with "success": 1 but no "message"
				// therefore still takes the success path, while response keeps the default text.
				success = json.getInt("success");

				response = json.getString("message");

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			pDialog.setMessage(response);
			pDialog.dismiss();

			// Only an exact 1 counts as success. Any other value shows the server's message, or
			// the default text, as a toast.
			if (success == 1) {
				Toast.makeText(BookingSummaryActivity.this, "Congratulations! Your booking has been received.", Toast.LENGTH_LONG).show();
				gotoHomePage();
			} else {
				Toast.makeText(BookingSummaryActivity.this, response, Toast.LENGTH_LONG).show();
			}
		}
	}

}
