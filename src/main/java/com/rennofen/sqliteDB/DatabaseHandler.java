/*
 * Stores saved addresses and fare data in a local SQLite database and reads them back for display.
 * The helper creates four tables on first open. Each data method synchronizes on the static Lock
 * string, so calls from every instance and thread run one at a time. Apart from updateFavorites,
 * each one also reruns its table's CREATE IF NOT EXISTS before its query. Fare reads filter on
 * application 'MOB' and a booking type of 'hourly' or 'point-to-point'. Single-row reads return a
 * cursor already positioned by firstRow; list reads copy rows into maps keyed by column constants
 * or by FARE_1 and FARE_2.
 */
package com.rennofen.sqliteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the customer's favorites, autocomplete addresses, fare chart and extra charges in
 * RennofenCustomer.db. Every column is TEXT and no table has a key, so each insert adds a row and
 * exact duplicates are kept. Each public method opens the database and closes it before returning.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// Database Version
	public static final int DATABASE_VERSION = 1;

	// Database Name
	public static final String DATABASE_NAME = "RennofenCustomer.db";

	// all table names
	private static final String FAVORITES_TABLE_NAME = "Favorites";
	/**
	 * The name constants are spliced into SQL text unquoted, so they must stay plain identifiers.
	 */
	private static final String FARE_CHART_TABLE_NAME = "FareChart";
	private static final String EXTRA_CHARGE_FARE_TABLE_NAME = "ExtraCharge";
	private static final String AUTOCOMPLETE_TABLE_NAME = "Autocomplete";

	// favorite table columns names
	public static String Lock = "dblock";
	/**
	 * The favorites columns, in this order; getFavoriteList reads them by index 0 and 1 from a
	 * SELECT *, so reordering them in the create statement swaps the two map values.
	 */
	public static String SHORT_ADDRESS = "shortAdd";
	public static String FULL_ADDRESS = "fullAdd";

	// Autocomplete table columns
	private static final String ADDRESS = "Address";

	// fare_chart table columns
	public static final String APPLICATION = "application";
	public static final String BOOKING_TYPE = "bookingType";
	public static final String CAR_TYPE = "carType";

	public static final String BASE_FARE = "baseFare";
	public static final String DAY_FARE = "dayFare";
	public static final String NIGHT_FARE = "nightFare";
	public static final String AC_CHARGE = "acCharge";
	public static final String WAITING_CHARGE = "waitingCharge";
	public static final String TIME = "time";
	public static final String BOOKING_CHARGE = "bookingCharge";

	public static final String DISTANCE = "distance";
	public static final String RATE_PER_KM = "ratePerKm";
	public static final String MIN_DAY_FARE = "minDayFare";
	public static final String MIN_NIGHT_FARE = "minNightFare";

	/**
	 * These point-to-point columns store fares as TEXT, so the list methods below concatenate them
	 * as strings and never add them up as numbers.
	 */
	public static final String BASE_KM = "base_km";
	public static final String BASE_DAY_FARE = "base_day_fare";
	public static final String BASE_NIGHT_FARE = "base_night_fare";
	public static final String EXTRA_DAY_FARE = "extra_day_fare";
	public static final String EXTRA_NIGHT_FARE = "extra_night_fare";

	/**
	 * These columns are filled on rows whose booking type is 'hourly'; one row per package and car
	 * type lets getHourlyFareList return several packages.
	 */
	public static final String PACKAGE_TYPE = "package_type";
	public static final String HOURLY_BASE_FARE = "hourly_base_fare";
	public static final String HOURLY_EXTRA_FARE = "hourly_extra_fare";

	/**
	 * These are the column names the fare and extra-charge tables really use, unlike BOOKING_TYPE
	 * and CAR_TYPE above; CAR_TYP also keys the car type in the point-to-point list maps.
	 */
	public static final String BOOKING_TYP = "booking_type";
	public static final String CAR_TYP = "car_type";
	/**
	 * FARE_1 and FARE_2 are never columns; they only key the formatted text the list methods put
	 * into each map.
	 */
	public static final String FARE_1 = "fare_1";
	public static final String FARE_2 = "fare_2";
	public static final String WAITING_MSG_1 = "waiting_msg_1";
	public static final String WAITING_MSG_2 = "waiting_msg_2";

	public static final String BOOKING_CHRGE = "booking_charge";
	public static final String HOURLY_NIGHT_FARE_EXTRA = "hourly_night_fare_extra";
	public static final String WAITING_CHRGE = "waiting_charge";

	/**
	 * These extra-charge columns are read by both extra-fare cursors; BOOKING_CHRGE is read only
	 * for point-to-point and HOURLY_NIGHT_FARE_EXTRA only for hourly.
	 */
	public static final String FREE_WAITING_MINS = "free_waiting_mins";
	public static final String EXTRA_WAITING_MINS = "extra_waiting_mins";
	public static final String LUGGAGE_CHARGE = "luggage_charge";
	public static final String CANCELLATION_CHARGE = "cancellation_charge";

	// Table Create Statements

	// favorite table create statement
	private static final String FAVORITES_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ FAVORITES_TABLE_NAME
			+ " ("
			+ SHORT_ADDRESS
			+ " TEXT, "
			+ FULL_ADDRESS + " TEXT )";

	// fare chart table create statement

	private static final String FARE_CHART_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ FARE_CHART_TABLE_NAME
			+ " ("
			+ APPLICATION
			+ " TEXT, "
			+ BOOKING_TYP
			+ " TEXT,"
			+ CAR_TYP
			+ " TEXT,"

			+ BASE_DAY_FARE
			+ " TEXT,"
			+ BASE_NIGHT_FARE
			+ " TEXT, "
			+ EXTRA_DAY_FARE
			+ " TEXT, "
			+ EXTRA_NIGHT_FARE
			+ " TEXT,"
			+ BASE_KM
			+ " TEXT,"

			+ PACKAGE_TYPE
			+ " TEXT,"
			+ HOURLY_BASE_FARE
			+ " TEXT,"
			+ HOURLY_EXTRA_FARE + " TEXT )";

	// extra charge table create statement
	private static final String EXTRA_CHARGE_FARE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ EXTRA_CHARGE_FARE_TABLE_NAME
			+ " ("
			+ APPLICATION
			+ " TEXT, "
			+ BOOKING_TYP
			+ " TEXT,"

			+ BOOKING_CHRGE
			+ " TEXT, "
			+ HOURLY_NIGHT_FARE_EXTRA
			+ " TEXT,"
			+ WAITING_CHRGE
			+ " TEXT, "

			+ FREE_WAITING_MINS
			+ " TEXT, "
			+ EXTRA_WAITING_MINS
			+ " TEXT,"
			+ CANCELLATION_CHARGE
			+ " TEXT,"
			+ LUGGAGE_CHARGE + " TEXT" + " )";

	/**
	 * Autocomplete holds a single column, which getAutoComplete reads as index 0.
	 */
	private static final String AUTOCOMPLETE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ AUTOCOMPLETE_TABLE_NAME + " (" + ADDRESS + " TEXT" + " )";

	/**
	 * SQLiteOpenHelper does not open the file here; it is opened, and onCreate or onUpgrade run,
	 * on the first getWritableDatabase call.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs once, when the database file does not exist yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// creating required tables
		db.execSQL(FAVORITES_TABLE_CREATE);
		db.execSQL(AUTOCOMPLETE_TABLE_CREATE);
		db.execSQL(FARE_CHART_TABLE_CREATE);
		db.execSQL(EXTRA_CHARGE_FARE_TABLE_CREATE);

		Log.v(DATABASE_NAME, "Favorites table created");
		Log.v(DATABASE_NAME, AUTOCOMPLETE_TABLE_CREATE + " table created");
		Log.v(DATABASE_NAME, FARE_CHART_TABLE_CREATE + " table created");
		Log.v(DATABASE_NAME, EXTRA_CHARGE_FARE_TABLE_CREATE + " table created");
	}

	/**
	 * Runs only when DATABASE_VERSION is raised above the stored version; every stored row in all
	 * four tables is lost, then onCreate rebuilds empty tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + FAVORITES_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + AUTOCOMPLETE_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + FARE_CHART_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + EXTRA_CHARGE_FARE_TABLE_NAME);

		// create new tables
		onCreate(db);
	}

	/**
	 * inserting new rows
	 */

	public void insertFareChart(String application, String booking_type,
			String car_type, String base_day_fare, String base_night_fare,
			String extra_day_fare, String extra_night_fare, String base_km,
			String package_type, String hourly_base_fare,
			String hourly_extra_fare) {
		// Lock is static, so inserts, deletes and reads from all instances share one monitor and
		// never open or close the database at the same time.
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			// CREATE IF NOT EXISTS does nothing when the table is present, and rebuilds it empty
			// if it has been dropped, so the insert cannot fail on a missing table.
			db.execSQL(FARE_CHART_TABLE_CREATE);
			ContentValues values = new ContentValues();
			values.put(APPLICATION, application);

			values.put(BOOKING_TYP, booking_type);

			values.put(CAR_TYP, car_type);

			values.put(BASE_DAY_FARE, base_day_fare);
			values.put(BASE_NIGHT_FARE, base_night_fare);
			values.put(EXTRA_DAY_FARE, extra_day_fare);
			values.put(EXTRA_NIGHT_FARE, extra_night_fare);
			values.put(BASE_KM, base_km);

			values.put(PACKAGE_TYPE, package_type);
			values.put(HOURLY_BASE_FARE, hourly_base_fare);
			values.put(HOURLY_EXTRA_FARE, hourly_extra_fare);

			// insert row
			db.insert(FARE_CHART_TABLE_NAME, null, values);
			Log.v(DATABASE_NAME, "row inserted in " + FARE_CHART_TABLE_NAME
					+ "");

			db.close();
		}
	}

	/**
	 * Parameters map one to one onto the extra-charge columns; a null argument is stored as SQL
	 * NULL.
	 */
	public void insertExtraCharge(String application, String booking_type,
			String booking_charge, String hourly_night_extra_fare,
			String waiting_charge, String free_waiting_mins,
			String extra_waiting_mins, String cancellation_charge,
			String luggage_charge) {
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(EXTRA_CHARGE_FARE_TABLE_CREATE);
			ContentValues values = new ContentValues();
			values.put(APPLICATION, application);
			values.put(BOOKING_TYP, booking_type);

			values.put(BOOKING_CHRGE, booking_charge);

			values.put(HOURLY_NIGHT_FARE_EXTRA, hourly_night_extra_fare);

			values.put(WAITING_CHRGE, waiting_charge);
			values.put(FREE_WAITING_MINS, free_waiting_mins);
			values.put(EXTRA_WAITING_MINS, extra_waiting_mins);

			values.put(CANCELLATION_CHARGE, cancellation_charge);
			values.put(LUGGAGE_CHARGE, luggage_charge);

			// insert row
			db.insert(EXTRA_CHARGE_FARE_TABLE_NAME, null, values);
			Log.v(DATABASE_NAME, "row inserted in "
					+ EXTRA_CHARGE_FARE_TABLE_NAME + "");

			db.close();
		}
	}

	/**
	 * No key exists, so saving the same short address twice keeps two rows, and later updates or
	 * deletes by that address hit both.
	 */
	public void insertNewFavorites(String shortAdd, String fullAdd) {
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(FAVORITES_TABLE_CREATE);
			ContentValues values = new ContentValues();

			values.put(SHORT_ADDRESS, shortAdd);
			values.put(FULL_ADDRESS, fullAdd);

			// insert row
			db.insert(FAVORITES_TABLE_NAME, null, values);
			Log.v(DATABASE_NAME, "row inserted in " + FAVORITES_TABLE_NAME + "");
			db.close();
		}
	}

	/**
	 * Each call adds a row even if the address is already stored; getAutoComplete then returns it
	 * more than once.
	 */
	public void insertAutocompletePlace(String address) {
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(AUTOCOMPLETE_TABLE_CREATE);
			ContentValues values = new ContentValues();
			values.put(ADDRESS, address);
			// insert row
			db.insert(AUTOCOMPLETE_TABLE_NAME, null, values);
			Log.v(DATABASE_NAME, "row inserted in " + AUTOCOMPLETE_TABLE_NAME
					+ "");
			db.close();
		}
	}

	/**
	 * deleting rows from tables
	 */

	public void deleteFareChart() {
		// Deletes every fare row, whatever its application or booking type.
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(FARE_CHART_TABLE_CREATE);
			// delete all rows
			db.delete(FARE_CHART_TABLE_NAME, null, null);
			Log.v(DATABASE_NAME, "delete from " + FARE_CHART_TABLE_NAME);
			db.close();
		}
	}

	/**
	 * Like deleteFareChart, this clears the whole extra-charge table with no filter.
	 */
	public void deleteExtraCharge() {
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(EXTRA_CHARGE_FARE_TABLE_CREATE);
			// delete all rows
			db.delete(EXTRA_CHARGE_FARE_TABLE_NAME, null, null);
			Log.v(DATABASE_NAME, "delete from " + EXTRA_CHARGE_FARE_TABLE_NAME);
			db.close();
		}
	}

	public void deleteFavorites(String shortAdd) {
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(FAVORITES_TABLE_CREATE);
			// delete rows matching the short address
			String deleteQuery = "delete from " + FAVORITES_TABLE_NAME
					+ " WHERE " + SHORT_ADDRESS + " = ?";
			Log.v(DATABASE_NAME, deleteQuery);
			// String.valueOf turns a null shortAdd into the text "null", so a null argument
			// matches only rows holding that text, never SQL NULL rows.
			db.execSQL(deleteQuery, new Object[] { String.valueOf(shortAdd) });
			db.close();
		}
	}

	/*
	 * update stored record
	 */
	public void updateFavorites(String shortOldAdd, String shortAdd,
			String fullAdd) {
		// Unlike the other methods, this one does not rerun the create statement first.
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			// update queries
			String updateQuery = "update " + FAVORITES_TABLE_NAME + " SET "
					+ SHORT_ADDRESS + " = ? , " + FULL_ADDRESS
					+ " = ? WHERE " + SHORT_ADDRESS + " = ?";
			Log.v(DATABASE_NAME, updateQuery);
			// Bind values follow the placeholder order: the new short address, the new full
			// address, then the old short address; every row with the old short address gets both
			// new values.
			db.execSQL(updateQuery, new Object[] { String.valueOf(shortAdd),
					String.valueOf(fullAdd), String.valueOf(shortOldAdd) });
			db.close();
		}
	}

	/**
	 * Closes the database and returns the fare cursor on its first row, so callers read column
	 * values directly. When nothing matched, the cursor is closed and null is returned, which every
	 * caller checks for. The caller owns the cursor and must close it.
	 */
	private static Cursor firstRow(SQLiteDatabase db, Cursor cursor) {
		// Moving to the first row here means callers can call getString right away without
		// checking position.
		try {
			if (cursor != null && !cursor.moveToFirst()) {
				cursor.close();
				cursor = null;
			}
		} finally {
			// The finally block closes the database even if moveToFirst throws.
			db.close();
		}
		return cursor;
	}

	/*
	 * getting required rows for showing hourly booking price
	 */

	public Cursor getBookingPriceHourlyCursor(String carType,
			String packageType) {
		// Only the package and car type are bound; 'MOB' and 'hourly' are fixed literals, so other
		// applications or booking types are never returned.
		String selectQuery = "SELECT " + PACKAGE_TYPE + ","

		+ HOURLY_BASE_FARE + "," + HOURLY_EXTRA_FARE + " FROM "
				+ FARE_CHART_TABLE_NAME + " WHERE " + APPLICATION + " = '"
				+ "MOB" + "'" + " AND " + BOOKING_TYP
				+ " = '" + "hourly" + "'" + " AND "
				+ PACKAGE_TYPE + " = ?" + "  AND  "
				+ CAR_TYP + " = ?" + "  ";

		Log.v(DATABASE_NAME, "inside getBookingPriceP2pCursor");
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(FARE_CHART_TABLE_CREATE);
			// packageType is bound first and carType second to match the placeholder order in the
			// query; swapping them would find no row.
			Cursor cursor = db.rawQuery(selectQuery, new String[] {
					String.valueOf(packageType), String.valueOf(carType) });
			return firstRow(db, cursor);
		}
	}

	/*
	 * getting required rows for showing booking price using point to point
	 */

	public Cursor getBookingPriceP2pCursor(String carType) {
		// Columns come back as base day, base night, extra day, extra night, at cursor indexes 0
		// to 3.
		String selectQuery = "SELECT " + BASE_DAY_FARE + "," + BASE_NIGHT_FARE
				+ "," + EXTRA_DAY_FARE + "," + EXTRA_NIGHT_FARE + " FROM "
				+ FARE_CHART_TABLE_NAME + " WHERE " + APPLICATION + " = '"
				+ "MOB" + "'" + " AND " + BOOKING_TYP
				+ " = '" + "point-to-point" + "'" + "  AND  " + CAR_TYP
				+ " = ?" + "  ";

		Log.v(DATABASE_NAME, "inside getBookingPriceP2pCursor");
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(FARE_CHART_TABLE_CREATE);
			// If several rows share the car type, firstRow exposes the first one SQLite returns;
			// no ORDER BY fixes which.
			Cursor cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(carType) });
			return firstRow(db, cursor);
		}
	}

	/*
	 * getting required rows for extra fare use point to point
	 */

	public Cursor getP2pExtraFareCursor() {
		// No car type filter applies here, so one extra-charge row covers every point-to-point
		// booking.
		String selectQuery = "SELECT " + BOOKING_CHRGE + "," + WAITING_CHRGE
				+ "," + FREE_WAITING_MINS + "," + EXTRA_WAITING_MINS + ","
				+ CANCELLATION_CHARGE + "," + LUGGAGE_CHARGE + " FROM "
				+ EXTRA_CHARGE_FARE_TABLE_NAME + " WHERE " + APPLICATION
				+ " = '" + "MOB" + "'" + " AND "

				+ BOOKING_TYP + " = '" + "point-to-point" + "'" + " ";
		Log.v(DATABASE_NAME, "inside getP2pExtraFareCursor");
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(EXTRA_CHARGE_FARE_TABLE_CREATE);
			Cursor cursor = db.rawQuery(selectQuery, null);
			return firstRow(db, cursor);
		}
	}

	/*
	 * getting required rows for extra fare use hourly
	 */

	public Cursor getHourlyExtraFareCursor() {
		// Index 0 here is HOURLY_NIGHT_FARE_EXTRA, not the booking charge read at index 0 by
		// getP2pExtraFareCursor.
		String selectQuery = "SELECT " + HOURLY_NIGHT_FARE_EXTRA + ","
				+ WAITING_CHRGE + "," + FREE_WAITING_MINS + ","
				+ EXTRA_WAITING_MINS + "," + CANCELLATION_CHARGE + ","
				+ LUGGAGE_CHARGE + " FROM " + EXTRA_CHARGE_FARE_TABLE_NAME
				+ " WHERE " + APPLICATION + " = '" + "MOB"
				+ "'" + " AND "

				+ BOOKING_TYP + " = '" + "hourly" + "'" + " ";
		Log.v(DATABASE_NAME, "inside getHourlyExtraFareCursor");
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(EXTRA_CHARGE_FARE_TABLE_CREATE);
			Cursor cursor = db.rawQuery(selectQuery, null);
			return firstRow(db, cursor);
		}
	}

	/*
	 * getting list of p2p day fares by car type
	 */

	public ArrayList<HashMap<String, String>> getP2pDayFareList() {
		ArrayList<HashMap<String, String>> p2pDayFareList = new ArrayList<HashMap<String, String>>();
		// BASE_KM is selected last, so it sits at index 3 although the text below places it
		// between the two fares.
		String selectQuery = "SELECT " + CAR_TYP + "," + BASE_DAY_FARE + ","
				+ EXTRA_DAY_FARE + "," + BASE_KM + " FROM "
				+ FARE_CHART_TABLE_NAME + " WHERE " + APPLICATION + " = '"
				+ "MOB" + "'" + " AND " + BOOKING_TYP
				+ " = '" + "point-to-point" + "'" + " ";

		Log.v(DATABASE_NAME, "inside getP2pDayFareList");
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(FARE_CHART_TABLE_CREATE);
			Cursor cursor = db.rawQuery(selectQuery, null);
			try {
				// An empty result returns an empty list, never null.
				if (cursor.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(CAR_TYP, cursor.getString(0));
						// Example: a base day fare of 100 and a base km of 4 give "100 for first 4
						// km & "; a NULL column comes back from getString as null and prints as
						// "null".
						String fare1 = cursor.getString(1) + " for first "
								+ cursor.getString(3) + " km & ";
						// With an extra day fare of 12 this yields "12/km after"; callers join
						// FARE_1 and FARE_2 to show the whole rate.
						String fare2 = cursor.getString(2) + "/km after";
						map.put(FARE_1, fare1);
						map.put(FARE_2, fare2);
						p2pDayFareList.add(map);
					} while (cursor.moveToNext());
				} // end if
			} finally {
				// Both are closed in finally, so a failing getString still releases the cursor and
				// the database.
				cursor.close();
				db.close();
			} // end finally
			return p2pDayFareList;
		}
	}

	/*
	 * getting list of p2p night fares by car type
	 */

	public ArrayList<HashMap<String, String>> getP2pNightFarelist() {
		ArrayList<HashMap<String, String>> p2pNightFareList = new ArrayList<HashMap<String, String>>();
		// Same shape as the day list but with night columns, so each map uses the same keys with
		// night values.
		String selectQuery = "SELECT " + CAR_TYP + "," + BASE_NIGHT_FARE + ","
				+ EXTRA_NIGHT_FARE + "," + BASE_KM + " FROM "
				+ FARE_CHART_TABLE_NAME + " WHERE " + APPLICATION + " = '"
				+ "MOB" + "'" + " AND " + BOOKING_TYP
				+ " = '" + "point-to-point" + "'" + " ";

		Log.v(DATABASE_NAME, "inside getP2pNightFareList");
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(FARE_CHART_TABLE_CREATE);

			Cursor cursor = db.rawQuery(selectQuery, null);
			try {
				if (cursor.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(CAR_TYP, cursor.getString(0));
						// Example: a base night fare of 150 and a base km of 4 give "150 for first
						// 4 km & ".
						String fare1 = cursor.getString(1) + " for first "
								+ cursor.getString(3) + " km & ";
						String fare2 = cursor.getString(2) + "/km after";
						map.put(FARE_1, fare1);
						map.put(FARE_2, fare2);
						p2pNightFareList.add(map);
					} while (cursor.moveToNext());
				} // end if
			} finally {
				cursor.close();
				db.close();
			} // end finally
			return p2pNightFareList;
		}
	}

	/*
	 * getting list of hourly fares by package for a car type
	 */

	public ArrayList<HashMap<String, String>> getHourlyFareList(
			String cartype) {
		ArrayList<HashMap<String, String>> hourlyDayFareList = new ArrayList<HashMap<String, String>>();
		// Rows are filtered only by car type, so each package stored for that car adds one map.
		String selectQuery = "SELECT " + PACKAGE_TYPE + ","

		+ HOURLY_BASE_FARE + "," + HOURLY_EXTRA_FARE + " FROM "
				+ FARE_CHART_TABLE_NAME + " WHERE " + APPLICATION + " = '"
				+ "MOB" + "'" + " AND " + BOOKING_TYP
				+ " = '" + "hourly" + "'" + "  AND  " + CAR_TYP
				+ " = ?" + "  ";

		Log.v(DATABASE_NAME, "inside getHourlyDayFareList");
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(FARE_CHART_TABLE_CREATE);
			Cursor cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(cartype) });
			try {
				if (cursor.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(PACKAGE_TYPE, cursor.getString(0));
						// Example: a base fare of 500 and an extra fare of 15 give FARE_1 "500,
						// extra km " and FARE_2 "15".
						String fare1 = cursor.getString(1) + ", extra km ";
						String fare2 = cursor.getString(2);
						map.put(FARE_1, fare1);
						map.put(FARE_2, fare2);
						hourlyDayFareList.add(map);
					} while (cursor.moveToNext());
				} // end if
			} finally {
				cursor.close();
				db.close();
			} // end finally
			return hourlyDayFareList;
		}
	}

	/*
	 * getting list of hourly fares by package for a car type
	 */

	public ArrayList<HashMap<String, String>> getHourlyNightFareList(
			String cartype) {
		ArrayList<HashMap<String, String>> hourlyNightFareList = new ArrayList<HashMap<String, String>>();
		// This query is identical to the one in getHourlyFareList and reads the same
		// HOURLY_BASE_FARE and HOURLY_EXTRA_FARE columns.
		String selectQuery = "SELECT " + PACKAGE_TYPE + ","

		+ HOURLY_BASE_FARE + "," + HOURLY_EXTRA_FARE + " FROM "
				+ FARE_CHART_TABLE_NAME + " WHERE " + APPLICATION + " = '"
				+ "MOB" + "'" + " AND " + BOOKING_TYP
				+ " = '" + "hourly" + "'" + "  AND  " + CAR_TYP
				+ " = ?" + "  ";

		Log.v(DATABASE_NAME, "inside getHourlyNightFareList");
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(FARE_CHART_TABLE_CREATE);
			Cursor cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(cartype) });
			try {
				if (cursor.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(PACKAGE_TYPE, cursor.getString(0));
						// The text format matches getHourlyFareList, so both lists show the same
						// strings for the same rows.
						String fare1 = cursor.getString(1) + ", extra km ";
						String fare2 = cursor.getString(2);
						map.put(FARE_1, fare1);
						map.put(FARE_2, fare2);
						hourlyNightFareList.add(map);
					} while (cursor.moveToNext());
				} // end if
			} finally {
				cursor.close();
				db.close();
			} // end finally
			return hourlyNightFareList;
		}
	}

	/**
	 * get List containing rows from favorites
	 */

	public ArrayList<HashMap<String, String>> getFavoriteList() {

		ArrayList<HashMap<String, String>> favList = new ArrayList<HashMap<String, String>>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + FAVORITES_TABLE_NAME
				+ " ORDER BY  " + SHORT_ADDRESS + " ASC";

		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(FAVORITES_TABLE_CREATE);
			Cursor cursor = db.rawQuery(selectQuery, null);
			try {
				if (cursor.moveToFirst()) {
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						// Index 0 is the short address and index 1 the full one, following the
						// column order of the create statement.
						map.put(SHORT_ADDRESS, cursor.getString(0));
						map.put(FULL_ADDRESS, cursor.getString(1));
						favList.add(map);
					} while (cursor.moveToNext());
				} // end if
			} finally {
				cursor.close();
				db.close();
			} // end finally
		}
		// Rows with equal short addresses all appear; no merging is done.
		return favList;
	}

	/**
	 * get List containing rows from Autocomplete
	 */

	public ArrayList<String> getAutoComplete() {
		ArrayList<String> autocompleteList = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + AUTOCOMPLETE_TABLE_NAME
				+ " ORDER BY  Address ASC";
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(AUTOCOMPLETE_TABLE_CREATE);
			Cursor cursor = db.rawQuery(selectQuery, null);
			try {
				if (cursor.moveToFirst()) {
					do {
						String address = cursor.getString(0);
						autocompleteList.add(address);
					} while (cursor.moveToNext());
				} // end if
			} finally {
				cursor.close();
				db.close();
			} // end finally
		}
		return autocompleteList;
	}

	/**
	 * deleting Autocomplete
	 */
	public void deleteAutocomplete() {
		synchronized (Lock) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(AUTOCOMPLETE_TABLE_CREATE);
			// delete all rows
			String deleteQuery = "delete from " + AUTOCOMPLETE_TABLE_NAME;
			Log.v(DATABASE_NAME, deleteQuery);
			// A DELETE with no WHERE empties the table, the same result as db.delete with null
			// arguments used elsewhere.
			db.execSQL(deleteQuery);
			db.close();
		}
	}
}
