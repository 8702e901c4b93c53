/*
 * Lists the user's saved favorite places from the local database. A tap on a row returns that
 * row's short and full address to the caller with RESULT_OK. After the edit button has been
 * pressed, a tap instead opens FavoritesEditActivity for that place. Edit mode is kept in editFlag
 * and is also recorded through the session manager. When the edit screen returns, the activity
 * starts a fresh copy of itself and finishes, so the list is reloaded from the database.
 */
package com.rennofen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rennofen.session.SessionManager;
import com.rennofen.sqliteDB.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @purpose This activity lists the saved favorite places; the user can pick
 *          one or switch to edit mode to change them.
 *
 *
 */
public class FavoritesActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static String TAG = "FavoritesActivity ";
	ListView favList, favListEdit;
	Button editButton;
	DatabaseHandler dbHandler;
	SimpleAdapter adapter, adapterEdit;
	/**
	 * Replaced in onCreate by the database list; each map is read only through the "shortAdd" and
	 * "fullAdd" keys named in from.
	 */
	ArrayList<HashMap<String, String>> favoritesDetails = new ArrayList<HashMap<String, String>>();
	SessionManager session;
	String s1, s2;

	Intent i;

	/**
	 * Set only by onClick; onItemClick uses it to choose between returning the tapped place and
	 * opening the edit screen.
	 */
	boolean editFlag = false;
	EditText favnameSaveAdd;
	EditText favaddressSaveAdd;
	Button saveFavorite;
	static final String TAG_PICKUP_LOCATION = "pickupLocation";
	static final String TAG_DROP_LOCATION = "dropLocation";
	static final String TAG_FULL_ADDRESS_FAV = "fullAdd";
	static final String TAG_SHORT_ADDRESS_FAV = "shortAdd";
	String shortAdd, fullAdd;
	ImageView arrow;
	ImageButton delButton;

	/**
	 * Parallel arrays: the value under from[k] is shown in the view with id to[k]. So shortAdd
	 * goes to placetext and fullAdd to placetext1, the same two views onItemClick reads back.
	 */
	String[] from = { "shortAdd", "fullAdd" };
	int[] to = { R.id.placetext, R.id.placetext1 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i = getIntent();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.favourites);

		dbHandler = new DatabaseHandler(this);
		session = new SessionManager(this);
		editButton = (Button) findViewById(R.id.button_edit_favourites);
		editButton.setOnClickListener(this);

		favList = (ListView) findViewById(R.id.list);

		favoritesDetails = dbHandler.getFavoriteList();
		Log.v(TAG, String.valueOf(favoritesDetails.size()));
		// The edit button is made visible only when at least one favorite exists. With no
		// favorites, a single placeholder row is shown instead.
		if (favoritesDetails != null && favoritesDetails.size() > 0) {
			editButton.setVisibility(View.VISIBLE);
		} else {
			ArrayList<HashMap<String, String>> noCurrentBookings = new ArrayList<HashMap<String, String>>();

			HashMap<String, String> map;

			map = new HashMap<String, String>();
			map.put("new", "No Favorites Added");

			noCurrentBookings.add(map);

			SimpleAdapter adapterNew = new SimpleAdapter(getApplicationContext(), noCurrentBookings,
					R.layout.no_current_bookings, new String[] { "new" },
					new int[] { R.id.noCurBooking });
			favList.setAdapter(adapterNew);
		}

		if (favoritesDetails != null && favoritesDetails.size() > 0) {
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (FavoritesActivity.this.favoritesDetails != null) {
							adapter = new SimpleAdapter(
									getApplicationContext(),
									favoritesDetails,
									R.layout.favourite_place_row, from, to);
							adapter.notifyDataSetChanged();
							favList.setAdapter(adapter);
						}

					} catch (Exception e) {
					}
				}
			});

			// The click listener is set only for a real list, so the "No Favorites Added"
			// placeholder row never returns a result.
			favList.setOnItemClickListener(this);

		}

	}

	@Override
	public void onClick(View v) {
		// Only the row layout changes here; the same favoritesDetails list is rebound with the
		// edit-mode row layout.
		editFlag = true;
		session.createEditSession(true);
		if (favoritesDetails != null && favoritesDetails.size() > 0) {
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (FavoritesActivity.this.favoritesDetails != null) {
							adapterEdit = new SimpleAdapter(
									getApplicationContext(),
									favoritesDetails,
									R.layout.favorite_place_row_edit, from, to);
							adapterEdit.notifyDataSetChanged();
							favList.setAdapter(adapterEdit);
						}

					} catch (Exception e) {
					}
				}
			});
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Values are read back from the tapped row's text views rather than looked up in
		// favoritesDetails by position.
		TextView tx1 = (TextView) view.findViewById(R.id.placetext);
		s1 = tx1.getText().toString();
		TextView tx2 = (TextView) view.findViewById(R.id.placetext1);
		s2 = tx2.getText().toString();
		// Extras are put on the intent that launched this screen, so setResult below hands them
		// back to the caller under "shortAdd" and "fullAdd".
		i.putExtra("shortAdd", s1);
		i.putExtra("fullAdd", s2);

		Log.v(TAG, String.valueOf(editFlag));

		if (editFlag == true) {
			Intent intent2 = new Intent(FavoritesActivity.this,
					FavoritesEditActivity.class);
			intent2.putExtra("fullAdd", s2);
			intent2.putExtra("shortAdd", s1);

			// Request code 1 is the value onActivityResult checks before reloading.
			startActivityForResult(intent2, 1); // 1 is REQUEST CODE

			adapter.notifyDataSetChanged();
		}

		else {
			setResult(Activity.RESULT_OK, i);
			this.finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is not checked, so the list reloads after both save and delete; the delete
		// path of the edit screen sets no result.
		if (requestCode == 1) { // Returning from the edit screen: reload the list
			Intent intentnew = new Intent(FavoritesActivity.this,
					FavoritesActivity.class);
			startActivity(intentnew);
			finish();

		}

	}

}
