/*
 * Edits one favorite place, passed in through "shortAdd" and "fullAdd" extras that prefill a name
 * field and an address field. Save updates the stored record, matched by the original name, and
 * returns RESULT_OK. Delete removes that record. Both buttons go through the same validation, so
 * deleting also needs both fields non-empty.
 */
package com.rennofen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rennofen.sqliteDB.DatabaseHandler;

/**
 * @purpose This activity is used to update or delete a favorite place saved
 *          by the user in the database.
 *
 *
 */
public class FavoritesEditActivity extends Activity implements
		View.OnClickListener {

	private static String TAG = "FavoritesEditActivity ";
	DatabaseHandler dbHandler;
	EditText favnameSaveAdd;
	EditText favaddressSaveAdd;
	Button saveFavorite, deleteFavorite;
	static final String TAG_PICKUP_LOCATION = "pickupLocation";
	static final String TAG_DROP_LOCATION = "dropLocation";
	static final String TAG_FULL_ADDRESS_FAV = "fullAdd";
	static final String TAG_SHORT_ADDRESS_FAV = "shortAdd";
	/**
	 * shortAdd keeps the name as received and is the key for both update and delete; newShortAdd
	 * holds the edited name.
	 */
	String shortAdd,newShortAdd, fullAdd;
	Intent i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favourites_edit);
		
		i = getIntent();
		fullAdd = i.getStringExtra(TAG_FULL_ADDRESS_FAV);
		shortAdd = i.getStringExtra(TAG_SHORT_ADDRESS_FAV);
		dbHandler = new DatabaseHandler(this);

		favnameSaveAdd = (EditText) findViewById(R.id.favname);
		favaddressSaveAdd = (EditText) findViewById(R.id.favaddress);
		favnameSaveAdd.setText(shortAdd);
		favaddressSaveAdd.setText(fullAdd);

		saveFavorite = (Button) findViewById(R.id.button5_save_favourites_save);
		deleteFavorite = (Button) findViewById(R.id.button5_save_favourites_delete);
		saveFavorite.setOnClickListener(this);
		deleteFavorite.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		boolean inValidFormData = false;

		// Validate data entered by user in the favorite form
		if (!favnameSaveAdd.getText().equals("")
				&& favnameSaveAdd.getText().length() != 0) {
			// A field passes only if its text length is above zero, so a name made only of spaces
			// is accepted.
			newShortAdd = favnameSaveAdd.getText().toString();
		} else {
			inValidFormData = true;
			favnameSaveAdd.setError("Short name required");
			favnameSaveAdd.requestFocus();
		}

		if (!favaddressSaveAdd.getText().equals("")
				&& favaddressSaveAdd.getText().length() != 0) {
			fullAdd = favaddressSaveAdd.getText().toString();
		} else {
			// Both fields are checked before anything is done, so both errors can show at once;
			// focus ends on the address field when both are empty.
			inValidFormData = true;
			favaddressSaveAdd.setError("Complete Address required");
			favaddressSaveAdd.requestFocus();
		}
		if (!inValidFormData) {
			switch (v.getId()) {
			case R.id.button5_save_favourites_save:
				// The record is found by the old name shortAdd and gets newShortAdd and fullAdd.
				dbHandler.updateFavorites(shortAdd,newShortAdd,fullAdd);
				// The returned name is the one received, not the edited newShortAdd.
				i.putExtra(TAG_SHORT_ADDRESS_FAV, shortAdd);
				i.putExtra(TAG_FULL_ADDRESS_FAV, fullAdd);
				setResult(Activity.RESULT_OK, i);
				//toast
				Toast.makeText(this, "Your favorite place '"+shortAdd+"' has been updated. ", Toast.LENGTH_LONG).show();

				finish();
				
				break;
			case R.id.button5_save_favourites_delete:
				// Deletion sets no result; the caller reloads on request code 1 whatever the
				// result code.
				dbHandler.deleteFavorites(shortAdd);

				//toast
				Toast.makeText(this, "Your favorite place '"+shortAdd+"' has been deleted. ", Toast.LENGTH_LONG).show();
				
				finish();
				break;
			default:
				break;
			}

		}
	}
}
