/*
 * Shows a fare chart that switches between two booking types, point-to-point and hourly packages,
 * and two times of day, day and night. onCreate builds the layout and calls initialView, which
 * loads every fare list once from DatabaseHandler, binds the day point-to-point list and fills in
 * the extra-charge text. The click handlers hourlyFare, p2pFare, dayFare and nightFare share the
 * timeOption and bookingTypeOption fields: each one sets one field, reads the other, toggles which
 * sections are visible, and recolours the day/night icons and the two selector buttons. The
 * extra-charge values are read from a fresh database cursor on every switch, while the fare lists
 * stay as they were loaded at start.
 */
package com.rennofen.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rennofen.R;
import com.rennofen.sqliteDB.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The public handlers below each take a View and return void, which is the signature Android needs
 * for a method named in a layout's onClick attribute; none of them uses the View argument.
 */
public class FareChartActivity extends Activity {
	public static final String TAG = "FareChartActivity";
	/**
	 * Map keys for the fare rows. CAR_TYP, FARE_1 and FARE_2 hold the same strings as from_p2p,
	 * and PACKAGE_TYPE, FARE_1 and FARE_2 hold the same strings as from_hourly, so renaming one
	 * means renaming the other too.
	 */
	public static final String PACKAGE_TYPE = "package_type";
	public static final String CAR_TYP = "car_type";
	public static final String FARE_1 = "fare_1";
	public static final String FARE_2 = "fare_2";
	public static final String BOOKING_CHRGE = "booking_charge";
	public static final String WAITING_MSG_1 = "waiting_msg_1";
	public static final String WAITING_MSG_2 = "waiting_msg_2";
	public static final String CANCELLATION_CHARGE = "cancellation_charge";
	public static final String LUGGAGE_CHARGE = "luggage_charge";
	/**
	 * Text for the extra-charge rows. Each cursor read overwrites these values, and setText runs
	 * whether or not a cursor was returned, so a null cursor leaves the last values read (or the
	 * empty defaults) on screen.
	 */
	String free_waiting_mins = "";
	String extra_waiting_mins = "";
	String cancellation_chrge = "";
	String luggage_chrge = "";
	String booking_chrge = "";
	String waiting_charge = "";
	String waitingMsg1 = "";
	String waitingMsg2 = "";
	String hourlyExtraNightFare = "";
	/**
	 * Fare rows loaded once in initialView, one map per row; the switch handlers rebind these same
	 * lists and never query them again.
	 */
	ArrayList<HashMap<String, String>> p2pDayFareList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> p2pNightFareList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> hourlyHatchbackFareList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> hourlySedanFareList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> hourlySuvFareList = new ArrayList<HashMap<String, String>>();

	/**
	 * Created in initialView; every handler uses it, so no handler may run before initialView.
	 */
	DatabaseHandler dbhandler;

	/**
	 * 1 - day 2 - Night
	 * */
	int timeOption;
	/**
	 * 1 - P2P 2 - Hourly
	 * */
	int bookingTypeOption;
	LinearLayout ll_day, ll_booking_charge, ll_luggage_charge,
			ll_hourly_extra_night_fare;

	ScrollView scrollView1;

	LinearLayout ll_night;
	ImageView night;
	TextView tv_fare_p2p;
	Cursor p2pExtraChargeCursor, hourlyExtraFareCursor;
	Button bt_p2p;
	ListView lv_p2p, lv_hourly_hatchback, lv_hourly_sedan, lv_hourly_SUV;
	/**
	 * SimpleAdapter copies the value under each key in from_p2p into the TextView whose id sits at
	 * the same index in to_p2p, so the two arrays must keep the same length and order; for
	 * example, a row's "fare_2" value lands in fare_text_tv2.
	 */
	String[] from_p2p = { "car_type", "fare_1", "fare_2" };
	int[] to_p2p = { R.id.tv_car_type, R.id.fare_text_tv1, R.id.fare_text_tv2 };
	/**
	 * Uses the same three view ids as to_p2p, so in hourly rows the package_type value is shown in
	 * the tv_car_type slot.
	 */
	String[] from_hourly = { "package_type", "fare_1", "fare_2" };
	int[] to_hourly = { R.id.tv_car_type, R.id.fare_text_tv1, R.id.fare_text_tv2 };

	LinearLayout ll_hourly, ll_p2p, ll_selection_divider;
	TextView waiting_charge_1, waiting_charge_2, booking_charge,
			cancellation_charge, luggage_charge, tv_night_charge_extra_2,
			tv_car_type;
	RelativeLayout rl_p2p_extra;
	Button bt_night, bt_day, bt_package;
	Button p2p_selector, package_selector;
	ImageView day;
	ImageView iv_day, iv_night;
	Dialog dialog;
	DialogInterface.OnCancelListener cancelListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_price_chart);
		// initialView looks up views by id, so it only works after setContentView has set the
		// layout.
		initialView();

	}

	/**
	 * SET VIEW VISIBILITY
	 * **/
	public void initialView() {
		// The screen starts in day, point-to-point mode, which matches the views made visible
		// further down.
		timeOption = 1;
		bookingTypeOption = 1;
		dbhandler = new DatabaseHandler(FareChartActivity.this);
		// These five queries are the only place the fare lists are loaded; the later switches
		// reuse these lists.
		p2pDayFareList = dbhandler.getP2pDayFareList();
		p2pNightFareList = dbhandler.getP2pNightFarelist();
		hourlyHatchbackFareList = dbhandler.getHourlyFareList("Hatchback");
		hourlySedanFareList = dbhandler.getHourlyFareList("Sedan");
		hourlySuvFareList = dbhandler.getHourlyFareList("SUV");

		ll_selection_divider = (LinearLayout) findViewById(R.id.ll_selection_divider);
		ll_selection_divider.setVisibility(View.VISIBLE);
		p2p_selector = (Button) findViewById(R.id.p2p_selector);
		ll_p2p = (LinearLayout) findViewById(R.id.ll_p2p);
		ll_p2p.setVisibility(View.VISIBLE);
		lv_p2p = (ListView) findViewById(R.id.lv_p2p);
		lv_p2p.setVisibility(View.VISIBLE);
		rl_p2p_extra = (RelativeLayout) findViewById(R.id.rl_extra_charge);
		rl_p2p_extra.setVisibility(View.VISIBLE);
		booking_charge = (TextView) findViewById(R.id.tv_booking_charge_2);
		waiting_charge_1 = (TextView) findViewById(R.id.tv_waiting_charge_2);
		waiting_charge_2 = (TextView) findViewById(R.id.tv_waiting_charge_3);
		cancellation_charge = (TextView) findViewById(R.id.tv_cancel_charge_2);
		luggage_charge = (TextView) findViewById(R.id.tv_luggage_charge_3);
		day = (ImageView) findViewById(R.id.iv_day);
		night = (ImageView) findViewById(R.id.iv_night);
		package_selector = (Button) findViewById(R.id.package_selector);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		ll_hourly = (LinearLayout) findViewById(R.id.ll_hourly);
		lv_hourly_hatchback = (ListView) findViewById(R.id.lv_hourly_hatchback);
		lv_hourly_hatchback.setScrollContainer(false);
		lv_hourly_sedan = (ListView) findViewById(R.id.lv_hourly_sedan);
		lv_hourly_sedan.setScrollContainer(false);
		lv_hourly_SUV = (ListView) findViewById(R.id.lv_hourly_SUV);
		lv_hourly_SUV.setScrollContainer(false);
		ll_hourly_extra_night_fare = (LinearLayout) findViewById(R.id.ll_hourly_extra_night_fare);
		tv_night_charge_extra_2 = (TextView) findViewById(R.id.tv_night_charge_extra_2);
		ll_luggage_charge = (LinearLayout) findViewById(R.id.ll_luggage_charge);
		ll_booking_charge = (LinearLayout) findViewById(R.id.ll_booking_charge);
		// A null or empty list sets no adapter, so lv_p2p starts out with no rows.
		if (p2pDayFareList != null && p2pDayFareList.size() > 0) {
			SimpleAdapter adapter = new SimpleAdapter(
					FareChartActivity.this, p2pDayFareList,
					R.layout.p2p_fare_list, from_p2p, to_p2p);
			adapter.notifyDataSetChanged();
			lv_p2p.setAdapter(adapter);
		}
		// Reads columns of the point-to-point extra-charge row by index: 0 booking charge, 1
		// waiting rate, 2 free minutes, 3 billing interval in minutes, 4 cancellation charge, 5
		// luggage charge.
		p2pExtraChargeCursor = dbhandler.getP2pExtraFareCursor();
		if (p2pExtraChargeCursor != null) {
			// Worked example: if column 2 is "10", column 1 is "2" and column 3 is "5", the two
			// waiting lines read "First 10 mins free, " and "2 per 5 mins".
			waitingMsg1 = "First " + p2pExtraChargeCursor.getString(2)
					+ " mins free, ";
			waitingMsg2 = p2pExtraChargeCursor.getString(1) + " per "
					+ p2pExtraChargeCursor.getString(3) + " mins";
			booking_chrge = p2pExtraChargeCursor.getString(0);
			cancellation_chrge = p2pExtraChargeCursor.getString(4);
			luggage_chrge = p2pExtraChargeCursor.getString(5);
			p2pExtraChargeCursor.close();
		}
		// These fields are written even when the cursor was null, in which case they show the
		// empty-string defaults.
		booking_charge.setText(booking_chrge);
		waiting_charge_1.setText(waitingMsg1);
		waiting_charge_2.setText(waitingMsg2);
		cancellation_charge.setText(cancellation_chrge);
		luggage_charge.setText(luggage_chrge);
	}

	/**
	 * SHOW HOURLY FARE LIST
	 * **/
	public void hourlyFare(View view) {
		// Switches to hourly packages and keeps the current time of day. It first draws the day
		// icon as selected and redraws the night icon only when timeOption is 2, so the icons end
		// up matching the stored time.
		bookingTypeOption = 2;
		day.setImageResource(R.drawable.day_orange);
		night.setImageResource(R.drawable.night);
		// The selector colours are the reverse of those set by p2pFare: here p2p_selector turns
		// reddish orange and package_selector dark grey.
		p2p_selector.setBackgroundColor(getResources().getColor(
				R.color.reddish_orange));
		package_selector.setBackgroundColor(getResources().getColor(
				R.color.dark_grey));
		ll_p2p.setVisibility(View.GONE);
		lv_p2p.setVisibility(View.GONE);
		scrollView1.setVisibility(View.VISIBLE);
		ll_hourly.setVisibility(View.VISIBLE);
		// The hourly cursor gives no booking or luggage charge, so those rows are hidden;
		// booking_chrge and luggage_chrge keep their point-to-point values until the next
		// point-to-point read.
		ll_booking_charge.setVisibility(View.GONE);
		ll_luggage_charge.setVisibility(View.GONE);
		// Each of the three car lists gets its own new adapter; a null or empty list keeps
		// whatever adapter an earlier call set, or none.
		if (hourlyHatchbackFareList != null && hourlyHatchbackFareList.size() > 0) {
			ListAdapter adapter = new SimpleAdapter(
					FareChartActivity.this, hourlyHatchbackFareList,
					R.layout.hourly_fare_list, from_hourly, to_hourly);
			((SimpleAdapter) adapter).notifyDataSetChanged();
			lv_hourly_hatchback.setScrollContainer(false);
			lv_hourly_hatchback.setAdapter(adapter);
		}
		if (hourlySedanFareList != null && hourlySedanFareList.size() > 0) {
			ListAdapter adapter = new SimpleAdapter(
					FareChartActivity.this, hourlySedanFareList,
					R.layout.hourly_fare_list, from_hourly, to_hourly);
			((SimpleAdapter) adapter).notifyDataSetChanged();
			lv_hourly_sedan.setAdapter(adapter);
		}
		if (hourlySuvFareList != null && hourlySuvFareList.size() > 0) {
			ListAdapter adapter = new SimpleAdapter(
					FareChartActivity.this, hourlySuvFareList,
					R.layout.hourly_fare_list, from_hourly, to_hourly);
			((SimpleAdapter) adapter).notifyDataSetChanged();
			lv_hourly_SUV.setAdapter(adapter);
		}
		// Reads columns of the hourly extra-charge row by index: 0 night extra fare, 1 waiting
		// rate, 3 interval in minutes, 4 cancellation charge. Column 2 is not read, and
		// waitingMsg1 becomes fixed text; for example, column 1 "2" and column 3 "5" give "2 per 5
		// mins".
		hourlyExtraFareCursor = dbhandler.getHourlyExtraFareCursor();
		if (hourlyExtraFareCursor != null) {
			hourlyExtraNightFare = hourlyExtraFareCursor.getString(0);
			waitingMsg2 = hourlyExtraFareCursor.getString(1) + " per "
					+ hourlyExtraFareCursor.getString(3) + " mins";
			waitingMsg1 = "After package ends; ";
			cancellation_chrge = hourlyExtraFareCursor.getString(4);
			hourlyExtraFareCursor.close();
		}
		waiting_charge_1.setText(waitingMsg1);
		waiting_charge_2.setText(waitingMsg2);
		cancellation_charge.setText(cancellation_chrge);
		// The night extra row is only shown at night. When timeOption is 1 this method leaves that
		// row as it was; dayFare and p2pFare are the methods that hide it.
		if (timeOption == 2) {
			day.setImageResource(R.drawable.day);
			night.setImageResource(R.drawable.night_orange);
			ll_hourly_extra_night_fare.setVisibility(View.VISIBLE);
			tv_night_charge_extra_2.setText(hourlyExtraNightFare);
		}
	}

	/**
	 * SHOW P2P FARE LIST
	 * **/
	public void p2pFare(View view) {
		// Switches back to point-to-point and keeps the current time of day. The night extra row
		// is hidden because it belongs only to the hourly view.
		bookingTypeOption = 1;

		scrollView1.setVisibility(View.GONE);
		ll_hourly.setVisibility(View.GONE);
		ll_hourly_extra_night_fare.setVisibility(View.GONE);
		p2p_selector.setBackgroundColor(getResources().getColor(
				R.color.dark_grey));
		package_selector.setBackgroundColor(getResources().getColor(
				R.color.reddish_orange));

		ll_p2p.setVisibility(View.VISIBLE);
		lv_p2p.setVisibility(View.VISIBLE);
		ll_booking_charge.setVisibility(View.VISIBLE);
		ll_luggage_charge.setVisibility(View.VISIBLE);
		// Picks the day or night list from timeOption; any value other than 1 is treated as night.
		if (timeOption == 1) {
			day.setImageResource(R.drawable.day_orange);
			night.setImageResource(R.drawable.night);

			if (p2pDayFareList != null && p2pDayFareList.size() > 0) {
				ListAdapter adapter = new SimpleAdapter(
						FareChartActivity.this, p2pDayFareList,
						R.layout.p2p_fare_list, from_p2p, to_p2p);
				((SimpleAdapter) adapter).notifyDataSetChanged();
				lv_p2p.setAdapter(adapter);
			}
		} else {
			day.setImageResource(R.drawable.day);
			night.setImageResource(R.drawable.night_orange);

			if (p2pNightFareList != null && p2pNightFareList.size() > 0) {
				ListAdapter adapter = new SimpleAdapter(
						FareChartActivity.this, p2pNightFareList,
						R.layout.p2p_fare_list, from_p2p, to_p2p);
				((SimpleAdapter) adapter).notifyDataSetChanged();
				lv_p2p.setAdapter(adapter);
			}
		}

		// The point-to-point extras are read again because the hourly view overwrote waitingMsg1,
		// waitingMsg2 and cancellation_chrge with hourly text.
		p2pExtraChargeCursor = dbhandler.getP2pExtraFareCursor();
		if (p2pExtraChargeCursor != null) {
			waitingMsg1 = "First " + p2pExtraChargeCursor.getString(2)
					+ " mins free, ";
			waitingMsg2 = p2pExtraChargeCursor.getString(1) + " per "
					+ p2pExtraChargeCursor.getString(3) + " mins";
			booking_chrge = p2pExtraChargeCursor.getString(0);
			cancellation_chrge = p2pExtraChargeCursor.getString(4);
			luggage_chrge = p2pExtraChargeCursor.getString(5);
			p2pExtraChargeCursor.close();
		}
		booking_charge.setText(booking_chrge);
		waiting_charge_1.setText(waitingMsg1);
		waiting_charge_2.setText(waitingMsg2);
		cancellation_charge.setText(cancellation_chrge);
		luggage_charge.setText(luggage_chrge);
	}

	/**
	 * SET DAY FARE
	 * **/
	public void dayFare(View view) {
		// Sets day and redraws the current booking type. The point-to-point branch does the same
		// as p2pFare with the day list, and the hourly branch does the same as hourlyFare except
		// that it always hides the night extra row.
		timeOption = 1;
		day.setImageResource(R.drawable.day_orange);
		night.setImageResource(R.drawable.night);
		if (bookingTypeOption == 1) {
			bookingTypeOption = 1;
			scrollView1.setVisibility(View.GONE);
			ll_hourly.setVisibility(View.GONE);
			ll_hourly_extra_night_fare.setVisibility(View.GONE);
			p2p_selector.setBackgroundColor(getResources().getColor(
					R.color.dark_grey));
			package_selector.setBackgroundColor(getResources().getColor(
					R.color.reddish_orange));

			ll_p2p.setVisibility(View.VISIBLE);
			lv_p2p.setVisibility(View.VISIBLE);
			ll_booking_charge.setVisibility(View.VISIBLE);
			ll_luggage_charge.setVisibility(View.VISIBLE);
			if (p2pDayFareList != null && p2pDayFareList.size() > 0) {
				ListAdapter adapter = new SimpleAdapter(
						FareChartActivity.this, p2pDayFareList,
						R.layout.p2p_fare_list, from_p2p, to_p2p);
				((SimpleAdapter) adapter).notifyDataSetChanged();
				lv_p2p.setAdapter(adapter);
			}

			// Same column layout as in initialView: 0 booking, 1 rate, 2 free minutes, 3 interval,
			// 4 cancellation, 5 luggage.
			p2pExtraChargeCursor = dbhandler.getP2pExtraFareCursor();
			if (p2pExtraChargeCursor != null) {
				waitingMsg1 = "First " + p2pExtraChargeCursor.getString(2)
						+ " mins free, ";
				waitingMsg2 = p2pExtraChargeCursor.getString(1) + " per "
						+ p2pExtraChargeCursor.getString(3) + " mins";
				booking_chrge = p2pExtraChargeCursor.getString(0);
				cancellation_chrge = p2pExtraChargeCursor.getString(4);
				luggage_chrge = p2pExtraChargeCursor.getString(5);
				p2pExtraChargeCursor.close();
			}
			booking_charge.setText(booking_chrge);
			waiting_charge_1.setText(waitingMsg1);
			waiting_charge_2.setText(waitingMsg2);
			cancellation_charge.setText(cancellation_chrge);
			luggage_charge.setText(luggage_chrge);
		} else {
			// Any bookingTypeOption other than 1 leads here and is set to 2.
			bookingTypeOption = 2;
			ll_p2p.setVisibility(View.GONE);
			lv_p2p.setVisibility(View.GONE);
			p2p_selector.setBackgroundColor(getResources().getColor(
					R.color.reddish_orange));
			package_selector.setBackgroundColor(getResources().getColor(
					R.color.dark_grey));
			scrollView1.setVisibility(View.VISIBLE);
			ll_hourly.setVisibility(View.VISIBLE);
			ll_booking_charge.setVisibility(View.GONE);
			ll_luggage_charge.setVisibility(View.GONE);
			// Hidden because the night extra fare applies only to hourly bookings at night.
			ll_hourly_extra_night_fare.setVisibility(View.GONE);
			if (hourlyHatchbackFareList != null && hourlyHatchbackFareList.size() > 0) {
				ListAdapter adapter = new SimpleAdapter(
						FareChartActivity.this, hourlyHatchbackFareList,
						R.layout.hourly_fare_list, from_hourly, to_hourly);
				((SimpleAdapter) adapter).notifyDataSetChanged();
				lv_hourly_hatchback.setScrollContainer(false);
				lv_hourly_hatchback.setAdapter(adapter);
			}
			if (hourlySedanFareList != null && hourlySedanFareList.size() > 0) {
				ListAdapter adapter = new SimpleAdapter(
						FareChartActivity.this, hourlySedanFareList,
						R.layout.hourly_fare_list, from_hourly, to_hourly);
				((SimpleAdapter) adapter).notifyDataSetChanged();
				lv_hourly_sedan.setAdapter(adapter);
			}
			if (hourlySuvFareList != null && hourlySuvFareList.size() > 0) {
				ListAdapter adapter = new SimpleAdapter(
						FareChartActivity.this, hourlySuvFareList,
						R.layout.hourly_fare_list, from_hourly, to_hourly);
				((SimpleAdapter) adapter).notifyDataSetChanged();
				lv_hourly_SUV.setAdapter(adapter);
			}
			// Hourly columns: 0 night extra fare, 1 rate, 3 interval, 4 cancellation.
			// hourlyExtraNightFare is stored here, but in this day branch it is not displayed.
			hourlyExtraFareCursor = dbhandler.getHourlyExtraFareCursor();
			if (hourlyExtraFareCursor != null) {
				hourlyExtraNightFare = hourlyExtraFareCursor.getString(0);
				waitingMsg2 = hourlyExtraFareCursor.getString(1) + " per "
						+ hourlyExtraFareCursor.getString(3) + " mins";
				waitingMsg1 = "After package ends; ";
				cancellation_chrge = hourlyExtraFareCursor.getString(4);
				hourlyExtraFareCursor.close();
			}
			waiting_charge_1.setText(waitingMsg1);
			waiting_charge_2.setText(waitingMsg2);
			cancellation_charge.setText(cancellation_chrge);
		}
	}

	/**
	 * SET NIGHT FARE
	 * **/
	public void nightFare(View view) {
		// Sets night and redraws the current booking type. The hourly lists are the same for day
		// and night, so the hourly branch differs from dayFare only in showing the night extra
		// row.
		timeOption = 2;
		day.setImageResource(R.drawable.day);
		night.setImageResource(R.drawable.night_orange);
		if (bookingTypeOption == 1) {
			bookingTypeOption = 1;
			ll_p2p.setVisibility(View.VISIBLE);
			lv_p2p.setVisibility(View.VISIBLE);
			scrollView1.setVisibility(View.GONE);
			ll_hourly.setVisibility(View.GONE);
			p2p_selector.setBackgroundColor(getResources().getColor(
					R.color.dark_grey));
			package_selector.setBackgroundColor(getResources().getColor(
					R.color.reddish_orange));
			ll_booking_charge.setVisibility(View.VISIBLE);
			ll_luggage_charge.setVisibility(View.VISIBLE);
			ll_hourly_extra_night_fare.setVisibility(View.GONE);
			// If the night list is null or empty, lv_p2p keeps its previous adapter, which is
			// usually the day rows.
			if (p2pNightFareList != null && p2pNightFareList.size() > 0) {
				ListAdapter adapter = new SimpleAdapter(
						FareChartActivity.this, p2pNightFareList,
						R.layout.p2p_fare_list, from_p2p, to_p2p);
				((SimpleAdapter) adapter).notifyDataSetChanged();
				lv_p2p.setAdapter(adapter);
			}
			// Point-to-point extras do not depend on the time of day, so this reads the same
			// cursor columns as the day path.
			p2pExtraChargeCursor = dbhandler.getP2pExtraFareCursor();
			if (p2pExtraChargeCursor != null) {
				waitingMsg1 = "First " + p2pExtraChargeCursor.getString(2)
						+ " mins free, ";
				waitingMsg2 = p2pExtraChargeCursor.getString(1) + " per "
						+ p2pExtraChargeCursor.getString(3) + " mins";
				booking_chrge = p2pExtraChargeCursor.getString(0);
				cancellation_chrge = p2pExtraChargeCursor.getString(4);
				luggage_chrge = p2pExtraChargeCursor.getString(5);
				p2pExtraChargeCursor.close();
			}
			booking_charge.setText(booking_chrge);
			waiting_charge_1.setText(waitingMsg1);
			waiting_charge_2.setText(waitingMsg2);
			cancellation_charge.setText(cancellation_chrge);
			luggage_charge.setText(luggage_chrge);
		} else {
			bookingTypeOption = 2;
			ll_p2p.setVisibility(View.GONE);
			lv_p2p.setVisibility(View.GONE);
			p2p_selector.setBackgroundColor(getResources().getColor(
					R.color.reddish_orange));
			package_selector.setBackgroundColor(getResources().getColor(
					R.color.dark_grey));
			scrollView1.setVisibility(View.VISIBLE);
			ll_hourly.setVisibility(View.VISIBLE);
			ll_booking_charge.setVisibility(View.GONE);
			ll_luggage_charge.setVisibility(View.GONE);
			if (hourlyHatchbackFareList != null && hourlyHatchbackFareList.size() > 0) {
				ListAdapter adapter = new SimpleAdapter(
						FareChartActivity.this, hourlyHatchbackFareList,
						R.layout.hourly_fare_list, from_hourly, to_hourly);
				((SimpleAdapter) adapter).notifyDataSetChanged();
				lv_hourly_hatchback.setScrollContainer(false);
				lv_hourly_hatchback.setAdapter(adapter);
			}
			if (hourlySedanFareList != null && hourlySedanFareList.size() > 0) {
				ListAdapter adapter = new SimpleAdapter(
						FareChartActivity.this, hourlySedanFareList,
						R.layout.hourly_fare_list, from_hourly, to_hourly);
				((SimpleAdapter) adapter).notifyDataSetChanged();
				lv_hourly_sedan.setAdapter(adapter);
			}
			if (hourlySuvFareList != null && hourlySuvFareList.size() > 0) {
				ListAdapter adapter = new SimpleAdapter(
						FareChartActivity.this, hourlySuvFareList,
						R.layout.hourly_fare_list, from_hourly, to_hourly);
				((SimpleAdapter) adapter).notifyDataSetChanged();
				lv_hourly_SUV.setAdapter(adapter);
			}
			// Column 0 read here feeds the night extra row set just below; column 2 is not read.
			hourlyExtraFareCursor = dbhandler.getHourlyExtraFareCursor();
			if (hourlyExtraFareCursor != null) {
				hourlyExtraNightFare = hourlyExtraFareCursor.getString(0);
				waitingMsg2 = hourlyExtraFareCursor.getString(1) + " per "
						+ hourlyExtraFareCursor.getString(3) + " mins";
				waitingMsg1 = "After package ends; ";
				cancellation_chrge = hourlyExtraFareCursor.getString(4);
				hourlyExtraFareCursor.close();
			}
			waiting_charge_1.setText(waitingMsg1);
			waiting_charge_2.setText(waitingMsg2);
			cancellation_charge.setText(cancellation_chrge);
			// Set after the cursor read so it shows the newest value; if the cursor was null, it
			// shows the value from an earlier read or the empty default.
			ll_hourly_extra_night_fare.setVisibility(View.VISIBLE);
			tv_night_charge_extra_2.setText(hourlyExtraNightFare);
		}
	}

	/**
	 * CLOSE PRICE CHART
	 * **/
	public void finishActivity(View v) {
		// This is an overload of Activity.finishActivity(int), not an override, so a View-based
		// click can call it; finish closes this screen.
		finish();
	}
}
