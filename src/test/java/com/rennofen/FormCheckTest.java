/*
 * Fills the register, login and change-password screens with one bad value at a time, submits, and
 * reads each field's error text back. submit clears every field's error before clicking, so each
 * case sees only the errors its own input raises. The absence of any dialog at the end is what the
 * tests take as nothing having been posted.
 */
package com.rennofen;

import static com.rennofen.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.rennofen.dashboard.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks of the register, login and change-password forms: each bad field gets its error and nothing is posted. */
@RunWith(RobolectricTestRunner.class)
public class FormCheckTest {

	/**
	 * Ordered to match GOOD index for index, and the case rows below name a field by its index
	 * here.
	 */
	private static final int[] REGISTER = { R.id.cust_name, R.id.cust_phoneNumber, R.id.cust_email,
			R.id.cust_password, R.id.confirm_password };
	private static final String[] GOOD = { "Ravi Kumar", "9812345678", "ravi@mail.example", "pass12", "pass12" };

	@Test
	public void registerChecksEachField() {
		CustomerRegistrationActivity reg = start(CustomerRegistrationActivity.class);
		// Each row holds the index of the one bad field, the value typed there and the exact error
		// expected, trailing spaces included; the phone rows pin the length rule at 9 and 11
		// digits.
		String[][] cases = { { "0", "", "Name is Required" }, { "1", "", "PhoneNumber is Required" },
				{ "1", "981234567", "PhoneNumber must be of 10 digits" },
				{ "1", "98123456789", "PhoneNumber must be of 10 digits" }, { "2", "", "EmailAddress Required " },
				{ "2", "ravi.mail.example", "Valid EmailAddress Required " }, { "3", "", "Password Required " },
				{ "4", "", "Confirm Password Required " }, { "4", "pass13", "Passwords Do Not Match " } };
		for (String[] c : cases) {
			int bad = Integer.parseInt(c[0]);
			// Every other field gets its good value, so exactly one field is expected to carry an
			// error.
			for (int i = 0; i < REGISTER.length; i++) type(reg, REGISTER[i], i == bad ? c[1] : GOOD[i]);
			submit(reg, REGISTER, R.id.submitBtn);
			// The row's expected text doubles as the assertion message, naming the failing case.
			for (int i = 0; i < REGISTER.length; i++)
				assertEquals(c[2], i == bad ? c[2] : null, error(reg, REGISTER[i]));
		}
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginNeedsPhoneAndPasswordAndTenDigits() {
		CustomerLoginActivity login = start(CustomerLoginActivity.class);
		int[] fields = { R.id.cust_phoneNumber_login_input, R.id.cust_password_login_input };
		submit(login, fields, R.id.submitBtn);
		assertEquals(Constants.PHONENUMBER_REQUIRED, error(login, fields[0]));
		assertEquals(Constants.PASSWORD_REQUIRED, error(login, fields[1]));
		for (String phone : new String[] { "981234567", "98123456789" }) {
			type(login, fields[0], phone);
			type(login, fields[1], "pass12");
			submit(login, fields, R.id.submitBtn);
			assertEquals(Constants.VALID_PHONENUMBER_REQUIRED, error(login, fields[0]));
			assertNull(error(login, fields[1]));
		}
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void changePasswordRefusesAMismatch() {
		ChangePasswordActivity change = start(ChangePasswordActivity.class);
		type(change, R.id.current_password, "pass12");
		type(change, R.id.new_password, "newpass1");
		type(change, R.id.confirm_password, "newpass2");
		button(change, "Change password").performClick();
		assertEquals("Passwords Do Not Match ", error(change, R.id.confirm_password));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to proceed"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	private static void submit(Activity screen, int[] fields, int button) {
		// Errors set by the previous case stay on the views, so without this a field that is valid
		// now would still report the old error.
		for (int id : fields) ((EditText) screen.findViewById(id)).setError(null);
		click(screen, button);
	}
}
