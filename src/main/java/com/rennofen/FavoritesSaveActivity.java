/*
 * Saves a new favorite place. The address field is prefilled from a "pickupLocation" or
 * "dropLocation" extra, and the user supplies a short name. After both fields pass validation, the
 * place is inserted into the database and returned to the caller under "fullAddress" and
 * "shortAddress" with RESULT_OK.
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
 * @purpose This activity is used to save a new location entered by the user in
 *          the database.
 *
 *
 */
public class FavoritesSaveActivity extends Activity implements
		View.OnClickListener {

	private static String TAG = "FavoritesSaveActivity ";
	DatabaseHandler dbHandler;
	EditText favnameSaveAdd;
	EditText favaddressSaveAdd;
	Button saveFav, saveFavorite;
	static final String TAG_PICKUP_LOCATION = "pickupLocation";
	static final String TAG_DROP_LOCATION = "dropLocation";
	static final String TAG_FULL_ADDRESS = "fullAddress";
	static final String TAG_SHORT_ADDRESS = "shortAddress";
	String shortAdd, fullAdd;
	Intent i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorites_save);
		dbHandler = new DatabaseHandler(this);

		i = getIntent();
		// The launching intent must carry extras, because getExtras() is dereferenced directly. If
		// both keys are present, the drop location wins because it is read second.
		if (i.getExtras().containsKey(TAG_PICKUP_LOCATION)) {
			fullAdd = i.getStringExtra(TAG_PICKUP_LOCATION);
		}
		if (i.getExtras().containsKey(TAG_DROP_LOCATION)) {
			fullAdd = i.getStringExtra(TAG_DROP_LOCATION);
		}

		favnameSaveAdd = (EditText) findViewById(R.id.favnameSave);
		favaddressSaveAdd = (EditText) findViewById(R.id.favaddressSave);
		// If neither key was present, fullAdd is still null here and the address field starts
		// empty.
		favaddressSaveAdd.setText(fullAdd);

		saveFav = (Button) findViewById(R.id.button5_save_favourites_save);
		saveFav.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		boolean inValidFormData = false;

		// Validate data entered by user in the favorite form
		if (!favnameSaveAdd.getText().equals("")
				&& favnameSaveAdd.getText().length() != 0) {
			// A field passes only if its text length is above zero; otherwise its error is shown
			// and nothing is saved.
			shortAdd = favnameSaveAdd.getText().toString();
		} else {
			inValidFormData = true;
			favnameSaveAdd.setError("Short name required");
			favnameSaveAdd.requestFocus();
		}

		if (!favaddressSaveAdd.getText().equals("")
				&& favaddressSaveAdd.getText().length() != 0) {
			// The address is taken from the field again, so any edit by the user replaces the
			// prefilled value.
			fullAdd = favaddressSaveAdd.getText().toString();
		} else {
			inValidFormData = true;
			favaddressSaveAdd.setError("Complete Address required");
			favaddressSaveAdd.requestFocus();
		}
		if (!inValidFormData) {
			dbHandler.insertNewFavorites(shortAdd, fullAdd);

			// These result keys differ from the "fullAdd" and "shortAdd" keys used by the other
			// favorites screens.
			i.putExtra(TAG_FULL_ADDRESS, fullAdd);
			i.putExtra(TAG_SHORT_ADDRESS, shortAdd);
			setResult(Activity.RESULT_OK, i);
			//toast
			Toast.makeText(this, "Your new favorite place '"+shortAdd+"' has been added. ", Toast.LENGTH_LONG).show();
			finish();

		}
	}
}
