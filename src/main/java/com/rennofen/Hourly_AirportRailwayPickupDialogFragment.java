/*
 * Shows a dialog listing a fixed set of airport terminals and railway stations for the hourly
 * pickup address. Choosing one copies its name into the host activity's visible and hidden pickup
 * fields, swaps the pickup icon, and dismisses the dialog.
 */
package com.rennofen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

public class Hourly_AirportRailwayPickupDialogFragment extends DialogFragment
{
	ActionBarActivity mFragment;

	public Hourly_AirportRailwayPickupDialogFragment()
	{
	}

	/**
	 * The activity is stored in mFragment, but all work goes through getActivity(); a fragment
	 * recreated by the framework comes from the no-argument constructor, so mFragment is then
	 * null.
	 */
	public Hourly_AirportRailwayPickupDialogFragment(ActionBarActivity mActivity)
	{
		mFragment = mActivity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Title, adapter and click handler are set on this builder, which produces the dialog that
		// is returned.
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("Select Airport/Railway Station");
		dialog.setInverseBackgroundForced(true);
		
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(R.layout.airport_railway_list_layout, null);
		
		// The layout is set on this dialog instance, while the one shown comes from the later
		// create() call.
		AlertDialog alertDialog = dialog.create();
	
		alertDialog.setView(dialogLayout);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		
		final String[] favorites = {"Airport Terminal 1C", 
									"Airport Terminal 1D", 
									"Airport Terminal 3",
									"New Delhi Railway Station", 
									"Nizamuddin Railway Station", 
									"Old Delhi Railway Station",
									"Sarai Rohilla Railway Station", 
									"Anand Vihar Railway Station", 
									"Ghaziabad Railway Station",
									"Delhi-Cantt Railway Station", 
									"Gurgaon Railway Station"};
		
		// Row layout airport_railway_list_layout with the name placed in R.id.title; the click
		// index maps straight into favorites, so index 3 gives "New Delhi Railway Station".
		final ListAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.airport_railway_list_layout, R.id.title, favorites);
		
		dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int item) {
			  // These views are looked up in the host activity. Its current layout must contain
			  // hourly_from_address, hourly_from_address_hidden and imageView1_hourly, or these calls
			  // throw NullPointerException.
			  TextView	hourly_address = (TextView)getActivity().findViewById(R.id.hourly_from_address); 
		  	  // Visible and hidden pickup fields receive the same name, so both stay in step.
		  	  hourly_address.setText(String.valueOf(adapter.getItem(item)));
              TextView  hourly_address_hidden = (TextView)getActivity().findViewById(R.id.hourly_from_address_hidden); 
              hourly_address_hidden.setText(String.valueOf(adapter.getItem(item)));
              ImageView img = (ImageView)getActivity().findViewById(R.id.imageView1_hourly);
              // Switching the icon shows that the pickup field was filled from this list.
              img.setImageResource(R.drawable.favourite_icon);
              
		  	  dialog.dismiss();
          }
		  });

        

		// The returned dialog comes from a second create(), so it has the station list and click
		// handler.
		return dialog.create();
	}

}
