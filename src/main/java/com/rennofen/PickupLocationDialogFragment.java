/*
 * Builds the pickup-location chooser from the p2p_pickup_address_list array, and the position of
 * the tapped item picks the action. Item 0 copies the stored MyLocationBean string into the host
 * activity's visible and hidden from-address views and sets the favourite icon. Items 1 and 2 cast
 * the host to ApplicationMainTabsActivity to open its airport/railway or typed-address dialogs, so
 * any other host fails the cast. Item 3 opens FavoritesActivity for a result.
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

public class PickupLocationDialogFragment extends DialogFragment{
	
	protected static final String TAG = "PickupLocationDialogFragment";
	static final String TAG_PICKUP_LOCATION="pickupLocation";
	
	ActionBarActivity mFragment;
	
	public PickupLocationDialogFragment(){
	}
	
	public PickupLocationDialogFragment(ActionBarActivity callback){
		mFragment= callback;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle("Select Pickup Location")
				.setItems(R.array.p2p_pickup_address_list,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								// The 'which' argument contains the index position
								// of the selected item
								if(which==0){
									
									// This is the value last passed to setMyLocationString, or
									// null if it was never set.
									String current_loc=MyLocationBean.getMyLocationString();
									TextView tview_address =(TextView)getActivity().findViewById(R.id.p2p_from_address);
									TextView tview_address_hidden =(TextView)getActivity().findViewById(R.id.p2p_from_address_hidden);
									ImageView favImg=(ImageView)getActivity().findViewById(R.id.imageView1);
									Log.i(TAG,"Current Location"+current_loc);
									tview_address.setText(current_loc);
									tview_address_hidden.setText(current_loc);
									favImg.setImageResource(R.drawable.favourite_icon);
									
								}
								if(which==1){
									((ApplicationMainTabsActivity) getActivity()).airport_railway_pickup_dialog();
								}
								if(which==2){
									((ApplicationMainTabsActivity) getActivity()).type_pickup_address_dialog();
								}
								if(which==3){
									Intent mainIntent=new Intent(getActivity(), FavoritesActivity.class);
									// The key and the value are the same tag, so the receiving
									// activity only needs to check that the extra is present.
									mainIntent.putExtra(TAG_PICKUP_LOCATION,TAG_PICKUP_LOCATION);
									// The call goes through the activity rather than the fragment,
									// so the result comes back to the host's onActivityResult
									// under REQUEST_FAVORITE_P2P.
									getActivity().startActivityForResult(mainIntent, ApplicationMainTabsActivity.REQUEST_FAVORITE_P2P);
								}
							}
						});

		// Create the AlertDialog object and return it
		return builder.create();
	}

}
