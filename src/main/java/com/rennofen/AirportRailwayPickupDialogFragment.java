/*
 * Shows a picker dialog with ten fixed airport and railway station names for the pickup point.
 * onCreateDialog hands an ArrayAdapter of these names to an AlertDialog.Builder. When a row is
 * tapped, the listener writes that name into a shown and a hidden text view of the host activity.
 * It also changes an image to the favourite icon and closes the dialog.
 */
package com.rennofen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

/**
 * Lint is silenced because of the constructor that takes an argument; Android recreates the
 * fragment with the no-argument one.
 */
@SuppressLint("ValidFragment")
public class AirportRailwayPickupDialogFragment extends DialogFragment{
	/**
	 * Assigned only through the one-argument constructor; it stays null when Android rebuilds the
	 * fragment through the no-argument constructor.
	 */
	ActionBarActivity mFragment;
	
	public AirportRailwayPickupDialogFragment() {
    }
	
	public AirportRailwayPickupDialogFragment(ActionBarActivity callback) {
    	mFragment = callback;
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setTitle("Select Airport/Railway Station");
	    builder.setInverseBackgroundForced(true);
	    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final View dialogLayout = inflater.inflate(R.layout.airport_railway_list_layout, null);
		
		final AlertDialog mAlertDialog=builder.create();
		mAlertDialog.setView(dialogLayout);
		mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    final String[] favorites = new String[] {
			    ("Terminal 1 Airport"), ("Terminal 3 Airport"),
			    ("New Delhi Railway Station"), ("Nizamuddin Railway Station"),
			    ("Old Delhi Railway Station"),("Sarai Rohilla Railway Station"),("Anand Vihar Railway Station"),
			    ("Ghaziabad Railway Station"),("Delhi-Cantt Railway Station"),("Gurgaon Railway Station")
		};
		// Rows come from airport_railway_list_layout with each name placed in R.id.title; position
		// 0, for example, maps to "Terminal 1 Airport" through getItem.
		final ListAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.airport_railway_list_layout, R.id.title, favorites);
		
	    
	    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int item) {
	        	   // Lookups go through the host activity when the row is tapped, so
	        	   // p2p_from_address, p2p_from_address_hidden and imageView1 must exist in its
	        	   // layout, otherwise findViewById yields null and the setText call throws.
	        	   TextView p2p_address= (TextView) getActivity().findViewById(R.id.p2p_from_address);
	        	  TextView p2p_address_hidden= (TextView) getActivity().findViewById(R.id.p2p_from_address_hidden);
	        	  ImageView favImg = (ImageView) getActivity().findViewById(R.id.imageView1);
					p2p_address.setText(String.valueOf(adapter.getItem(item)));
					p2p_address_hidden.setText(String.valueOf(adapter.getItem(item)));
					favImg.setImageResource(R.drawable.favourite_icon);
					dialog.dismiss();
	           
	           }
	    });
	    
	    
	    // Created after setAdapter so the dialog that is shown includes the list.
	    return builder.create();
	}

}
