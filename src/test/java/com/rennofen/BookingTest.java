/*
 * Drives whole booking flows under Robolectric: choosing addresses on the tabs, picking a cab and
 * its fares, confirming, and then reading the bookings back from the server through JSONParser.
 * Robolectric only records an activity start, so each screen the tabs open is started by hand from
 * the recorded intent, and its result is handed back with returnTo. Other tests cover favourites
 * from save through pick, edit and delete, the current-location pickup through a geocoder shadow,
 * dialog restoration after recreation, and the date and time pickers. Private helpers press
 * positive buttons, read an ImageView's drawable resource, click a list's first row and fetch
 * bookings for a phone.
 */
package com.rennofen;

import static com.rennofen.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.rennofen.dashboard.BookingQueueActivity;
import com.rennofen.selectCarType.CustomerInfoActivity;
import com.rennofen.selectCarType.SelectCabActivity_HourlyPackage;
import com.rennofen.selectCarType.SelectCabActivity_P2P;
import com.rennofen.sqliteDB.DatabaseHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5, 6, 7 and 15: booking from the tabs to the server, favourites, current location, date and time. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/** Job 5: airport pickup, typed drop, economy with its SQLite fares, prefilled confirm, booked on the server. */
	@Test
	public void pointToPointBookingFromTheTabsReachesTheServer() throws Exception {
		// The phone returned for the session is also the key for the bookings query at the end.
		String phone = loggedInCustomer();
		// Reaches the tabs through WelcomeChecksActivity; after that the economy dialog shows
		// 12.50 and 200, values no test here inserts.
		ApplicationMainTabsActivity tabs = tabsWithFares();
		click(tabs, R.id.p2p_from_address);
		// These two choices give the pickup Terminal 1 Airport, as asserted below.
		choose(1);
		choose(0);
		click(tabs, R.id.destination_p2p);
		// Choice 1 on the drop side starts TypeAddressDropActivity, which is then run by hand with
		// that same intent.
		choose(1);
		Intent typing = started(tabs, TypeAddressDropActivity.class);
		Activity drop = start(TypeAddressDropActivity.class, typing);
		type(drop, R.id.dialog_drop_address, "Connaught Place, New Delhi");
		click(drop, R.id.button1);
		// The typed address comes back as the activity's result, and returnTo delivers it to the
		// tabs.
		returnTo(tabs, typing, drop);
		assertEquals("Terminal 1 Airport", text(tabs, R.id.p2p_from_address));
		// The full drop address lands in the hidden field that the booking is built from.
		assertEquals("Connaught Place, New Delhi", text(tabs, R.id.destination_p2p_hidden));

		click(tabs, R.id.p2p_next);
		SelectCabActivity_P2P cab = next(tabs, SelectCabActivity_P2P.class);
		click(cab, R.id.buttonEconomy);
		click(cab, R.id.fare_economy);
		Dialog fare = dialog(cab, "economy_fare_dialog");
		assertEquals("12.50", text(fare, R.id.dayFare));
		assertEquals("200", text(fare, R.id.minDayFare));
		assertEquals("50", text(fare, R.id.bookingCharge));
		click(cab, R.id.buttonNext);
		CustomerInfoActivity info = next(cab, CustomerInfoActivity.class);
		// The confirm screen is filled in from the session, so confirm is clicked with no typing.
		assertEquals(phone, text(info, R.id.cust_phoneNumber));
		assertEquals("Asha Rao", text(info, R.id.cust_name));
		click(info, R.id.confirmBooking);
		// The queue screen is started only after the booking post succeeds, so this waits for it.
		awaitStarted(info, BookingQueueActivity.class);

		JSONArray booked = bookings(phone);
		assertEquals(1, booked.length());
		assertEquals("Terminal 1 Airport", booked.getJSONObject(0).getString("PickupAdd"));
		assertEquals("Connaught Place, New Delhi", booked.getJSONObject(0).getString("DropAdd"));
		// The server's PickupTime must equal whatever the hidden time field held; this test never
		// sets it.
		assertEquals(text(tabs, R.id.setTimeP2p_hidden), booked.getJSONObject(0).getString("PickupTime"));
	}

	/** Job 5: the coupon check as typed, a booking that can't be sent is told, then cancel asks and goes back to the tabs. */
	@Test
	public void couponIsCheckedAsTypedAndCancelReturnsToTheTabs() throws Exception {
		loggedInCustomer();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class);
		intent.putExtra("carBookingDetails", "{\"pickUpLocation\":\"A\",\"dropLocation\":\"B\",\"pickUpDate\":\"\","
				+ "\"pickupTime\":\"\",\"selectedTab\":\"point-to-point\",\"selectedCab\":\"ECONOMY\"}");
		CustomerInfoActivity info = start(CustomerInfoActivity.class, intent);
		// Typing alone triggers the check, with no button pressed, and each toast is waited for
		// because the answer comes from the server.
		type(info, R.id.et_coupon_code, "FIRST50");
		waitFor("good coupon", () -> "FIRST50 applied: Rs 50 off your first ride".equals(ShadowToast.getTextOfLatestToast()));
		type(info, R.id.et_coupon_code, "NOPE99");
		waitFor("bad coupon", () -> "NOPE99 is not a valid coupon code".equals(ShadowToast.getTextOfLatestToast()));
		// Inside serverDown the confirm post fails, and the failure toast is the only outcome
		// expected.
		serverDown(() -> {
			click(info, R.id.confirmBooking);
			waitFor("failure told", () -> "Your booking could not be sent. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		});

		click(info, R.id.cancelBooking);
		// Cancel asks first: nothing has started until the positive button is pressed.
		AlertDialog ask = (AlertDialog) dialog(info, "cancel_booking_dialog");
		assertEquals(null, shadowOf(info).getNextStartedActivity());
		yes(ask);
		started(info, ApplicationMainTabsActivity.class);
		// Yes both starts the tabs and finishes this screen.
		assertTrue(info.isFinishing());
	}

	/** Job 6: a non-SUV package through CustomerInfoDialogFragment, an SUV one through CustomerInfoActivity. */
	@Test
	public void hourlyPackagesAreBookedOnTheServer() throws Exception {
		String phone = loggedInCustomer();
		ApplicationMainTabsActivity tabs = tabsWithFares();
		// Item 1 is the hourly tab; idling lets its fragment's views attach before they are
		// clicked.
		tabs.getSupportActionBar().setSelectedNavigationItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		click(tabs, R.id.hourly_from_address);
		choose(1);
		// These choices put Airport Terminal 3 in the hidden pickup field and show the favourite
		// drawable on the star.
		choose(2);
		assertEquals("Airport Terminal 3", text(tabs, R.id.hourly_from_address_hidden));
		assertEquals(R.drawable.favourite_icon, star(tabs, R.id.imageView1_hourly));
		click(tabs, R.id.destination_hourly);
		choose(0);
		choose(3);
		assertEquals("New Delhi Railway Station", text(tabs, R.id.destination_hourly));
		assertEquals(R.drawable.favourite_icon, star(tabs, R.id.imageView2_hourly));

		click(tabs, R.id.hourly_package);
		// Package 0 is a non-SUV package, so Next opens the customer_info_dialog fragment and
		// confirm is pressed inside that dialog.
		choose(0);
		click(tabs, R.id.hourly_next);
		SelectCabActivity_HourlyPackage cab = next(tabs, SelectCabActivity_HourlyPackage.class);
		click(cab, R.id.buttonSedan);
		click(cab, R.id.buttonNext);
		dialog(cab, "customer_info_dialog").findViewById(R.id.confirmBooking).performClick();
		awaitStarted(cab, BookingQueueActivity.class);

		click(tabs, R.id.hourly_package);
		// Package 6 is an SUV package, since buttonSuv is present and Next starts
		// CustomerInfoActivity.
		choose(6);
		click(tabs, R.id.hourly_next);
		SelectCabActivity_HourlyPackage suv = next(tabs, SelectCabActivity_HourlyPackage.class);
		click(suv, R.id.buttonSuv);
		click(suv, R.id.buttonNext);
		CustomerInfoActivity info = next(suv, CustomerInfoActivity.class);
		click(info, R.id.confirmBooking);
		awaitStarted(info, BookingQueueActivity.class);
		// Both bookings reached the server under the same phone, and the second one kept the
		// railway-station drop.
		assertEquals(2, bookings(phone).length());
		assertEquals("New Delhi Railway Station", bookings(phone).getJSONObject(1).getString("DropAdd"));
	}

	/** Job 7: save from the star, pick it into the pickup fields, edit it, delete it. */
	@Test
	public void favouriteIsSavedPickedEditedAndDeleted() {
		// No login is set; the favourite lives in the local database, as the DatabaseHandler check
		// at the end shows.
		ApplicationMainTabsActivity tabs = start(ApplicationMainTabsActivity.class);
		click(tabs, R.id.p2p_from_address);
		choose(1);
		// These choices give Terminal 3 Airport as the pickup, which the star then offers to save.
		choose(1);
		click(tabs, R.id.imageView1);
		Activity save = start(FavoritesSaveActivity.class, started(tabs, FavoritesSaveActivity.class));
		assertEquals("Terminal 3 Airport", text(save, R.id.favaddressSave));
		type(save, R.id.favnameSave, "T3");
		click(save, R.id.button5_save_favourites_save);
		assertTrue(save.isFinishing());

		click(tabs, R.id.p2p_from_address);
		// Choice 3 opens the favourites list for picking a saved address.
		choose(3);
		Intent picking = started(tabs, FavoritesActivity.class);
		Activity favs = start(FavoritesActivity.class, picking);
		row(favs);
		returnTo(tabs, picking, favs);
		// Picking fills the visible field with the short name and the hidden field with the full
		// address.
		assertEquals("T3", text(tabs, R.id.p2p_from_address));
		assertEquals("Terminal 3 Airport", text(tabs, R.id.p2p_from_address_hidden));

		favs = start(FavoritesActivity.class, picking);
		// In edit mode a row click starts FavoritesEditActivity instead of returning the row.
		click(favs, R.id.button_edit_favourites);
		row(favs);
		Intent editing = started(favs, FavoritesEditActivity.class);
		Activity edit = start(FavoritesEditActivity.class, editing);
		assertEquals("T3", text(edit, R.id.favname));
		type(edit, R.id.favname, "Airport");
		type(edit, R.id.favaddress, "Terminal 3, IGI Airport");
		click(edit, R.id.button5_save_favourites_save);
		returnTo(favs, editing, edit);
		// After the edit result arrives, FavoritesActivity starts a new instance of itself, and
		// that instance is used from here on.
		favs = next(favs, FavoritesActivity.class);
		click(favs, R.id.button_edit_favourites);
		row(favs);
		edit = start(FavoritesEditActivity.class, started(favs, FavoritesEditActivity.class));
		assertEquals("Terminal 3, IGI Airport", text(edit, R.id.favaddress));
		click(edit, R.id.button5_save_favourites_delete);
		// Deleting from the edit screen removes the only favourite.
		assertEquals(0, new DatabaseHandler(edit).getFavoriteList().size());
	}

	/** Job 15: the "current location" pickup comes from the device's last known location. */
	@Test
	@Config(shadows = GeocoderShadow.class)
	public void currentLocationPickupIsTheDevicesAddress() {
		// The shadow answers this latitude and longitude with the given address.
		GeocoderShadow.place("India Gate, New Delhi", 28.6129, 77.2295);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(28.6129);
		here.setLongitude(77.2295);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// setMyLocationString is static, so a value left by another test is cleared before the
		// tabs start.
		MyLocationBean.setMyLocationString(null);
		ApplicationMainTabsActivity tabs = start(ApplicationMainTabsActivity.class);
		click(tabs, R.id.p2p_from_address);
		// Choice 0 is the current-location entry; the looked-up address fills both fields and the
		// star.
		choose(0);
		assertEquals("India Gate, New Delhi", text(tabs, R.id.p2p_from_address));
		assertEquals("India Gate, New Delhi", text(tabs, R.id.p2p_from_address_hidden));
		assertEquals(R.drawable.favourite_icon, star(tabs, R.id.imageView1));
	}

	/** The eight location dialogs come back when the tabs are recreated, as on rotation. */
	@Test
	public void locationDialogsComeBackWhenTheTabsAreRecreated() {
		ActivityController<ApplicationMainTabsActivity> host = Robolectric.buildActivity(ApplicationMainTabsActivity.class).setup();
		ApplicationMainTabsActivity tabs = host.get();
		// The four address dialogs and the four airport/railway dialogs are opened directly, and
		// idling lets their fragments attach before recreation.
		tabs.p2pPickup(null);
		tabs.p2pDrop(null);
		tabs.hourlyPickup(null);
		tabs.hourlyDrop(null);
		tabs.airport_railway_pickup_dialog();
		tabs.airport_railway_drop_dialog();
		tabs.hourly_pickup_airport_railway_dialog();
		tabs.hourly_drop_airport_railway_dialog();
		shadowOf(Looper.getMainLooper()).idle();
		host.recreate();
		// The tags are split from one string, and each must name a dialog showing in the new
		// activity.
		for (String tag : ("pickup_dialog drop_dialog hourly_pickup_dialog hourly_drop_dialog airport_railway_pickup_dialog "
				+ "airport_railway_drop_dialog hourly_airport_railway_pickup_dialog hourly_airport_railway_drop_dialog").split(" ")) {
			assertTrue(tag, dialog(host.get(), tag).isShowing());
		}
	}

	/** The date picker, then the time picker, fill the tab's three date/time views. */
	@Test
	public void pickedDateAndTimeFillTheThreeViews() {
		ApplicationMainTabsActivity tabs = start(ApplicationMainTabsActivity.class);
		click(tabs, R.id.setDateTimeP2p);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 0 is January; 21:05 is then shown as 09:05 PM.
		date.updateDate(2031, 0, 15);
		// Confirming the date opens the time picker, which becomes the latest dialog.
		yes(date);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(21, 5);
		yes(time);
		assertEquals("15-Jan-2031 09:05 PM", text(tabs, R.id.setDateTimeP2p));
		assertEquals("15-Jan-2031", text(tabs, R.id.setDateP2p_hidden));
		assertEquals("09:05 PM", text(tabs, R.id.setTimeP2p_hidden));
	}

	private static ApplicationMainTabsActivity tabsWithFares() {
		// Takes the tabs activity that the welcome checks start once they finish.
		return next(start(WelcomeChecksActivity.class), ApplicationMainTabsActivity.class);
	}

	/**
	 * Runs the queued main-thread work after the click so the listener's effects are in place
	 * before the next assertion.
	 */
	private static void yes(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the resource id the ImageView's drawable was made from, for comparison with
	 * R.drawable ids.
	 */
	private static int star(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Idles first so the list adapter is filled, then clicks position 0.
	 */
	private static void row(Activity favourites) {
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((ListView) favourites.findViewById(R.id.list)).performItemClick(0);
	}

	/**
	 * Fails unless the answering screen finished, then gives its result code and intent to the
	 * caller as an activity result.
	 */
	private static void returnTo(Activity caller, Intent request, Activity answered) {
		assertTrue(answered.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
	}

	/**
	 * Asks the server for every booking under the phone, with mobileNo as the only form field, and
	 * returns them as a JSON array.
	 */
	private static JSONArray bookings(String phone) throws Exception {
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("mobileNo", phone));
		return new JSONParser().makeHttpFareRequest(Constants.SHOW_ALL_BOOKINGS, "POST", form);
	}
}
