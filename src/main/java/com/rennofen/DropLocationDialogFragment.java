/*
 * Shows a titled list dialog of drop-location choices taken from the p2p_drop_address_list array
 * resource and routes the tapped index to the host. Indexes 0 and 1 open the host's
 * airport/railway dialog or its typed-address dialog. Index 2 opens FavoritesActivity for a result
 * tagged as a drop location.
 */
package com.rennofen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarActivity;

public class DropLocationDialogFragment extends DialogFragment {

	protected static final String TAG = "DropLocationDialogFragment";
	/**
	 * Set only by the second constructor; onCreateDialog uses getActivity() and does not read it.
	 */
	ActionBarActivity mFragment;

	/**
	 * Used as both the extra key and its value, so FavoritesActivity can tell that the request is
	 * for a drop address.
	 */
	static final String TAG_DROP_LOCATION = "dropLocation";
	

	/**
	 * The framework needs a no-argument constructor to re-create the fragment, and in that case
	 * mFragment stays null.
	 */
	public DropLocationDialogFragment() {
	}

	public DropLocationDialogFragment(ActionBarActivity activity) {

		mFragment = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle("Select Drop Location").setItems(
				R.array.p2p_drop_address_list,
				new DialogInterface.OnClickListener() {
					// The casts assume the host is ApplicationMainTabsActivity; any other host
					// would throw ClassCastException on items 0 and 1.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						if (which == 0) {
							((ApplicationMainTabsActivity) getActivity())
									.airport_railway_drop_dialog();
						}
						if (which == 1) {
							((ApplicationMainTabsActivity) getActivity()).type_drop_address_dialog();
						}
						if (which == 2) {
							Intent mainIntent = new Intent(getActivity(),
									FavoritesActivity.class);
							mainIntent.putExtra(TAG_DROP_LOCATION,
									TAG_DROP_LOCATION);
							// Started from the activity, not the fragment, so the result goes to
							// the activity's onActivityResult with REQUEST_FAVORITE_P2P.
							getActivity().startActivityForResult(mainIntent, ApplicationMainTabsActivity.REQUEST_FAVORITE_P2P); 

						}

					}
				});
		// Create the AlertDialog object and return it
		return builder.create();
	}
}
