package com.rennofen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.rennofen.sqliteDB.DatabaseHandler;
import com.rennofen.utils.CustomProgessBarDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Where a login lands: loads the fare chart and the extra charges from the server into SQLite,
 * then opens the booking tabs. When the server sends no rows, the stored ones are kept.
 */
public class WelcomeChecksActivity extends Activity {

	private static final String TAG = "WelcomeChecksActivity";
	Dialog dialog;
	DialogInterface.OnCancelListener cancelListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AsyncFareTask().execute();
	}

	private class AsyncFareTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog = CustomProgessBarDialog.show(WelcomeChecksActivity.this, "Loading fares...", true, false, cancelListener);
		}

		@Override
		protected Void doInBackground(Void... args) {
			JSONParser jsonParser = new JSONParser();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			DatabaseHandler db = new DatabaseHandler(getApplicationContext());

			JSONArray fareChart = new JSONArray();
			JSONArray extraCharge = new JSONArray();
			try {
				fareChart = jsonParser.makeHttpFareRequest(Constants.GET_FARE_CHART, "POST", params);
				extraCharge = jsonParser.makeHttpFareRequest(Constants.GET_EXTRA_CHARGE, "POST", params);
			} catch (Exception e) {
				// The fares stored last stay.
				e.printStackTrace();
			}
			Log.v(TAG, "fare chart rows: " + fareChart.length());
			if (fareChart.length() > 0) {
				db.deleteFareChart();
				for (int i = 0; i < fareChart.length(); i++) {
					JSONObject row = fareChart.optJSONObject(i);
					db.insertFareChart(row.optString(DatabaseHandler.APPLICATION), row.optString(DatabaseHandler.BOOKING_TYP),
							row.optString(DatabaseHandler.CAR_TYP), row.optString(DatabaseHandler.BASE_DAY_FARE),
							row.optString(DatabaseHandler.BASE_NIGHT_FARE), row.optString(DatabaseHandler.EXTRA_DAY_FARE),
							row.optString(DatabaseHandler.EXTRA_NIGHT_FARE), row.optString(DatabaseHandler.BASE_KM),
							row.optString(DatabaseHandler.PACKAGE_TYPE), row.optString(DatabaseHandler.HOURLY_BASE_FARE),
							row.optString(DatabaseHandler.HOURLY_EXTRA_FARE));
				}
			}

			Log.v(TAG, "extra charge rows: " + extraCharge.length());
			if (extraCharge.length() > 0) {
				db.deleteExtraCharge();
				for (int i = 0; i < extraCharge.length(); i++) {
					JSONObject row = extraCharge.optJSONObject(i);
					db.insertExtraCharge(row.optString(DatabaseHandler.APPLICATION), row.optString(DatabaseHandler.BOOKING_TYP),
							row.optString(DatabaseHandler.BOOKING_CHRGE), row.optString(DatabaseHandler.HOURLY_NIGHT_FARE_EXTRA),
							row.optString(DatabaseHandler.WAITING_CHRGE), row.optString(DatabaseHandler.FREE_WAITING_MINS),
							row.optString(DatabaseHandler.EXTRA_WAITING_MINS), row.optString(DatabaseHandler.CANCELLATION_CHARGE),
							row.optString(DatabaseHandler.LUGGAGE_CHARGE));
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			startActivity(new Intent(WelcomeChecksActivity.this, ApplicationMainTabsActivity.class));
			finish();
		}
	}
}
