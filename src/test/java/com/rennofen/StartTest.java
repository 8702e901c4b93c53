package com.rennofen;

import static com.rennofen.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.rennofen.sqliteDB.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void loggedOutTheLauncherOffersLoginAndRegister() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		assertEquals("Login", text(welcome, R.id.loginBtn));
		click(welcome, R.id.loginBtn);
		started(welcome, CustomerLoginActivity.class);
		click(welcome, R.id.registerBtn);
		started(welcome, CustomerRegistrationActivity.class);
	}

	@Test
	public void loggedInTheLauncherLoadsTheFaresAndOpensTheBookingTabs() {
		loggedInCustomer();
		WelcomeActivity welcome = start(WelcomeActivity.class);
		assertTrue(welcome.isFinishing());
		WelcomeChecksActivity checks = next(welcome, WelcomeChecksActivity.class);
		ApplicationMainTabsActivity tabs = next(checks, ApplicationMainTabsActivity.class);
		assertEquals("Tap to select pickup location", text(tabs, R.id.p2p_from_address));

		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		Cursor sedan = db.getBookingPriceP2pCursor("Sedan");
		assertEquals("225", sedan.getString(0));
		sedan.close();
		assertEquals(5, db.getHourlyFareList("Hatchback").size());
	}
}
