/*
 * Pins the fare, parsing and error rules the screens rely on, mostly by calling into activities
 * directly. summary builds a BookingSummaryActivity from a bookingDetails object so getRouteFare
 * can be tried with any distance and pickup time, and runTask reaches a screen's private inner
 * task by reflection to feed it a hand-built server reply. GeocoderShadow starts with no places
 * here, which is why summary's places are unknown.
 */
package com.rennofen;

import static com.rennofen.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.rennofen.dashboard.BookingQueueActivity;
import com.rennofen.dashboard.BookingStatusDetailsActivity;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** The rules and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class RulesTest {

	@Test
	public void routeFareByNightWindowMinimumDistanceHourlyTableAndCarType() throws Exception {
		BookingSummaryActivity economy = summary("point-to-point", "ECONOMY", null);
		// At 16 km and 17 km in the day the expected fares are 200 and 212.5, so the fare rises
		// between them.
		assertEquals(200, economy.getRouteFare(16, "10:00 AM"), 0);
		assertEquals(212.5, economy.getRouteFare(17, "10:00 AM"), 0);
		// These four pin the night window's edges: 11:00 PM and 05:00 AM still take the day fare
		// of 200, while 11:01 PM and 04:59 AM take the night fare of 250.
		assertEquals(200, economy.getRouteFare(16, "11:00 PM"), 0);
		assertEquals(250, economy.getRouteFare(16, "11:01 PM"), 0);
		assertEquals(250, economy.getRouteFare(16, "04:59 AM"), 0);
		assertEquals(200, economy.getRouteFare(16, "05:00 AM"), 0);
		assertEquals(320, economy.getRouteFare(20, "02:00 AM"), 0);
		BookingSummaryActivity sedan = summary("airport-railway", "SEDAN", null);
		// For a sedan, 10:30 PM is still day (225 and 280) and 11:30 PM is night (340 at 20 km); 3
		// km after midnight expects 275.
		assertEquals(225, sedan.getRouteFare(16, "10:30 PM"), 0);
		assertEquals(280, sedan.getRouteFare(20, "10:30 PM"), 0);
		assertEquals(340, sedan.getRouteFare(20, "11:30 PM"), 0);
		assertEquals(275, sedan.getRouteFare(3, "12:30 AM"), 0);
		// No point-to-point fare is expected for an SUV; 0 comes back.
		assertEquals(0, summary("point-to-point", "SUV", null).getRouteFare(20, "10:00 AM"), 0);
		// Hourly fares come from the package string and car type; a pair with no entry, such as an
		// SUV on the 6-hour package, gives 0.
		assertEquals(1700, summary("hourly-package", "ECONOMY", "12 hrs-120 km").getRouteFare(30, "11:30 PM"), 0);
		assertEquals(1200, summary("hourly-package", "SEDAN", "6 hrs-70 km").getRouteFare(30, "10:00 AM"), 0);
		assertEquals(1000, summary("hourly-package", "SUV", "4 hrs-50 km").getRouteFare(30, "10:00 AM"), 0);
		assertEquals(0, summary("hourly-package", "SUV", "6 hrs-70 km").getRouteFare(30, "10:00 AM"), 0);
	}

	@Test
	public void fareSummaryStoresEachCarAndTimeAndStopsAtAFareMissingKeys() throws Exception {
		// Set to a value no reply carries, so the later check that it reads 210 shows the parse
		// overwrote it.
		FareBean.setEconomy_Day_baseFare("1");
		FareSummary screen = start(FareSummary.class);
		JSONObject suv = fare("SUV", "DAY", "900", "20").getJSONObject("data");
		// The first entry's car and time are in mixed case, and the second carries its data as a
		// JSON string rather than an object; both are expected to be read.
		parse(screen, new JSONArray().put(fare("sedan", "Night", "300", "18")).put(new JSONObject().put("data", suv.toString())));
		assertEquals("300|18", FareBean.getSedan_Night_baseFare() + "|" + FareBean.getSedan_Night_ratePerKm());
		assertEquals("300", text(screen, R.id.sedan_night_fare));

		// Saved before the failing parse so the check after it can show these fields were left
		// untouched.
		String sedanDay = FareBean.getSedan_Day_baseFare(), economyNight = FareBean.getEconomy_Night_baseFare();
		JSONObject noRate = fare("SEDAN", "DAY", "240", "1");
		noRate.getJSONObject("data").remove("ratePerKm");
		// The middle entry lacks ratePerKm: the entry before it is stored, while it and the one
		// after are not, and the screen shows the try-again toast and finishes.
		parse(screen, new JSONArray().put(fare("ECONOMY", "DAY", "210", "13")).put(noRate).put(fare("ECONOMY", "NIGHT", "260", "17")));
		assertEquals("210|13", FareBean.getEconomy_Day_baseFare() + "|" + FareBean.getEconomy_Day_ratePerKm());
		assertEquals(sedanDay + "|" + economyNight, FareBean.getSedan_Day_baseFare() + "|" + FareBean.getEconomy_Night_baseFare());
		assertEquals(Constants.ERROR_MESSAGE_TryAgain, ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// FareBean's setters are static, so the value is put back for the tests that follow.
		FareBean.setEconomy_Day_baseFare("0");
	}

	@Test
	public void queueShowsEachFlagsStatusAndNoBookingsWhenThereAreNone() throws Exception {
		loggedInCustomer();
		BookingQueueActivity queue = start(BookingQueueActivity.class);
		ListView list = (ListView) queue.findViewById(R.id.list);
		waitFor("the bookings", () -> list.getAdapter() != null);
		assertEquals("No Bookings", cell(list, 0, R.id.noCurBooking));

		JSONArray reply = new JSONArray();
		String[] keys = { "BookingID", "PickupAdd", "DropAdd", "PickupLocality", "DropLocality", "PickupDate", "PickupTime",
				"Drivername", "MobNo", "CarNo" };
		// One row per booking flag, each field filled with the flag letter itself, so the rows
		// differ only by flag.
		for (String flag : "N A C D P R".split(" ")) {
			JSONObject row = new JSONObject().put("BookingFlag", flag);
			for (String key : keys) {
				row.put(key, flag);
			}
			reply.put(row);
		}
		// Hands the reply straight to the task's onPostExecute, so the list is filled without a
		// request.
		runTask(queue, "AsyncCurrentBookingTask", "onPostExecute", reply);
		List<String> statuses = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			statuses.add(cell(list, i, R.id.textView1));
		}
		// The order follows the flags: N pending, A confirmed, C cancelled, D cab not available, P
		// completed and R cancelled again.
		assertEquals("[PENDING, CONFIRMED, CANCELLED, CAB NOT AVAILABLE, COMPLETED, CANCELLED]", statuses.toString());

		// Row 4 is the completed booking, whose details screen is expected to hide the fifth
		// button.
		list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
		BookingStatusDetailsActivity done4 = next(queue, BookingStatusDetailsActivity.class);
		assertEquals(View.GONE, done4.findViewById(R.id.button5_booking_history_details).getVisibility());
		click(done4, R.id.button1_ok_booking_history_details);
		next(done4, BookingQueueActivity.class);
	}

	@Test
	public void directionsReplyGivesTheLegsMinutesKmAndStepPoints() throws Exception {
		String reply = "<DirectionsResponse><status>OK</status><route><leg>"
				+ step("28.60", "77.20", "28.61", "77.21", 300, 2000) + step("28.61", "77.21", "28.63", "77.22", 600, 3000)
				+ "<duration><value>1530</value></duration><distance><value>12345</value></distance></leg></route></DirectionsResponse>";
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(reply)));
		GMapV2Direction directions = new GMapV2Direction();
		// 1530 seconds give 25, so the minutes are truncated rather than rounded; 12345 metres
		// give 12.345 km.
		assertEquals(25, directions.getDurationValue(doc));
		assertEquals(12.345, directions.getMyRouteLength(doc), 1e-9);
		ArrayList<LatLng> points = directions.getDirection(doc);
		// Three points from two steps: the second step's start equals the first step's end and is
		// not repeated.
		assertEquals(3, points.size());
		assertEquals("28.6,77.2 28.61,77.21 28.63,77.22", points.get(0).latitude + "," + points.get(0).longitude + " "
				+ points.get(1).latitude + "," + points.get(1).longitude + " " + points.get(2).latitude + "," + points.get(2).longitude);
	}

	@Test
	public void unreachableServerOrUnreadableReplyThrowsAndNoFavouritesShowsAPlaceholder() throws Exception {
		int port;
		// Binding to port 0 takes a free port, and closing it leaves nothing listening there, so
		// the request is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		String url = "http://127.0.0.1:" + port + "/PHPSCRIPT/showAllBookToCust.php";
		assertThrows(IOException.class, () -> new JSONParser().makeHttpFareRequest(url, "POST", new ArrayList<>()));
		String xml = "http://maps.googleapis.com/maps/api/directions/xml?origin=28.6,77.2&destination=28.5,77.1";
		// A reply that is XML, not JSON, is expected to end in a JSONException.
		assertThrows(JSONException.class, () -> new JSONParser().makeHttpRequest(xml, "POST", new ArrayList<>()));

		FavoritesActivity favourites = start(FavoritesActivity.class);
		assertEquals("No Favorites Added", cell((ListView) favourites.findViewById(R.id.list), 0, R.id.noCurBooking));
	}

	/** A booking summary whose car, tab and package are set from its bookingDetails (places unknown, so it closes). */
	private static BookingSummaryActivity summary(String tab, String car, String hourlyPackage) throws Exception {
		JSONObject details = new JSONObject().put("name", "Asha Rao").put("phoneNumber", "9800000000").put("email", "a@mail.example")
				.put("pickUpLocation", "Nowhere 1").put("dropLocation", "Nowhere 2").put("pickUpDate", "2030-05-06")
				.put("pickupTime", "10:00 AM").put("noOfPassengers", "1").put("carType", car).put("selectedTab", tab)
				.put("selected-package", hourlyPackage);
		return start(BookingSummaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookingSummaryActivity.class)
				.putExtra("bookingDetails", details.toString()));
	}

	private static JSONObject fare(String car, String time, String base, String rate) throws Exception {
		return new JSONObject().put("data", new JSONObject().put("carType", car).put("time", time).put("baseFare", base).put("ratePerKm", rate));
	}

	/** Runs FareSummary's reading of a server reply. */
	private static void parse(FareSummary screen, JSONArray reply) throws Exception {
		runTask(screen, "FetchTCFaresAsync", "parseJsonArray_And_SetFareDetails", reply);
	}

	/** Hands a server reply to a screen's inner task (no other way to hand it a reply the stand-in won't send). */
	private static void runTask(Activity screen, String taskName, String methodName, JSONArray reply) throws Exception {
		// Inner classes are named Outer$Inner; a renamed task or method makes this throw and fails
		// the test.
		Class<?> task = Class.forName(screen.getClass().getName() + "$" + taskName);
		// A non-static inner class's constructor takes its outer instance as its first parameter,
		// here the screen's class.
		Constructor<?> make = task.getDeclaredConstructor(screen.getClass());
		// The method is looked up taking a String, so the reply is passed as its JSON text.
		Method method = task.getDeclaredMethod(methodName, String.class);
		make.setAccessible(true);
		method.setAccessible(true);
		method.invoke(make.newInstance(screen), reply.toString());
	}

	private static String cell(ListView list, int row, int id) {
		// A null convertView makes the adapter build a fresh row view for that position.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static String step(String lat1, String lng1, String lat2, String lng2, int seconds, int metres) {
		return "<step><start_location><lat>" + lat1 + "</lat><lng>" + lng1 + "</lng></start_location><end_location><lat>" + lat2
				+ "</lat><lng>" + lng2 + "</lng></end_location><duration><value>" + seconds + "</value></duration><distance><value>"
				+ metres + "</value></distance></step>";
	}
}
