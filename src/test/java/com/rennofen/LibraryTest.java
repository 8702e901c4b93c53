/*
 * Opens the fare, favourite and progress dialogs and the CommonUtil dialogs on a real host screen
 * and reads their views, then checks Constants' route-time and address helpers. After each show
 * the main looper is idled so the fragment transaction has run and getDialog returns the dialog.
 */
package com.rennofen;

import static com.rennofen.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.rennofen.selectCarType.EconomyNonAcFareDetailsFragment;
import com.rennofen.selectCarType.SUVFareDetailsDialogFragment;
import com.rennofen.selectCarType.SelectCabActivity_P2P;
import com.rennofen.utils.CommonUtil;
import com.rennofen.utils.CustomProgessBarDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: the library parts that a caller uses, and Constants' helpers. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void fareDialogsShowTheirArguments() {
		// An empty JSON object as bookingDetails is enough for the host to start.
		SelectCabActivity_P2P host = start(SelectCabActivity_P2P.class,
				new android.content.Intent().putExtra("bookingDetails", "{}"));
		Bundle fares = new Bundle();
		fares.putString(EconomyNonAcFareDetailsFragment.DAY_FARE, "11");
		fares.putString(EconomyNonAcFareDetailsFragment.MIN_NIGHT_FARE, "190");
		EconomyNonAcFareDetailsFragment nonAc = new EconomyNonAcFareDetailsFragment(host);
		nonAc.setArguments(fares);
		nonAc.show(host.getSupportFragmentManager(), "non_ac");
		// show only queues a fragment transaction; without idling the looper getDialog would still
		// be null.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog shown = nonAc.getDialog();
		assertEquals("11", ((TextView) shown.findViewById(R.id.dayFare)).getText().toString());
		assertEquals("190", ((TextView) shown.findViewById(R.id.minNightFare)).getText().toString());

		// The SUV dialog is shown with no arguments at all and is still expected to open.
		new SUVFareDetailsDialogFragment(host).show(host.getSupportFragmentManager(), "suv");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void saveFavoriteDialogTellsOfTheDeletionAndReopensTheList() {
		FavoritesActivity host = start(FavoritesActivity.class);
		Bundle args = new Bundle();
		args.putString("shortAddress", "Home");
		SaveFavoriteDialog dialog = new SaveFavoriteDialog();
		dialog.setArguments(args);
		dialog.show(host.getFragmentManager(), SaveFavoriteDialog.TAG);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog alert = (AlertDialog) dialog.getDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's effects are posted, so the looper runs before the test looks for the started
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button is expected to start the favourites list afresh and finish the
		// current one.
		started(host, FavoritesActivity.class);
		assertTrue(host.isFinishing());
	}

	@Test
	public void dialogsOfCommonUtilAndTheProgressBar() {
		Activity host = start(WelcomeActivity.class);
		new CommonUtil(host).showCustomDialog("Done", "All set", true);
		Dialog custom = ShadowDialog.getLatestDialog();
		assertEquals("All set", ((TextView) custom.findViewById(R.id.message)).getText().toString());

		new CommonUtil(host).showErrorDialog();
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals(android.view.View.GONE, error.findViewById(R.id.topPanel).getVisibility());

		// Two progress dialogs are opened; setMessage is checked against the second, the one shown
		// last.
		Dialog first = CustomProgessBarDialog.show(host, "Please Wait...", true, false, null);
		Dialog progress = CustomProgessBarDialog.show(host, "Please Wait...", true, false, null);
		CustomProgessBarDialog.setMessage("Almost there");
		assertEquals("Almost there", ((TextView) progress.findViewById(R.id.message)).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		// One cancel is expected to close both, the earlier dialog included.
		CustomProgessBarDialog.cancel(host);
		assertFalse(progress.isShowing() || first.isShowing());

		// Only null and the empty string count as empty; a single space does not.
		assertTrue(CommonUtil.isEmpty("") && CommonUtil.isEmpty(null) && !CommonUtil.isEmpty(" "));
	}

	@Test
	public void constantsHelpers() {
		// Up to 60 minutes the time stays in minutes; 65 becomes one hour and five minutes.
		assertEquals("60Mins", Constants.getRouteTimeInStringFormat(60));
		assertEquals("1Hrs5Mins", Constants.getRouteTimeInStringFormat(65));
		assertEquals("Indira Gandhi International Airport , Terminal 3 Airport , New Delhi",
				Constants.getAirportAddress("Terminal 3 Airport"));
		assertEquals("Nizamuddin Railway Station, New Delhi", Constants.getAirportAddress("nizamuddin rly stn"));
		// A name with no known address gives the empty string, not null.
		assertEquals("", Constants.getAirportAddress("Somewhere"));
	}
}
