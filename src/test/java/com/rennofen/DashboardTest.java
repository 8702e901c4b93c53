/*
 * Tests the dashboard screens against the stub server: the bookings queue and its failure toast,
 * cancelling a pending booking and calling an assigned driver, the fare chart's day/night and
 * point-to-point/hourly switches, the fare tabs, and the fare summary. Bookings are posted
 * straight through JSONParser by book, and StubServer.assignBooking turns one into a confirmed
 * ride with a driver. List rows are read by asking the adapter for the view at a position, after
 * waiting until the list has an adapter. Helpers join several view texts into one string, so one
 * assertion checks a whole row.
 */
package com.rennofen;

import static android.os.Looper.getMainLooper;
import static com.rennofen.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennofen.dashboard.BookingQueueActivity;
import com.rennofen.dashboard.BookingStatusDetailsActivity;
import com.rennofen.dashboard.FareChartActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 8 to 11: my bookings, the fare chart, the fare tabs and the fare summary. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	/**
	 * The first queue start runs with the server down and expects only a toast. Two bookings are
	 * posted, both PENDING, and the second is given a driver on the stub. Cancelling the first
	 * then leaves the rows CANCELLED and CONFIRMED.
	 */
	@Test
	public void myBookingsCancelAPendingOneAndCallAnAssignedDriver() throws Exception {
		String phone = loggedInCustomer();
		serverDown(() -> {
			start(BookingQueueActivity.class);
			waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
		});
		assertEquals("Unable to load your bookings. Please try again.", ShadowToast.getTextOfLatestToast());
		book(phone, "Saket, New Delhi");
		book(phone, "Dwarka, New Delhi");
		BookingQueueActivity queue = start(BookingQueueActivity.class);
		assertEquals("PENDING|PENDING", cell(queue, 0, R.id.textView1) + "|" + cell(queue, 1, R.id.textView1));
		// The queue row shows the pickup up to the comma, so "Dwarka, New Delhi" shows as Dwarka.
		assertEquals("Dwarka", cell(queue, 1, R.id.textView2_previous_booking));
		// The row's textView2 holds the booking id that the stub needs.
		StubServer.assignBooking(cell(queue, 1, R.id.textView2), "Ravi Kumar", "9811122233", "DL1C 4321");

		BookingStatusDetailsActivity details = open(queue, 0, BookingStatusDetailsActivity.class);
		assertEquals("Saket", text(details, R.id.textView2_booking_history_details));
		serverDown(() -> {
			confirmCancel(details);
			waitFor("the error", () -> "Unable to cancel the booking. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		});
		// A failed cancel keeps the details screen open.
		assertFalse(details.isFinishing());
		confirmCancel(details);
		// A successful cancel starts a fresh queue, which shows the updated statuses.
		BookingQueueActivity after = next(details, BookingQueueActivity.class);
		assertEquals("CANCELLED|CONFIRMED", cell(after, 0, R.id.textView1) + "|" + cell(after, 1, R.id.textView1));

		AssignedBookingActivity assigned = open(after, 1, AssignedBookingActivity.class);
		assertEquals("CONFIRMED", text(assigned, R.id.textView2));
		assertEquals("Dwarka", text(assigned, R.id.textView2_booking_history_details));
		assertEquals("Ravi Kumar|DL1C 4321", text(assigned, R.id.driverName) + "|" + text(assigned, R.id.cabNo));
		// Tapping the number starts ACTION_CALL with a tel: URI built from the driver's phone.
		click(assigned, R.id.driver_phone_number);
		Intent call = shadowOf(assigned).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9811122233", call.getDataString());
	}

	@Test
	public void fareChartSwitchesDayNightAndPointToPointHourly() {
		// Clicked on a chart started before any fares are loaded, so the switch must cope with
		// empty lists.
		click(start(FareChartActivity.class), R.id.package_selector);
		WelcomeChecksActivity checks = start(WelcomeChecksActivity.class);
		// The welcome checks finish once they have run, and the chart is started only after that.
		waitFor("the fares", checks::isFinishing);
		FareChartActivity chart = start(FareChartActivity.class);
		// Row 0 of the day P2P list is Hatchback: base 200 for the first 16 km, then 12.50 per km.
		assertEquals("Hatchback|200 for first 16 km & |12.50/km after", row(chart, R.id.lv_p2p, 0));
		assertEquals("50|First 10 mins free, 30 per 15 mins|100|50", text(chart, R.id.tv_booking_charge_2) + "|"
				+ charges(chart) + "|" + text(chart, R.id.tv_luggage_charge_3));

		click(chart, R.id.iv_night);
		assertEquals("Sedan|275 for first 16 km & |17/km after", row(chart, R.id.lv_p2p, 1));
		click(chart, R.id.package_selector);
		assertEquals(View.GONE, chart.findViewById(R.id.ll_p2p).getVisibility());
		// The SUV hourly list holds four packages, and its first row has base 1000 and rate 13.
		assertEquals("SUV 4|4 hrs-50 km|1000, extra km |13", "SUV " + count(chart, R.id.lv_hourly_SUV) + "|"
				+ row(chart, R.id.lv_hourly_SUV, 0));
		// In hourly mode the waiting text starts with "After package ends;" in place of the free
		// minutes line.
		assertEquals("After package ends; 30 per 15 mins|100", charges(chart));
		assertEquals(View.VISIBLE, chart.findViewById(R.id.ll_hourly_extra_night_fare).getVisibility());
		assertEquals("200", text(chart, R.id.tv_night_charge_extra_2));

		// Switching back to day hides the hourly night-extra row.
		click(chart, R.id.iv_day);
		assertEquals(View.GONE, chart.findViewById(R.id.ll_hourly_extra_night_fare).getVisibility());
		assertEquals("Sedan 5|4 hrs-50 km|950, extra km |14", "Sedan " + count(chart, R.id.lv_hourly_sedan) + "|"
				+ row(chart, R.id.lv_hourly_sedan, 0));
		click(chart, R.id.p2p_selector);
		assertEquals(View.GONE, chart.findViewById(R.id.ll_hourly).getVisibility());
		assertEquals("Sedan|225 for first 16 km & |14/km after", row(chart, R.id.lv_p2p, 1));
		assertEquals("First 10 mins free, 30 per 15 mins|100", charges(chart));
	}

	@Test
	public void fareTabsShowTheirFragmentsWithConstantsPrices() {
		FareButtonActivity fares = start(FareButtonActivity.class);
		ActionBar bar = fares.getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		assertTrue(shown(fares).contains("Economy\n  Day: Rs 200, Rs 12.50/km\n  Night: Rs 250, Rs 16/km"));
		// Selecting a tab replaces the fragment in fragment_container, and shown reads whichever
		// fragment is current; tab 0 is selected again to check that it is rebuilt.
		bar.getTabAt(1).select();
		assertTrue(shown(fares).contains("Sedan\n  4 hrs: Rs 950 (60 km)"));
		bar.getTabAt(2).select();
		assertTrue(shown(fares).contains("SUV: Rs 13/km"));
		bar.getTabAt(0).select();
		assertTrue(shown(fares).startsWith("Minimum fare for the first 16 km"));
	}

	@Test
	public void fareSummaryFetchesDayAndNightFares() {
		FareBean.setEconomy_Day_baseFare("0");
		// With the server down the summary closes itself and shows the try-again message.
		serverDown(() -> {
			FareSummary down = start(FareSummary.class);
			waitFor("the screen to close", down::isFinishing);
			assertEquals(Constants.ERROR_MESSAGE_TryAgain, ShadowToast.getTextOfLatestToast());
		});
		FareSummary summary = start(FareSummary.class);
		// The fare views exist only after the fetch, so the test waits for one of them to appear.
		waitFor("the fares", () -> summary.findViewById(R.id.economy_day_fare) != null);
		assertEquals("200 12.50 250 16", text(summary, R.id.economy_day_fare) + " " + text(summary, R.id.economy_day_rateperkm)
				+ " " + text(summary, R.id.economy_night_fare) + " " + text(summary, R.id.economy_night_rateperkm));
		assertEquals("225 14 275 17", text(summary, R.id.sedan_day_fare) + " " + text(summary, R.id.sedan_day_rateperkm)
				+ " " + text(summary, R.id.sedan_night_fare) + " " + text(summary, R.id.sedan_night_rateperkm));
		click(summary, R.id.okBtn);
		assertTrue(summary.isFinishing());
	}

	/** Posts a booking the way the CustomerInfo screens do. */
	private static void book(String phone, String pickup) throws Exception {
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		// Names and values alternate, so the loop takes them in pairs and the array must have an
		// even length.
		String[] fields = { "name", "Asha Rao", "phoneNumber", phone, "email", "asha@mail.example", "pickup", pickup,
				"drop", "Karol Bagh, New Delhi", "pdate", "2030-05-06", "ptime", "10:00 AM", "carType", "ECONOMY",
				"bookingType", "point-to-point", "couponCode", "" };
		for (int i = 0; i < fields.length; i += 2) {
			form.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
		// The post counts only when success is 1.
		assertEquals(1, new JSONParser().makeHttpRequest(Constants.TC_RestURL_Booking, "POST", form).optInt("success"));
	}

	private static void confirmCancel(BookingStatusDetailsActivity details) {
		// The cancel dialog is a framework DialogFragment found through getFragmentManager, not
		// the support one; idling lets it attach before its button is pressed.
		click(details, R.id.button5_booking_history_details);
		shadowOf(getMainLooper()).idle();
		DialogFragment cancel = (DialogFragment) details.getFragmentManager().findFragmentByTag("cancel_booking_dialog");
		((AlertDialog) cancel.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static View rowView(Activity screen, int list, int row) {
		// Waits for an adapter, then builds the row view straight from it with no convertView, so
		// rows off screen can be read as well.
		ListView view = (ListView) screen.findViewById(list);
		waitFor("the list", () -> view.getAdapter() != null);
		return view.getAdapter().getView(row, null, view);
	}

	private static String cell(Activity screen, int row, int id) {
		return ((TextView) rowView(screen, R.id.list, row).findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T open(Activity queue, int row, Class<T> screen) {
		((ListView) queue.findViewById(R.id.list)).performItemClick(rowView(queue, R.id.list, row), row, row);
		return next(queue, screen);
	}

	private static String row(Activity chart, int list, int row) {
		// Joins car type, first fare text and second fare text with bars.
		View v = rowView(chart, list, row);
		return ((TextView) v.findViewById(R.id.tv_car_type)).getText() + "|" + ((TextView) v.findViewById(R.id.fare_text_tv1)).getText()
				+ "|" + ((TextView) v.findViewById(R.id.fare_text_tv2)).getText();
	}

	private static int count(Activity chart, int list) {
		return ((ListView) chart.findViewById(list)).getAdapter().getCount();
	}

	private static String charges(Activity chart) {
		// The two waiting-charge views are run together with no separator, then the cancel charge
		// follows a bar.
		return text(chart, R.id.tv_waiting_charge_2) + text(chart, R.id.tv_waiting_charge_3) + "|" + text(chart, R.id.tv_cancel_charge_2);
	}

	private static String shown(FareButtonActivity fares) {
		// Idles so the tab's fragment transaction is committed, then reads the fragment's root
		// view as a TextView.
		shadowOf(getMainLooper()).idle();
		return ((TextView) fares.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView()).getText().toString();
	}
}
