/*
 * Checks the rules that booking rests on, under Robolectric: how the hourly cab screen picks its
 * layout and fare row from the package string, that fare dialogs open with empty tables, that cab
 * and fare dialogs come back after recreation, that the customer form and the tabs' Next buttons
 * refuse bad input without starting anything, and what the DatabaseHandler queries return. Tests
 * seed SQLite through the shared db field and set a login session through SessionManager. They
 * then drive screens with the TestApp helpers and read results from dialogs, started intents,
 * fragment arguments and field errors. Private helpers build the hourly intent, collect the three
 * form errors after one confirm click, and flatten a cursor row or the favourites list into one
 * string for comparison.
 */
package com.rennofen;

import static com.rennofen.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennofen.selectCarType.CustomerInfoActivity;
import com.rennofen.selectCarType.EconomyNonAcFareDetailsFragment;
import com.rennofen.selectCarType.SUVFareDetailsDialogFragment;
import com.rennofen.selectCarType.SelectCabActivity_HourlyPackage;
import com.rennofen.selectCarType.SelectCabActivity_P2P;
import com.rennofen.session.SessionManager;
import com.rennofen.sqliteDB.DatabaseHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rules the booking jobs rest on: package parsing, form checks, Next's refusals, the SQLite queries. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

	/**
	 * Uses the same application context as the screens the tests start, so rows inserted through
	 * it are the rows those screens read.
	 */
	private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

	/**
	 * The package string decides the screen. One ending in SUV shows no economy button and books
	 * through CustomerInfoActivity with an intent extra. A plain package shows no SUV button and
	 * books through the customer_info_dialog fragment's arguments. The fare row is matched on car
	 * type and package, so the SUV dialog shows 1400 and the sedan one 950, and the kms view shows
	 * the part after the dash: 8 hrs-80 km gives 80 km.
	 */
	@Test
	public void hourlyPackageChoosesTheLayoutTheFareRowAndTheBookedPackage() throws Exception {
		// The session is created before any screen starts, so a screen that reads it when created
		// finds a user.
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Asha Rao", "9800000001", "asha@mail.example");
		// Hourly rows leave the five point-to-point columns empty and put the package, base fare
		// and per-km rate in the last three arguments.
		db.insertFareChart("MOB", "hourly", "SUV", "", "", "", "", "", "8 hrs-80 km", "1400", "13");
		db.insertFareChart("MOB", "hourly", "Sedan", "", "", "", "", "", "4 hrs-50 km", "950", "14");
		// The second value, 200, is the hourly night extra that the SUV dialog shows in
		// extraKmNight.
		db.insertExtraCharge("MOB", "hourly", "50", "200", "30", "10", "15", "100", "50");

		// The fare row was stored under 8 hrs-80 km, so the SUV suffix is left out when the row is
		// matched.
		SelectCabActivity_HourlyPackage suv = cabFor("8 hrs-80 km SUV");
		assertNull(suv.findViewById(R.id.buttonEconomy));
		click(suv, R.id.fare_suv);
		Dialog fare = dialog(suv, "suv_fare_dialog");
		assertEquals("1400", text(fare, R.id.basefare));
		assertEquals("80 km", text(fare, R.id.kms));
		assertEquals("200", text(fare, R.id.extraKmNight));
		click(suv, R.id.buttonSuv);
		click(suv, R.id.buttonNext);
		// SUV bookings leave through an activity start, so the booking JSON travels as the
		// carBookingDetails extra.
		JSONObject booking = new JSONObject(started(suv, CustomerInfoActivity.class).getStringExtra("carBookingDetails"));
		// selectedTab is the tab name joined to the package, with the SUV suffix dropped.
		assertEquals("hourly-package 8 hrs-80 km", booking.getString("selectedTab"));
		assertEquals("SUV", booking.getString("selectedCab"));

		SelectCabActivity_HourlyPackage sedan = cabFor("4 hrs-50 km");
		assertNull(sedan.findViewById(R.id.buttonSuv));
		click(sedan, R.id.fare_sedan);
		assertEquals("950", text(dialog(sedan, "sedan_fare_dialog"), R.id.basefare));
		click(sedan, R.id.buttonSedan);
		click(sedan, R.id.buttonNext);
		// Non-SUV bookings show customer_info_dialog instead, with the same JSON in its arguments;
		// the cab comes back upper-cased as SEDAN although the fare row says Sedan.
		booking = new JSONObject(fragment(sedan, "customer_info_dialog").getArguments().getString("carBookingDetails"));
		assertEquals("hourly-package 4 hrs-50 km", booking.getString("selectedTab"));
		assertEquals("SEDAN", booking.getString("selectedCab"));
	}

	/** Before any fares are loaded (a first start with the server down) the fare panels still open. */
	@Test
	public void farePanelsOpenWithNoFaresLoaded() {
		// An empty JSON object gives the P2P screen no addresses or tab, and no fares have been
		// inserted in this test.
		SelectCabActivity_P2P p2p = start(SelectCabActivity_P2P.class, new Intent().putExtra("bookingDetails", "{}"));
		click(p2p, R.id.fare_economy);
		assertTrue(dialog(p2p, "economy_fare_dialog").isShowing());
		click(p2p, R.id.fare_sedan);
		// With no fare row the views are present but blank, not missing.
		assertEquals("", text(dialog(p2p, "sedan_fare_dialog"), R.id.dayFare));
		SelectCabActivity_HourlyPackage hourly = cabFor("4 hrs-50 km");
		// The economy panel is only opened here; an exception while building it would fail the
		// test.
		click(hourly, R.id.fare_economy);
		click(hourly, R.id.fare_sedan);
		assertEquals("", text(dialog(hourly, "sedan_fare_dialog"), R.id.basefare));
		SelectCabActivity_HourlyPackage suv = cabFor("8 hrs-80 km SUV");
		click(suv, R.id.fare_suv);
		assertTrue(dialog(suv, "suv_fare_dialog").isShowing());
	}

	/** Rotation: the cab choice's dialogs, and the fare dialogs of the library, come back when the screen is recreated. */
	@Test
	public void cabChoiceDialogsComeBackWhenTheScreenIsRecreated() {
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Asha Rao", "9800000001", "asha@mail.example");
		ActivityController<SelectCabActivity_P2P> p2p = Robolectric.buildActivity(SelectCabActivity_P2P.class,
				new Intent().putExtra("bookingDetails", "{}")).setup();
		click(p2p.get(), R.id.fare_economy);
		click(p2p.get(), R.id.fare_sedan);
		// Both fragments are shown directly under the tags non_ac and suv so recreated can find
		// them by those tags; the non-AC one is given an empty Bundle as its arguments first.
		EconomyNonAcFareDetailsFragment nonAc = new EconomyNonAcFareDetailsFragment(p2p.get());
		nonAc.setArguments(new Bundle());
		nonAc.show(p2p.get().getSupportFragmentManager(), "non_ac");
		new SUVFareDetailsDialogFragment(p2p.get()).show(p2p.get().getSupportFragmentManager(), "suv");
		recreated(p2p, "economy_fare_dialog", "sedan_fare_dialog", "non_ac", "suv");

		ActivityController<SelectCabActivity_HourlyPackage> hourly = Robolectric.buildActivity(SelectCabActivity_HourlyPackage.class,
				cabIntent("4 hrs-50 km")).setup();
		click(hourly.get(), R.id.fare_economy);
		click(hourly.get(), R.id.fare_sedan);
		click(hourly.get(), R.id.buttonSedan);
		// Next on a sedan package opens customer_info_dialog, which is then checked along with the
		// two fare dialogs.
		click(hourly.get(), R.id.buttonNext);
		recreated(hourly, "economy_fare_dialog", "sedan_fare_dialog", "customer_info_dialog");
		ActivityController<SelectCabActivity_HourlyPackage> suv = Robolectric.buildActivity(SelectCabActivity_HourlyPackage.class,
				cabIntent("8 hrs-80 km SUV")).setup();
		click(suv.get(), R.id.fare_suv);
		recreated(suv, "suv_fare_dialog");
	}

	/**
	 * Each confirm call returns the errors in name, phone, email order, and null means that field
	 * passed. Nine digits and eleven digits both fail the 10-digit rule. asha@ fails the address
	 * check, while the full address passes.
	 */
	@Test
	public void bookingFormRefusesBadNamePhoneAndEmailAndPostsNothing() {
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Asha Rao", "9800000001", "asha@mail.example");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class);
		intent.putExtra("carBookingDetails", "{\"pickUpLocation\":\"A\",\"dropLocation\":\"B\",\"pickUpDate\":\"\","
				+ "\"pickupTime\":\"\",\"selectedTab\":\"hourly-package 4 hrs-50 km\",\"selectedCab\":\"SEDAN\"}");
		CustomerInfoActivity info = start(CustomerInfoActivity.class, intent);
		// For this hourly-package booking the coupon row is hidden.
		assertEquals(View.GONE, info.findViewById(R.id.rl_coupon_code).getVisibility());

		assertEquals(Arrays.asList("Name is Required", "PhoneNumber is Required", "EmailAddress Required "),
				confirm(info, "", "", ""));
		assertEquals(Arrays.asList(null, "PhoneNumber must be of 10 digits", "Valid EmailAddress Required "),
				confirm(info, "Asha", "980000000", "asha@"));
		assertEquals(Arrays.asList(null, "PhoneNumber must be of 10 digits", null),
				confirm(info, "Asha", "98000000011", "asha@mail.example"));
		// No dialog and no started activity show that the refused input posted nothing.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	/**
	 * Next on the P2P tab with nothing chosen sets an error on both address fields at once, and a
	 * filled pickup clears only its own error.
	 */
	@Test
	public void nextOnTheTabsRefusesMissingAddressesAndPackage() {
		ApplicationMainTabsActivity tabs = start(ApplicationMainTabsActivity.class);
		click(tabs, R.id.p2p_next);
		assertEquals("Pick up address required", error(tabs, R.id.p2p_from_address));
		assertEquals("Destination address required", error(tabs, R.id.destination_p2p));
		click(tabs, R.id.p2p_from_address);
		// The two choices fill the pickup from the dialogs the click opens, so the next press of
		// Next leaves only the destination error.
		choose(1);
		choose(0);
		click(tabs, R.id.p2p_next);
		assertNull(error(tabs, R.id.p2p_from_address));
		assertEquals("Destination address required", error(tabs, R.id.destination_p2p));
		assertNull(shadowOf(tabs).getNextStartedActivity());

		// Switches to the hourly tab and runs the main looper so that tab's views are in place
		// before they are clicked.
		tabs.getSupportActionBar().setSelectedNavigationItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		click(tabs, R.id.hourly_from_address);
		choose(1);
		choose(0);
		click(tabs, R.id.destination_hourly);
		choose(0);
		choose(1);
		// Both addresses are filled but no package is chosen, so only the package field carries an
		// error.
		click(tabs, R.id.hourly_next);
		assertNull(error(tabs, R.id.destination_hourly));
		assertEquals("Package required", error(tabs, R.id.hourly_package));
		assertNull(shadowOf(tabs).getNextStartedActivity());
	}

	/**
	 * Every query returns only MOB rows of its own booking type: the WEB fare and WEB extra charge
	 * never show, and each cursor holds one row. The list methods turn a row into display text.
	 * Day fare 225 with 16 km gives "225 for first 16 km & ", night rate 17 gives "17/km after",
	 * and the Hatchback hourly base gives "850, extra km ".
	 */
	@Test
	public void databaseQueriesFilterByMobAndBookingTypeAndKeepTheirOrder() {
		db.insertFareChart("MOB", "point-to-point", "Sedan", "225", "275", "14", "17", "16", "", "", "");
		db.insertFareChart("WEB", "point-to-point", "Sedan", "999", "999", "99", "99", "9", "", "", "");
		db.insertFareChart("MOB", "hourly", "Sedan", "", "", "", "", "", "4 hrs-50 km", "950", "14");
		db.insertFareChart("MOB", "hourly", "Hatchback", "", "", "", "", "", "4 hrs-50 km", "850", "12.50");
		db.insertExtraCharge("WEB", "point-to-point", "70", "", "40", "", "", "", "");
		db.insertExtraCharge("MOB", "point-to-point", "50", "", "30", "10", "15", "100", "50");
		db.insertExtraCharge("MOB", "hourly", "50", "200", "30", "10", "15", "100", "50");
		// The P2P cursor carries only day and night fares and rates, four columns; the 16 km
		// column is not among them.
		assertEquals("1:225|275|14|17", row(db.getBookingPriceP2pCursor("Sedan")));
		assertEquals("1:4 hrs-50 km|950|14", row(db.getBookingPriceHourlyCursor("Sedan", "4 hrs-50 km")));
		assertEquals("1:50|30|10|15|100|50", row(db.getP2pExtraFareCursor()));
		assertEquals("1:200|30|10|15|100|50", row(db.getHourlyExtraFareCursor()));
		assertEquals(1, db.getP2pDayFareList().size());
		assertEquals("225 for first 16 km & ", db.getP2pDayFareList().get(0).get(DatabaseHandler.FARE_1));
		assertEquals("17/km after", db.getP2pNightFarelist().get(0).get(DatabaseHandler.FARE_2));
		assertEquals("850, extra km ", db.getHourlyFareList("Hatchback").get(0).get(DatabaseHandler.FARE_1));
		// deleteFareChart empties the table that the day list reads, so the list drops to zero.
		db.deleteFareChart();
		assertEquals(0, db.getP2pDayFareList().size());

		// Favourites come back sorted by short name (Home, Joe's, Work) whatever the insert order,
		// and a name with an apostrophe can be stored and later updated.
		db.insertNewFavorites("Work", "Tower B, Saket");
		db.insertNewFavorites("Joe's", "Khan Market");
		db.insertNewFavorites("Home", "12 Lodhi Road");
		assertEquals("[Home, Joe's, Work]", favourites());
		// The entry is found by its old short name, then renamed and given a new address; as Cafe
		// it now sorts first, which is why index 0 holds its address.
		db.updateFavorites("Joe's", "Cafe", "Khan Market, shop 4");
		db.deleteFavorites("Home");
		assertEquals("[Cafe, Work]", favourites());
		assertEquals("Khan Market, shop 4", db.getFavoriteList().get(0).get(DatabaseHandler.FULL_ADDRESS));

		db.insertAutocompletePlace("Saket");
		db.insertAutocompletePlace("Dwarka");
		// Places also come back sorted, Dwarka before Saket, although Saket was inserted first.
		assertEquals(Arrays.asList("Dwarka", "Saket"), db.getAutoComplete());
		db.deleteAutocomplete();
		assertEquals(0, db.getAutoComplete().size());
	}

	private static SelectCabActivity_HourlyPackage cabFor(String pckg) {
		return start(SelectCabActivity_HourlyPackage.class, cabIntent(pckg));
	}

	/**
	 * pckg is joined straight into the JSON text, so it must hold no quote or backslash; the
	 * hourly screen reads it from selected-package.
	 */
	private static Intent cabIntent(String pckg) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCabActivity_HourlyPackage.class);
		intent.putExtra("bookingDetails", "{\"pickUpLocation\":\"A\",\"dropLocation\":\"B\",\"pickUpDate\":\"\",\"pickupTime\":\"\","
				+ "\"selectedTab\":\"hourly-package\",\"selected-package\":\"" + pckg + "\"}");
		return intent;
	}

	/** Recreates the screen, as a rotation does, and sees each dialog back. */
	private static void recreated(ActivityController<? extends FragmentActivity> screen, String... tags) {
		// recreate rebuilds the activity through the controller, so screen.get() afterwards
		// returns the new instance the dialogs must be found in.
		screen.recreate();
		for (String tag : tags) {
			// The tag is the assertion message, naming which dialog did not come back.
			assertTrue(tag, dialog(screen.get(), tag).isShowing());
		}
	}

	/**
	 * values must hold exactly three entries, in name, phone, email order, to match ids.
	 */
	private static List<String> confirm(CustomerInfoActivity info, String... values) {
		int[] ids = { R.id.cust_name, R.id.cust_phoneNumber, R.id.cust_email };
		String[] errors = new String[3];
		for (int i = 0; i < 3; i++) {
			// Errors left by the previous confirm are cleared after typing, so each result
			// reflects only this click.
			type(info, ids[i], values[i]);
			((TextView) info.findViewById(ids[i])).setError(null);
		}
		click(info, R.id.confirmBooking);
		for (int i = 0; i < 3; i++) {
			errors[i] = error(info, ids[i]);
		}
		return Arrays.asList(errors);
	}

	/**
	 * Writes the row count, a colon, then each column of the cursor's current row joined by |, as
	 * in "1:225|275|14|17". It closes the cursor, so a cursor passed here cannot be used again.
	 */
	private static String row(Cursor cursor) {
		StringBuilder row = new StringBuilder(cursor.getCount() + ":");
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			row.append(i > 0 ? "|" : "").append(cursor.getString(i));
		}
		cursor.close();
		return row.toString();
	}

	/**
	 * Joins each favourite's short name with a comma and space inside brackets, matching the look
	 * of a List's toString.
	 */
	private String favourites() {
		StringBuilder names = new StringBuilder();
		for (HashMap<String, String> f : db.getFavoriteList()) {
			names.append(names.length() > 0 ? ", " : "").append(f.get(DatabaseHandler.SHORT_ADDRESS));
		}
		return "[" + names + "]";
	}
}
