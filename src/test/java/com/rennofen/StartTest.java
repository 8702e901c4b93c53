/*
 * Drives the launcher logged out and logged in, following each started screen, then checks the
 * menu targets and the fares stored in the local database. Logged in, the welcome screen finishes
 * and hands over through WelcomeChecksActivity to the tabs.
 */
package com.rennofen;

import static com.rennofen.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.rennofen.dashboard.BookingQueueActivity;
import com.rennofen.dashboard.CustomerProfileActivity;
import com.rennofen.dashboard.FareChartActivity;
import com.rennofen.sqliteDB.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher, and the booking tabs' menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void loggedOutTheLauncherOffersLoginAndRegister() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		assertEquals("Login", text(welcome, R.id.loginBtn));
		click(welcome, R.id.loginBtn);
		started(welcome, CustomerLoginActivity.class);
		// The same welcome screen serves both clicks; each is checked against the activity it
		// started.
		click(welcome, R.id.registerBtn);
		started(welcome, CustomerRegistrationActivity.class);
	}

	@Test
	public void loggedInTheLauncherLoadsTheFaresAndOpensTheBookingTabs() throws Exception {
		loggedInCustomer();
		WelcomeActivity welcome = start(WelcomeActivity.class);
		assertTrue(welcome.isFinishing());
		WelcomeChecksActivity checks = next(welcome, WelcomeChecksActivity.class);
		ApplicationMainTabsActivity tabs = next(checks, ApplicationMainTabsActivity.class);
		assertEquals("Tap to select pickup location", text(tabs, R.id.p2p_from_address));
		// items and screens pair by index: each menu item is expected to be handled and to start
		// the screen at the same position.
		int[] items = { R.id.action_bookings, R.id.action_fare_chart, R.id.action_fares, R.id.action_fare_summary, R.id.action_account };
		Class<?>[] screens = { BookingQueueActivity.class, FareChartActivity.class, FareButtonActivity.class, FareSummary.class,
				CustomerProfileActivity.class };
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(tabs).clickMenuItem(items[i]));
			assertEquals(screens[i].getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		}

		// After the launch the local database is expected to hold the sedan point-to-point price
		// and five hourly rows for a hatchback.
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		Cursor sedan = db.getBookingPriceP2pCursor("Sedan");
		assertEquals("225", sedan.getString(0));
		sedan.close();
		assertEquals(5, db.getHourlyFareList("Hatchback").size());
	}
}
