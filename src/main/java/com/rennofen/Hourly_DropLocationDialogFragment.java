/*
 * Offers three ways to set the hourly drop location and routes the choice: the first two entries
 * open further dialogs through the host ApplicationMainTabsActivity, and the third starts
 * FavoritesActivity for a result. The item labels come from R.array.p2p_drop_address_list, so
 * their order must match the indices checked here.
 */
package com.rennofen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarActivity;

public class Hourly_DropLocationDialogFragment extends DialogFragment
{
	protected static final String TAG = "Hourly_DropLocationDialogFragment";
	ActionBarActivity mFragment;
	static final String TAG_DROP_LOCATION = "dropLocation";
	public Hourly_DropLocationDialogFragment()
	{
	}

	/**
	 * The activity is stored in mFragment, which the click handler never reads; it uses
	 * getActivity() instead.
	 */
	public Hourly_DropLocationDialogFragment(ActionBarActivity mActivity)
	{
		mFragment = mActivity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Select Drop Location").setItems(R.array.p2p_drop_address_list, new DialogInterface.OnClickListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The host must be an ApplicationMainTabsActivity, or this cast throws
				// ClassCastException.
				if (which == 0)
				{
					((ApplicationMainTabsActivity)getActivity()).hourly_drop_airport_railway_dialog();
				}
				if (which == 1)
				{
					((ApplicationMainTabsActivity)getActivity()).hourly_drop_type_address_dialog();
				}
				if (which == 2)
				{
					Intent mainIntent = new Intent(getActivity(), FavoritesActivity.class);
					// Key and value are both "dropLocation"; the pickup dialog uses the same
					// request code, so this extra is the only thing that tells a drop request
					// apart from a pickup request.
					mainIntent.putExtra(TAG_DROP_LOCATION, TAG_DROP_LOCATION);
				    // Started from the activity, so the result arrives in the activity's
				    // onActivityResult, not in this fragment.
				    getActivity().startActivityForResult(mainIntent,ApplicationMainTabsActivity.REQUEST_FAVORITE_HOURLY);
				}
			}

		});

		return (builder.create());
	}

	
}
