/*
 * Shows the driving route between a booking's pickup and drop addresses on a map. onCreate reads
 * both addresses from the JSON in the "bookingDetails" extra and geocodes each one to a LatLng
 * with getLocationFromAddress. When both resolve, doCallAsynTaskToShowRoute sets up the map and
 * the md helper and places Start and End markers. It then starts showRoute, which reads the shared
 * sourceLatlng, destinationLatlng, md and mMap fields. md and mMap must be assigned before
 * execute(), because doInBackground and onPostExecute read them.
 */
package com.rennofen;

import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class LocationMapperActivity extends FragmentActivity{

	private static final String TAG = "LocationMapperActivity ";
	
	GoogleMap mMap;
    GMapV2Direction md;
    
    Button homePageButton;
    
    Bundle b = null;
    Geocoder geo = null;
    
    /**
     * Both addresses start empty, so a missing extra key or a JSON parse failure leaves them empty
     * and sends onCreate into the finish branch.
     */
    String dropLocation="";
    String pickUpLocation="";
    LatLng sourceLatlng=null;
    LatLng destinationLatlng=null;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_mapper);
		
		homePageButton = (Button) findViewById(R.id.ok);
		homePageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationMapperActivity.this.finish();
			}
		});
		
		b = getIntent().getExtras();
		try {
			// getString throws JSONException when either key is absent; the catch only logs it, so
			// both addresses keep their empty defaults.
			JSONObject jsonObj=new JSONObject(b.getString("bookingDetails"));
			if(jsonObj!=null){
				pickUpLocation=jsonObj.getString("pickUpLocation");
				dropLocation=jsonObj.getString("dropLocation");
				Log.v(TAG, "dropLocation = "+dropLocation+" pickUpLocation = "+pickUpLocation);
				Toast.makeText(this,"dropLocation# = "+dropLocation+" pickUpLocation# = "+pickUpLocation, Toast.LENGTH_LONG).show();
				
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
		// Both addresses must be non-empty, because geocoding an empty string gives nothing useful
		// to route between.
		if(dropLocation.length()!=0 && pickUpLocation.length()!=0 ){
			sourceLatlng=getLocationFromAddress(pickUpLocation);
			destinationLatlng=getLocationFromAddress(dropLocation);	
			
			Toast.makeText(this,"sourceLatlng = "+sourceLatlng+" destinationLatlng = "+destinationLatlng, Toast.LENGTH_LONG).show();
			Log.v(TAG,"sourceLatlng = "+sourceLatlng+" destinationLatlng = "+destinationLatlng);
			
		}
		else{
			Toast.makeText(this, "Please goto Previous Page & Do Make Sure you selected a Proper PickUp & Drop Location", Toast.LENGTH_LONG).show();
			LocationMapperActivity.this.finish();
		}
		
		// getLocationFromAddress returns null when nothing matched or the lookup threw, so one
		// unresolved address closes the activity before any map work.
		if(sourceLatlng!=null && destinationLatlng!=null){
			doCallAsynTaskToShowRoute();
		}
		else{
			finish();
		}
		
		
		
	}
	
	
	/**
	 * Asks the Geocoder for up to five matches but uses only the first one, building the LatLng as
	 * latitude first and longitude second. Returns null when the list is null or empty, and also
	 * when any exception is caught.
	 */
	private LatLng getLocationFromAddress(String strAddress){

		LatLng latlng = null;
		try{
			Geocoder coder = new Geocoder(getApplicationContext());
			List<Address> address;

			address = coder.getFromLocationName(strAddress,5);
			if (address != null) {
				if(address != null && address.size()>0){
					double longitude = address.get(0).getLongitude();
					double latitude = address.get(0).getLatitude();
					latlng = new LatLng(latitude,longitude);
				}

			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e1) {
			System.out.println("e1.getMessage() >>>"+e1.getMessage());
			e1.printStackTrace();
		}
		return latlng;
	}
	
	private void doCallAsynTaskToShowRoute(){
		Log.v(TAG, " >>> Inside doCallAsynTaskToShowRoute <<<");
		 md = new GMapV2Direction();
    	 // Takes the map from the fragment declared in the location_mapper layout, then turns on
    	 // zoom controls, the compass, all gestures and traffic.
    	 mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.the_map)).getMap();
		 mMap.getUiSettings().setZoomControlsEnabled(true);
		 mMap.getUiSettings().setCompassEnabled(true);
		 mMap.getUiSettings().setAllGesturesEnabled(true);
		 mMap.setTrafficEnabled(true);
		 
		 mMap.animateCamera(CameraUpdateFactory.zoomTo(12));
		
		// Centres the camera on the pickup point at zoom level 14.
		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sourceLatlng, 14));
		mMap.addMarker(new MarkerOptions()
				.position(sourceLatlng)
				.title("Start"));
		mMap.addMarker(new MarkerOptions()
				.position(destinationLatlng)
				.title("End"));
		// The markers are added before the route task starts, so they stay on the map even when
		// fetching the route fails.
		new showRoute().execute();
		
		
		
	}
	
	/**
	 * Its fields are written on the background thread and read in onPostExecute, which AsyncTask
	 * runs on the UI thread after doInBackground returns.
	 */
	private class showRoute extends AsyncTask<Void, Void, Document>{
		Document doc;
		PolylineOptions rectLine;
		int routeTime_inMins;
		int routeLength;
		
		@Override
		protected Document doInBackground(Void... arg0) {
			try {
				doc = md.getDocument(sourceLatlng, destinationLatlng, "driving");
				routeTime_inMins=md.getDurationValue(doc);
				// The cast drops the fraction, so a route length of 12.7 is shown as 12.
				routeLength=(int)md.getMyRouteLength(doc);
				Log.v(TAG, "time duration >>" + routeTime_inMins);
				Log.v(TAG," routeLength >>" + routeLength);
				
				ArrayList<LatLng> directionPoint = md.getDirection(doc);	       
				 // The polyline is 8 pixels wide and blue, and it joins the direction points in
				 // the order getDirection returns them.
				 rectLine = new PolylineOptions().width(8).color(
						  Color.BLUE);
				 for(int i = 0 ; i < directionPoint.size() ; i++) 
				 {          
					 rectLine.add(directionPoint.get(i));
				 }
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			// The returned Document is not used; onPostExecute reads the task's fields instead.
			return null;
		}
		
		/**
		 * Runs on the UI thread, where the polyline is added to the map. rectLine stays null when
		 * the route could not be fetched or read, and the user is told instead.
		 */
		@Override
		protected void onPostExecute(Document result) 
		{
			if (rectLine == null) {
				Toast.makeText(LocationMapperActivity.this, Constants.ERROR_MESSAGE_TryAgain, Toast.LENGTH_LONG).show();
				return;
			}
			String routeTimeToBeDisplayed=Constants.getRouteTimeInStringFormat(routeTime_inMins);
			mMap.addPolyline(rectLine);
			Toast.makeText(LocationMapperActivity.this, " Estimated DISTANCE IN kms >>"+routeLength, Toast.LENGTH_LONG).show();
			Toast.makeText(LocationMapperActivity.this, "Estimated TIME DURATION >>" + routeTimeToBeDisplayed, Toast.LENGTH_LONG).show();
			
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.location_mapper, menu);
		return true;
	}
	
}
