/*
 * Offers four ways to set the hourly pickup location. The first entry fills the pickup fields at
 * once from MyLocationBean's stored location string, the second and third open further dialogs
 * through the host ApplicationMainTabsActivity, and the fourth starts FavoritesActivity for a
 * result. The labels come from R.array.p2p_pickup_address_list, whose order must match the indices
 * tested here, and any other index does nothing.
 */
package com.rennofen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

public class Hourly_PickupLocationDialogFragment extends DialogFragment
{
	protected static final String TAG = "Hourly_PickupLocationDialogFragment";
	ActionBarActivity mFragment;
	static final String TAG_PICKUP_LOCATION = "pickupLocation";

	public Hourly_PickupLocationDialogFragment()
	{
	}

	/**
	 * The activity is stored in mFragment but never read here; the handler works through
	 * getActivity().
	 */
	public Hourly_PickupLocationDialogFragment(ActionBarActivity mActivity)
	{
		mFragment = mActivity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Select Pickup Location").setItems(R.array.p2p_pickup_address_list, new DialogInterface.OnClickListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == 0)
				{
					// The pickup fields are filled in place from the stored current location. The
					// host layout must contain hourly_from_address, hourly_from_address_hidden and
					// imageView1_hourly.
					String current_loc = MyLocationBean.getMyLocationString();
				    // Whatever string is stored at click time is used as is, with no fresh
				    // location lookup.
				    TextView	tview_address;
	        	   	tview_address = (TextView)getActivity().findViewById(R.id.hourly_from_address);
	            	TextView	tview_address_hidden;
	        	   	tview_address_hidden=(TextView)getActivity().findViewById(R.id.hourly_from_address_hidden);
	        	   	Log.i(TAG, "Current Location" +current_loc);
            	   	tview_address.setText(current_loc);
            	   	// The visible and hidden fields receive the same string.
            	   	tview_address_hidden.setText(current_loc);
            	   	ImageView img = (ImageView)getActivity().findViewById(R.id.imageView1_hourly);
                    img.setImageResource(R.drawable.favourite_icon);
                    
				}
				// This cast and the next one require the host to be ApplicationMainTabsActivity,
				// or they throw ClassCastException.
				if (which == 1)
				{
					((ApplicationMainTabsActivity)getActivity()).hourly_pickup_airport_railway_dialog();
				}
				if (which == 2)
				{
					((ApplicationMainTabsActivity)getActivity()).hourly_pickup_type_address_dialog();
				}
				if (which == 3)
				{
					Intent mainIntent = new Intent(getActivity(), FavoritesActivity.class);
					// Key and value are both "pickupLocation"; the drop dialog sends the same
					// request code, so only this extra separates the two launches.
					mainIntent.putExtra(TAG_PICKUP_LOCATION, TAG_PICKUP_LOCATION);
				    // The result goes to the activity's onActivityResult, because the activity
				    // starts the request, not the fragment.
				    getActivity().startActivityForResult(mainIntent,ApplicationMainTabsActivity.REQUEST_FAVORITE_HOURLY);
				}
			}

		});

		return (builder.create());
	}

	
}
