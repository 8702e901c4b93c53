package com.rennofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rennofen.session.SessionManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * What the tests share: the server stand-in, waiting for the app's background work, following the
 * screens the app starts, and a registered, logged-in customer.
 */
final class TestApp {

	private static final AtomicInteger numbers = new AtomicInteger((int) (System.nanoTime() % 1000000));

	static {
		StubServer.ensureStarted();
	}

	/** A phone number no other test has used in this run. */
	static String newPhone() {
		return String.format("98%08d", numbers.incrementAndGet() % 100000000);
	}

	/** Runs the main looper until the condition holds; background tasks and the server run meanwhile. */
	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the step with the server stand-in down, as when the network or the server fails. */
	static void serverDown(Runnable step) {
		StubServer.stop();
		try {
			step.run();
		} finally {
			StubServer.ensureStarted();
		}
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen the activity started last, asserted to be the given one. */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Waits until the activity starts the given screen; returns its intent. */
	static Intent awaitStarted(final Activity from, Class<? extends Activity> screen) {
		final Intent[] intent = new Intent[1];
		waitFor(screen.getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), intent[0].getComponent().getClassName());
		return intent[0];
	}

	/** Waits until the activity starts the given screen, then builds that screen from the intent. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		return start(screen, awaitStarted(from, screen));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static String error(Activity screen, int id) {
		CharSequence error = ((TextView) screen.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	/** The button with the given label (some have no id). */
	static Button button(Activity screen, String label) {
		return find(screen.getWindow().getDecorView(), label);
	}

	private static Button find(View view, String label) {
		if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = find(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Picks an item of the list dialog shown last. */
	static void choose(int item) {
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static DialogFragment fragment(FragmentActivity screen, String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
	}

	static Dialog dialog(FragmentActivity screen, String tag) {
		return fragment(screen, tag).getDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Registers a customer on the server through the app's own client and logs them in. */
	static String loggedInCustomer() throws Exception {
		String phone = newPhone();
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("name", "Asha Rao"));
		form.add(new BasicNameValuePair("phoneNumber", phone));
		form.add(new BasicNameValuePair("email", "asha@mail.example"));
		form.add(new BasicNameValuePair("password", "secret1"));
		JSONObject reply = new JSONParser().makeHttpRequest(Constants.REGISTER_CUSTOMER, "POST", form);
		assertEquals("1", reply.optString("success"));
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Asha Rao", phone, "asha@mail.example");
		return phone;
	}
}
