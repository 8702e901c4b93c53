/*
 * Builds a dialog saying that a favourite place was deleted, titled and worded with the short
 * address taken from the fragment's arguments. Pressing OK dismisses it, opens FavoritesActivity
 * and finishes the host activity, so the user lands on a newly started favourites screen.
 */
package com.rennofen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class SaveFavoriteDialog extends DialogFragment {
	public static final String TAG = "SaveFavoriteDialog";
	
	String favoriteAddShort;
	String favoriteAddFull;
	static final String TAG_SHORT_ADDRESS_FAV = "shortAddress";
	static final String TAG_FULL_ADDRESS_FAV = "fullAddress";
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// The fragment must be created with an arguments Bundle holding these keys; otherwise
		// getArguments() returns null and this line throws.
		favoriteAddShort = getArguments().getString(TAG_SHORT_ADDRESS_FAV);
		favoriteAddFull = getArguments().getString(TAG_FULL_ADDRESS_FAV);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		// set title
		alertDialogBuilder.setTitle(favoriteAddShort + " DELETED");
		
		// set dialog message
		alertDialogBuilder
			.setMessage("Your favorite place '" + favoriteAddShort + "' has been deleted.")
			.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent();
						dialog.dismiss();
						// Sets FavoritesActivity as an explicit target by its package and full
						// class name.
						i.setComponent(new ComponentName("com.rennofen", "com.rennofen.FavoritesActivity"));
						startActivity(i);
						getActivity().finish();	
					}
				});
			
		return alertDialogBuilder.create();
	}
}
