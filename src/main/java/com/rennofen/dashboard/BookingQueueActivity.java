/*
 * Loads the signed-in customer's bookings from the server and shows them as a list, one row per
 * booking. onCreate reads the phone number from the session and starts AsyncCurrentBookingTask.
 * Its background step posts that number and returns the JSON array as text. Its UI step turns each
 * object into a map of display strings, which a SimpleAdapter binds to the row layout. Tapping a
 * row reads the values back from that row's text views and opens the assigned-booking screen for
 * confirmed bookings, or the status-details screen for all others. The fields holding one
 * booking's values are shared scratch space, overwritten on every loop pass.
 */
package com.rennofen.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.rennofen.Constants;
import com.rennofen.JSONParser;
import com.rennofen.R;
import com.rennofen.session.SessionManager;
import com.rennofen.utils.CustomProgessBarDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingQueueActivity extends Activity {

	/**
	 * Scratch fields overwritten for each booking in the parse loop; after the loop they hold the
	 * last parsed booking's values.
	 */
	String BookingID="", PickupA="", DropA="", PickupTime="", PickupLoc="", DropLoc="", PickupDate="", BookingFlag="", success, BookingStatus, message;

	private static final String TAG_BOOKING_ID = "BookingID";


	private static final String TAG_PICKUP = "PickupAdd";

	private static final String TAG_DROP = "DropAdd";

	private static final String TAG_PICKUP_TIME = "PickupTime";

	private static final String TAG_PICKUP_LOC = "PickupLocality";

	private static final String TAG_DROP_LOC = "DropLocality";

	private static final String TAG_PICKUP_DATE = "PickupDate";

	private static final String TAG_BOOKING_FLAG = "BookingFlag";

	/**
	 * These three keys serve both as JSON field names in the server response and as Intent extra
	 * keys for the assigned-booking screen.
	 */
	public static final String TAG_DRIVER_NAME = "Drivername";

	public static final String TAG_DRIVER_NO = "MobNo";

	public static final String TAG_CAB_NO = "CarNo";

	ListView bookingDetails; String DriverName="", DriverNo="", CabNo="";

	SessionManager session; String custMobile;

	DialogInterface.OnCancelListener cancelListener;

	Dialog dialog;

	private static final String TAG = "BookingQueueActivity";

	ProgressDialog pDialog;

	/**
	 * Rows backing the list adapter; each map holds display strings keyed by the TAG constants
	 * named in from.
	 */
	ArrayList<HashMap<String, String>> BookingDetails=new ArrayList<HashMap<String, String>>();
	/**
	 * from and to are parallel arrays: the key at index i fills the view id at index i in the row
	 * layout, so both must keep the same length and order. For example, TAG_BOOKING_FLAG at index
	 * 3 fills R.id.textView1, which the click handler later reads as the status.
	 */
	String[] from = { TAG_PICKUP_LOC, TAG_DROP_LOC, TAG_PICKUP_TIME, TAG_BOOKING_FLAG, TAG_BOOKING_ID, TAG_DRIVER_NAME, TAG_DRIVER_NO, TAG_CAB_NO};

	int[] to = { R.id.textView2_previous_booking, R.id.textView4_previous_booking, R.id.textView1_previous_booking, R.id.textView1, R.id.textView2, R.id.driverNameTxt, R.id.driverNoTxt, R.id.CabNoTxt };

	SimpleAdapter adapter;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.booking_queue_list);

		bookingDetails=(ListView)findViewById(R.id.list);
		
		session = new SessionManager(BookingQueueActivity.this);
		// The phone number stored in the session under "phone_Number" is the only parameter the
		// bookings request sends.
		custMobile = session.getUserDetails().get("phone_Number");
		Log.v(TAG, custMobile);
		// Runs every time the activity is created, so relaunching this screen always fetches a
		// fresh list.
		new AsyncCurrentBookingTask().execute();
	}
	class AsyncCurrentBookingTask extends AsyncTask<Void, Void, String> {

		String response; JSONArray jsonResponse = null; JSONParser jsonParser = new JSONParser();

		@Override protected void onPreExecute() {
			// Kept in the activity field so onPostExecute can cancel it once the response is
			// handled.
			dialog = CustomProgessBarDialog.show(BookingQueueActivity.this, "Please Wait...", true, false, cancelListener);
			CustomProgessBarDialog.setMessage("Please Wait...");
		}

		@Override protected String doInBackground(Void... arg0) {
			jsonResponse=new JSONArray();
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobileNo", custMobile));
			try {
				jsonResponse=jsonParser.makeHttpFareRequest(Constants.SHOW_ALL_BOOKINGS, "POST", params);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			Log.d("Current Booking Response", jsonResponse.toString());
			// The array is handed to the UI thread as text and parsed again there into objects.
			return jsonResponse.toString();
		}

		@Override protected void onPostExecute(String result2) {
			dialog.cancel();
			// null: the request failed, which is not the same as having no bookings.
			if(result2 == null){
				Toast.makeText(BookingQueueActivity.this, "Unable to load your bookings. Please try again.", Toast.LENGTH_LONG).show();
				return;
			}

			try {
				JSONArray jsonResponse=new JSONArray(result2);
				Log.v(TAG, "RESPONSE /result  recevd in parseJsonArray() >> " + jsonResponse.toString());
				// Every field is read with getString, so a booking missing any one of them throws
				// JSONException and ends the loop; rows already added are kept and shown.
				for (int i = 0; i < jsonResponse.length(); i++) {
					HashMap<String,String> map = new HashMap<String, String>();
					JSONObject json = jsonResponse.getJSONObject(i);
					BookingID=json.getString(TAG_BOOKING_ID);
					PickupA=json.getString(TAG_PICKUP);
					DropA=json.getString(TAG_DROP);
					PickupLoc=json.getString(TAG_PICKUP_LOC);
					DropLoc=json.getString(TAG_DROP_LOC);
					PickupDate=json.getString(TAG_PICKUP_DATE);
					PickupTime=json.getString(TAG_PICKUP_TIME);
					BookingFlag=json.getString(TAG_BOOKING_FLAG);
					DriverName=json.getString(TAG_DRIVER_NAME);
					DriverNo=json.getString(TAG_DRIVER_NO);
					CabNo=json.getString(TAG_CAB_NO);
					// Date and time are joined with one space into the single text shown in the
					// time column, so date "D" and time "T" become "D T".
					PickupTime=PickupDate+" "+PickupTime;
					// Single-letter flags become display labels, with C and R both showing as
					// CANCELLED. The label, not the letter, is what the row shows and what the
					// click handler and the details screen compare against.
					if(BookingFlag.equals("N")){BookingStatus="PENDING";}
					if(BookingFlag.equals("A")){BookingStatus="CONFIRMED";}
					if(BookingFlag.equals("C")){BookingStatus="CANCELLED";}
					if(BookingFlag.equals("D")){BookingStatus="CAB NOT AVAILABLE";}
					if(BookingFlag.equals("P")){BookingStatus="COMPLETED";}
					if(BookingFlag.equals("R")){BookingStatus="CANCELLED";}

					map.put(TAG_BOOKING_ID, BookingID);
					map.put(TAG_PICKUP_LOC, PickupLoc);
					map.put(TAG_DROP_LOC, DropLoc);
					map.put(TAG_PICKUP_TIME, PickupTime);
					map.put(TAG_BOOKING_FLAG, BookingStatus);
					map.put(TAG_DRIVER_NAME, DriverName);
					map.put(TAG_DRIVER_NO, DriverNo);
					map.put(TAG_CAB_NO, CabNo);
					BookingDetails.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// An empty list falls through to the placeholder row. This happens when the server
			// returned no bookings or when the first object failed to parse.
			if(BookingDetails!=null && BookingDetails.size()>0){

				runOnUiThread(new Runnable() {
					public void run() {
						try{
							if(BookingDetails != null){
								adapter = new SimpleAdapter(getApplicationContext(), BookingDetails, R.layout.booking_queue, from, to);
								// refreshAdapter dereferences adapter, so it must run after the
								// adapter is created on the line above.
								refreshAdapter(BookingDetails);
								bookingDetails.setAdapter(adapter);
							}
						} catch(Exception e){
						}
					}});

				// Values come from the tapped row's text views, so they are the display strings
				// the adapter put there, including the status label rather than the raw flag.
				bookingDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
						
						// Get The View Of Selected row Item From List
						TextView tx1 = (TextView) view.findViewById(R.id.textView2_previous_booking);
						String s1 =tx1.getText().toString();

						TextView tx2 = (TextView) view.findViewById(R.id.textView4_previous_booking);
						String s2 =tx2.getText().toString();

						TextView tx3 = (TextView) view.findViewById(R.id.textView1_previous_booking);
						String s3 =tx3.getText().toString();

						TextView tx4 = (TextView) view.findViewById(R.id.textView1);
						String s4 = tx4.getText().toString();

						TextView tx5 = (TextView) view.findViewById(R.id.textView2);
						String s5 =tx5.getText().toString();
						
						TextView tx6 = (TextView) view.findViewById(R.id.driverNameTxt);
						String s6 =tx6.getText().toString();
						
						TextView tx7 = (TextView) view.findViewById(R.id.driverNoTxt);
						String s7 =tx7.getText().toString();
						
						TextView tx8 = (TextView) view.findViewById(R.id.CabNoTxt);
						String s8 =tx8.getText().toString();

						Bundle b2 = new Bundle();
						b2.putString(TAG_PICKUP_LOC, s1);
						b2.putString(TAG_DROP_LOC, s2);
						b2.putString(BookingStatusDetailsActivity.TAG_PICKUP_TIME, s3);
						b2.putString(BookingStatusDetailsActivity.TAG_BOOKING_FLAG, s4);
						b2.putString(BookingStatusDetailsActivity.TAG_BOOKING_ID, s5);

						// A flag of "A" was shown as "CONFIRMED", which matches here
						// case-insensitively; only this branch forwards driver name, driver number
						// and cab number.
						if(s4.equalsIgnoreCase("Confirmed")){
							Intent i = new Intent();
							// The target is named by package and class strings, so renaming or
							// moving that activity breaks this launch without a compile error.
							i.setComponent(new ComponentName("com.rennofen", "com.rennofen.AssignedBookingActivity"));
							i.putExtra(BookingStatusDetailsActivity.TAG_BOOKING_ID, s5);
							i.putExtra(TAG_PICKUP_LOC, s1);
							i.putExtra(TAG_DROP_LOC, s2);
							i.putExtra(BookingStatusDetailsActivity.TAG_PICKUP_TIME, s3);
							i.putExtra(BookingStatusDetailsActivity.TAG_BOOKING_FLAG, s4);
							i.putExtra(BookingQueueActivity.TAG_DRIVER_NAME, s6);
							i.putExtra(BookingQueueActivity.TAG_DRIVER_NO, s7);
							i.putExtra(BookingQueueActivity.TAG_CAB_NO, s8);
							startActivity(i);
						} else {
							Intent i = new Intent();
							// The details screen reads these extras with key strings of the same
							// values; TAG_PICKUP_LOC and TAG_DROP_LOC here are private copies
							// matching its own.
							i.setComponent(new ComponentName("com.rennofen", "com.rennofen.dashboard.BookingStatusDetailsActivity"));
							i.putExtra(BookingStatusDetailsActivity.TAG_BOOKING_ID, s5);
							i.putExtra(TAG_PICKUP_LOC, s1);
							i.putExtra(TAG_DROP_LOC, s2);
							i.putExtra(BookingStatusDetailsActivity.TAG_PICKUP_TIME, s3);
							i.putExtra(BookingStatusDetailsActivity.TAG_BOOKING_FLAG, s4);
							startActivity(i);
						}
					}
				});

			} else{

				// Builds a one-row placeholder list with the key "new", bound to R.id.noCurBooking
				// in a separate layout; no click listener is set on this path.
				ArrayList<HashMap<String, String>> noCurrentBookings = new ArrayList<HashMap<String,String>>();
				HashMap<String,String> map=new HashMap<String, String>();
				map.put("new", "No Bookings");
				noCurrentBookings.add(map);
				SimpleAdapter adapterNew = new SimpleAdapter(getApplicationContext(), noCurrentBookings, R.layout.no_current_bookings, new String[] { "new"}, new int[] {R.id.noCurBooking});
				bookingDetails.setAdapter(adapterNew);
			}
		}

		/**
		 * Points BookingDetails at the given list and tells the adapter to redraw; adapter must
		 * already exist when this is called.
		 */
		public synchronized void refreshAdapter(ArrayList<HashMap<String, String>>items){
			BookingDetails=items;
			if(BookingDetails!=null){
				adapter.notifyDataSetChanged();
			}
		}
	}
}
