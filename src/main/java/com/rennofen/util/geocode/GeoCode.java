/*
 * Turns a free-text address into a latitude/longitude pair with the platform Geocoder, keeping
 * only the first of up to five matches. The Geocoder is built in onCreate, so the lookup depends
 * on that lifecycle step having run first.
 */
package com.rennofen.util.geocode;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class GeoCode extends Activity {
	public LatLng latlng = null;
	private static final String TAG = "GeoCode ";
	private Geocoder geo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Until this runs, geo is null. A lookup made earlier throws NullPointerException, which
		// the generic catch below swallows, so the method returns null.
		geo = new Geocoder(getApplicationContext());	
	}


public LatLng getLocationFromAddress(String strAdress) {
		// Cleared first so that a failed or empty lookup cannot return the previous call's
		// coordinates.
		latlng = null;
		try {
			// the value “5″ is the maximum number of results to return.
			List<Address> addressList = geo.getFromLocationName(strAdress, 5);
			
					if (addressList != null && addressList.size() > 0) {
						Log.v(TAG,">>>>> addressList = "+addressList.toString());
						// Only the first address is used; any further matches are logged and
						// ignored.
						double lng = addressList.get(0).getLongitude();
						double lat = addressList.get(0).getLatitude();
						System.out.println(" GeoCode -lat >>" + lat);			 
						System.out.println(" GeoCode -lang >>" + lng);
						latlng = new LatLng(lat, lng);
				}
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e1) {
			System.out.println("e1.getMessage() >>>"+e1.getMessage());
			e1.printStackTrace();
		}
	
		// null when this address has no match or the lookup fails.
		return latlng;
	}
	
	
}
