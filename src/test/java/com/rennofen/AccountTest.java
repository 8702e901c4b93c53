package com.rennofen;

import static com.rennofen.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.rennofen.dashboard.ChangePasswordActivity;
import com.rennofen.dashboard.CustomerProfileActivity;
import com.rennofen.session.SessionManager;

import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 4 and 13: register, log in, reset the password, the profile and change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void registerOpensLoginAndARegisteredNumberShowsTheServersMessage() {
		String phone = newPhone();
		CustomerRegistrationActivity reg = register(phone);
		next(reg, CustomerLoginActivity.class);
		reg = register(phone);
		waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(Constants.REST_DUPLICATE_CUSTOMER_REGISTRATION_RESPONSE, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reg).getNextStartedActivity());
		serverDown(() -> {
			register(newPhone());
			waitFor("network toast", () -> Constants.ERROR_MESSAGE_TryAgain.equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	@Test
	public void logInStoresTheSessionAndAWrongPasswordFails() throws Exception {
		String phone = loggedInCustomer();
		RuntimeEnvironment.getApplication().getSharedPreferences("RennofenCustomerSession", 0).edit().clear().commit();
		CustomerLoginActivity login = logIn(phone, "secret2");
		assertEquals("Login failed !", alertTitle());
		assertNull(session().get("phone_Number"));
		click(login, R.id.button_forgot_password);
		started(login, ResetPasswordActivity.class);

		login = logIn(phone, "secret1");
		waitFor("login", login::isFinishing);
		started(login, WelcomeChecksActivity.class);
		HashMap<String, String> user = session();
		assertEquals("Asha Rao", user.get("name"));
		assertEquals(phone, user.get("phone_Number"));
		assertEquals("asha@mail.example", user.get("email"));
		assertFalse(new JSONParser().makeHttpFareRequest(Constants.GET_LOGIN_DETAILS, "POST", List.of(new BasicNameValuePair(
				"phone_number", phone), new BasicNameValuePair("password", "secret1"))).getJSONObject(0).has("Password"));
		serverDown(() -> {
			logIn(phone, "secret1");
			waitFor("network error", () -> "No Internet".equals(alertTitle()));
		});
	}

	@Test
	public void resetPasswordTellsAnUnknownNumberAndSendsAKnownOneToLogin() throws Exception {
		ResetPasswordActivity reset = start(ResetPasswordActivity.class);
		type(reset, R.id.cust_phoneNumber_forgot_password, newPhone());
		button(reset, "Reset password").performClick();
		assertEquals("Password reset failed !", alertTitle());
		assertEquals("This mobile number is not registered",
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)).getText().toString());
		serverDown(() -> {
			button(reset, "Reset password").performClick();
			waitFor("network error", () -> Constants.ERROR_MESSAGE_TryAgain.contentEquals(
					((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)).getText()));
		});

		type(reset, R.id.cust_phoneNumber_forgot_password, loggedInCustomer());
		button(reset, "Reset password").performClick();
		DialogFragment[] sent = new DialogFragment[1];
		waitFor("reset dialog", () -> (sent[0] = (DialogFragment) reset.getSupportFragmentManager()
				.findFragmentByTag("reset_layout_dialog")) != null);
		((AlertDialog) sent[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("back to login", reset::isFinishing);
		started(reset, CustomerLoginActivity.class);
	}

	@Test
	public void profileShowsTheSessionAndChangesThePassword() throws Exception {
		String phone = loggedInCustomer();
		CustomerProfileActivity profile = start(CustomerProfileActivity.class);
		assertEquals("Asha Rao", text(profile, R.id.customer_name));
		assertEquals(phone, text(profile, R.id.login_phone_number));
		assertEquals("asha@mail.example", text(profile, R.id.customer_emailID));
		click(profile, R.id.login_password);
		ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);

		serverDown(() -> {
			changePassword(change, "secret1");
			waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		});
		assertEquals("Unable to change password. Please try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
		ShadowToast.reset();
		changePassword(change, "wrong1");
		waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Current password is incorrect", ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());

		changePassword(change, "secret1");
		next(change, CustomerProfileActivity.class);
		CustomerLoginActivity login = logIn(phone, "newpass1");
		waitFor("login", login::isFinishing);
		started(login, WelcomeChecksActivity.class);
	}

	private static CustomerRegistrationActivity register(String phone) {
		CustomerRegistrationActivity reg = start(CustomerRegistrationActivity.class);
		type(reg, R.id.cust_name, "Ravi Kumar");
		type(reg, R.id.cust_phoneNumber, phone);
		type(reg, R.id.cust_email, "ravi@mail.example");
		type(reg, R.id.cust_password, "pass12");
		type(reg, R.id.confirm_password, "pass12");
		click(reg, R.id.submitBtn);
		return reg;
	}

	private static CustomerLoginActivity logIn(String phone, String password) {
		CustomerLoginActivity login = start(CustomerLoginActivity.class);
		type(login, R.id.cust_phoneNumber_login_input, phone);
		type(login, R.id.cust_password_login_input, password);
		click(login, R.id.submitBtn);
		return login;
	}

	private static void changePassword(ChangePasswordActivity change, String current) {
		type(change, R.id.current_password, current);
		type(change, R.id.new_password, "newpass1");
		type(change, R.id.confirm_password, "newpass1");
		button(change, "Change password").performClick();
	}

	private static String alertTitle() {
		waitFor("alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertTitle)).getText().toString();
	}

	private static HashMap<String, String> session() {
		return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
	}
}
