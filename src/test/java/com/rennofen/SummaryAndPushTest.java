/*
 * Runs a booking summary end to end against geocoded places: route figures, the map, favourites,
 * and confirming with the server down and then up, with the booking read back from the server by
 * phone number. A second case books an hourly package over Wi-Fi only and checks that isInternetOn
 * follows the network state. push sends a message through GcmBroadcastReceiver, runs the started
 * GcmIntentService on it and returns the notification it posted; the tests then open the screen
 * that notification's intent names. The last case covers the styled alert builder, GeoCode lookups
 * and the no-network dialog.
 */
package com.rennofen;

import static android.os.Looper.getMainLooper;
import static com.rennofen.TestApp.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.provider.Settings;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.rennofen.dashboard.BookingQueueActivity;
import com.rennofen.dashboard.CustomerProfileActivity;
import com.rennofen.sharedpreferences.MyUtility;
import com.rennofen.util.geocode.GeoCode;
import com.rennofen.utils.CustomAlertDialogBuilder;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 12 (booking summary), job 14 (push messages) and job 15's dialog builder, GeoCode and network dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class SummaryAndPushTest {

	@Test
	public void bookingSummaryShowsRouteFareMapSavesFavouritesAndConfirms() throws Exception {
		// The summary's pickup and drop names below match these entries exactly, which
		// GeocoderShadow requires for a lookup to succeed.
		GeocoderShadow.place("Connaught Place", 28.6315, 77.2167);
		GeocoderShadow.place("Lodhi Garden", 28.5933, 77.2197);
		// The bookings are read back by this number at the end.
		String phone = newPhone();
		JSONObject details = new JSONObject().put("name", "Asha Rao").put("phoneNumber", phone).put("email", "asha@mail.example")
				.put("pickUpLocation", "Connaught Place").put("dropLocation", "Lodhi Garden")
				.put("pickUpDate", "2030-05-06").put("pickupTime", "10:00 AM").put("noOfPassengers", "2")
				.put("carType", "ECONOMY").put("selectedTab", "point-to-point");
		BookingSummaryActivity summary = start(BookingSummaryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BookingSummaryActivity.class).putExtra("bookingDetails", details.toString()));
		// The route fields fill in after the screen starts, so the test polls until the distance
		// is not empty.
		waitFor("the route", () -> text(summary, R.id.route_distance).length() > 0);
		// Distance, time and fare are read together: 4 km, 8 minutes and a fare of 200.0.
		assertEquals("4Kms|8Mins|200.0", text(summary, R.id.route_distance) + "|" + text(summary, R.id.route_time) + "|"
				+ text(summary, R.id.summary_fare));
		assertEquals("2030-05-06  10:00 AM", text(summary, R.id.summary_pickupTime));

		click(summary, R.id.gotoShowMapPage);
		LocationMapperActivity mapper = next(summary, LocationMapperActivity.class);
		GoogleMap map = ((SupportMapFragment) mapper.getSupportFragmentManager().findFragmentById(R.id.the_map)).getMap();
		waitFor("the route line", () -> !map.getPolylines().isEmpty());
		List<MarkerOptions> markers = map.getMarkers();
		// The first marker is the start, at the pickup's latitude, and the second is the end, at
		// the drop's.
		assertEquals("Start 28.6315 End 28.5933", markers.get(0).getTitle() + " " + markers.get(0).getPosition().latitude + " "
				+ markers.get(1).getTitle() + " " + markers.get(1).getPosition().latitude);
		List<LatLng> route = map.getPolylines().get(0).getPoints();
		// The line begins at the pickup's longitude and ends at the drop's latitude.
		assertEquals(77.2167, route.get(0).longitude, 1e-6);
		assertEquals(28.5933, route.get(route.size() - 1).latitude, 1e-6);
		// A fresh map screen built while the server is unreachable is expected to show the
		// try-again toast and draw no line.
		serverDown(() -> {
			LocationMapperActivity down = start(LocationMapperActivity.class, new Intent(RuntimeEnvironment.getApplication(),
					LocationMapperActivity.class).putExtra("bookingDetails", details.toString()));
			waitFor("the network toast", () -> Constants.ERROR_MESSAGE_TryAgain.equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(((SupportMapFragment) down.getSupportFragmentManager().findFragmentById(R.id.the_map)).getMap().getPolylines().isEmpty());
		});

		for (int id : new int[] { R.id.favorite_layout_1, R.id.favorite_layout_drop }) {
			click(summary, id);
		}
		// The pickup and drop names are stored as favourites in the order clicked.
		assertArrayEquals(new String[] { "Connaught Place", "Lodhi Garden" }, MyUtility.getFavoriteList(summary));

		serverDown(() -> {
			// Clearing old toasts makes the wait depend on a toast from this click.
			ShadowToast.reset();
			click(summary, R.id.confirmBooking);
			waitFor("the network toast", () -> Constants.ERROR_MESSAGE_TryAgain.equals(ShadowToast.getTextOfLatestToast()));
		});
		// The failed confirm starts no screen; the next click, with the server back, returns to
		// the welcome screen.
		assertNull(shadowOf(summary).getNextStartedActivity());
		click(summary, R.id.confirmBooking);
		next(summary, WelcomeActivity.class);
		JSONArray booked = new JSONParser().makeHttpFareRequest(Constants.SHOW_ALL_BOOKINGS, "POST",
				List.of(new BasicNameValuePair("mobileNo", phone)));
		assertEquals("Connaught Place|2030-05-06", booked.getJSONObject(0).getString("PickupAdd") + "|"
				+ booked.getJSONObject(0).getString("PickupDate"));
	}

	/** An hourly package on a Wi-Fi-only tablet set to Korean: the package's fare, and its tab and package booked. */
	@Test
	@Config(qualifiers = "ko")
	public void hourlySummaryOnAWifiOnlyTabletInKoreanBooksThePackage() throws Exception {
		// Mobile data is removed and Wi-Fi connected, so the device has only Wi-Fi.
		ShadowConnectivityManager networks = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED));
		GeocoderShadow.place("Connaught Place", 28.6315, 77.2167);
		GeocoderShadow.place("Lodhi Garden", 28.5933, 77.2197);
		String phone = newPhone();
		JSONObject details = new JSONObject().put("name", "Asha Rao").put("phoneNumber", phone).put("email", "asha@mail.example")
				.put("pickUpLocation", "Connaught Place").put("dropLocation", "Lodhi Garden").put("pickUpDate", "2030-05-06")
				.put("pickupTime", "10:00 AM").put("noOfPassengers", "2").put("carType", "ECONOMY")
				.put("selectedTab", "hourly-package").put("selected-package", "4 hrs-50 km");
		BookingSummaryActivity summary = start(BookingSummaryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BookingSummaryActivity.class).putExtra("bookingDetails", details.toString()));
		waitFor("the route", () -> text(summary, R.id.route_distance).length() > 0);
		// The fare shown is 850.0 for an economy car on the 4-hour package.
		assertEquals("850.0", text(summary, R.id.summary_fare));
		click(summary, R.id.confirmBooking);
		next(summary, WelcomeActivity.class);
		JSONArray booked = new JSONParser().makeHttpFareRequest(Constants.SHOW_ALL_BOOKINGS, "POST",
				List.of(new BasicNameValuePair("mobileNo", phone)));
		// Under the Korean locale the booking type is still the tab and package text as sent.
		assertEquals("hourly-package 4 hrs-50 km", booked.getJSONObject(0).getString("BookingType"));
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, State.DISCONNECTED));
		// Disconnecting Wi-Fi afterwards turns isInternetOn false, so it reads the current state
		// on each call.
		assertFalse(summary.isInternetOn());
	}

	@Test
	public void pushMessagesNotifyAndOpenTheirScreensAndAddPlaces() throws Exception {
		loggedInCustomer();
		// The pairs after the action become the message's extras; the id is that of the
		// notification the action is expected to post.
		Notification assigned = push(1, "assigned", "BookingID", "12", "BookingMsg", "Your cab is on its way", "PickupLocality", "Saket",
				"DropLocality", "Dwarka", "PickupTime", "2030-05-06 10:00 AM", "Drivername", "Ravi Kumar", "MobNo", "9811122233",
				"CarNo", "DL1C 4321", "BookingFlag", "CONFIRMED");
		assertEquals("Your cab is on its way", assigned.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's saved intent starts the screen, so the check covers what tapping it
		// would open.
		AssignedBookingActivity driver = start(AssignedBookingActivity.class, shadowOf(assigned.contentIntent).getSavedIntent());
		assertEquals("12|Saket|Ravi Kumar|9811122233|DL1C 4321", text(driver, R.id.textView1) + "|"
				+ text(driver, R.id.textView2_booking_history_details) + "|" + text(driver, R.id.driverName) + "|"
				+ text(driver, R.id.driverPhone) + "|" + text(driver, R.id.cabNo));

		// The cancelled message carries no driver details, and its notification points at the
		// bookings queue.
		Notification cancelled = push(2, "cancelled", "BookingID", "12", "BookingMsg", "Booking 12 was cancelled");
		assertEquals("Booking 12 was cancelled", cancelled.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(BookingQueueActivity.class.getName(), shadowOf(cancelled.contentIntent).getSavedIntent().getComponent().getClassName());

		Notification feedback = push(3, "feedback", "Feedback", "How was your ride?");
		assertEquals("How was your ride?", feedback.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		CustomerProfileActivity profile = start(CustomerProfileActivity.class, shadowOf(feedback.contentIntent).getSavedIntent());
		// The profile opened from the feedback notification shows the logged-in customer's name.
		assertEquals("Asha Rao", text(profile, R.id.customer_name));

		// The autocomplete message's notification is not checked; its place is expected as the
		// first suggestion in the pickup field.
		push(0, "autocomplete", "AutocompletePlace", "Hauz Khas Village");
		TypeAddressPickupActivity typed = start(TypeAddressPickupActivity.class);
		assertEquals("Hauz Khas Village", ((AutoCompleteTextView) typed.findViewById(R.id.dialog_pickup_address)).getAdapter().getItem(0));
	}

	@Test
	public void dialogBuilderGeoCodeAndNetworkErrorDialog() {
		WelcomeActivity screen = start(WelcomeActivity.class);
		AlertDialog styled = new CustomAlertDialogBuilder(screen) {
		}.setMessageTextColor("#1E90FF").setMessage("Hello").setTitle(R.string.app_name).show();
		// The message colour given to the builder is expected on the dialog's message view.
		assertEquals(Color.parseColor("#1E90FF"), ((TextView) styled.findViewById(R.id.message)).getCurrentTextColor());
		assertEquals("Rennofen", ((TextView) styled.findViewById(R.id.alertTitle)).getText().toString());

		GeocoderShadow.place("Qutub Minar, New Delhi", 28.5245, 77.1855);
		GeoCode geoCode = Robolectric.buildActivity(GeoCode.class).create().get();
		assertTrue("Android starts no activity whose onCreate skips super.onCreate", ReflectionHelpers.getField(geoCode, "mCalled"));
		// The place is found by its exact name, and a name never placed gives null.
		LatLng found = geoCode.getLocationFromAddress("Qutub Minar, New Delhi");
		assertEquals("28.5245,77.1855", found.latitude + "," + found.longitude);
		assertNull(geoCode.getLocationFromAddress("Nowhere Street"));

		Application app = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager networks = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Both network types are set disconnected, leaving the device offline.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			networks.setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, true, State.DISCONNECTED));
		}
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		CustomerLoginActivity login = start(CustomerLoginActivity.class);
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet", ((TextView) offline.findViewById(R.id.alertTitle)).getText().toString());
		// The positive button of the no-internet dialog is expected to open the system settings
		// once the looper runs.
		offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
	}

	/** Delivers a push message through the receiver and the service; returns the notification with the given id. */
	private static Notification push(int id, String action, String... extras) {
		Application app = RuntimeEnvironment.getApplication();
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("action", action);
		// Extras come in name-value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			message.putExtra(extras[i], extras[i + 1]);
		}
		new GcmBroadcastReceiver().onReceive(app, message);
		// The receiver is expected to start the service; the test then builds it and calls
		// onHandleIntent with that same intent.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		// Returns null if no notification with that id was posted.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}
}
