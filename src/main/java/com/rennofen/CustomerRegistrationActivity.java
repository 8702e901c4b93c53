/*
 * Collects a customer's name, phone number, email, password and password confirmation, checks each
 * field as the user types and again on submit, then registers the customer with the server on a
 * background task. The text watchers and the submit handler write into shared activity fields such
 * as name, phoneNumber, email and password. The background task later reads those same fields to
 * build the POST request. The task shows a progress dialog, parses the JSON reply, and on
 * "success" equal to "1" replaces this screen with the login screen. On "0" it shows the server's
 * message instead.
 */
package com.rennofen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rennofen.session.SessionManager;
import com.rennofen.utils.CustomProgessBarDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRegistrationActivity extends ActionBarActivity {

	private static String TAG = "CustomerRegistrationActivity";
	JSONParser jsonParser = new JSONParser();
	/**
	 * In order these hold the name, phone number, email, password and confirm-password inputs,
	 * bound in onCreate.
	 */
	EditText editText1, editText2, editText3, editText4, editText5;
	String message;
	Dialog dialog;
	/**
	 * Written by the live validators and by the submit handler, then read by
	 * AsyncCustomerRegistration when it builds the request, so the request always sends the latest
	 * values stored here.
	 */
	String name = "", email = "", phoneNumber = "", password = "",
			confirmPassword = "", confirmPwd;
	JSONObject json, jsonResponse1;
	Boolean isInternetPresent;
	ProgressDialog pDialog;
	SessionManager session;
	String success;

	DialogInterface.OnCancelListener cancelListener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_customer_registration);
		
		editText1 = (EditText) findViewById(R.id.cust_name);
		editText2 = (EditText) findViewById(R.id.cust_phoneNumber);
		editText3 = (EditText) findViewById(R.id.cust_email);
		editText4 = (EditText) findViewById(R.id.cust_password);
		editText5 = (EditText) findViewById(R.id.confirm_password);

		// Each of the five watchers reruns its field's validator on every text change; the before
		// and after callbacks are left empty.
		editText1.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				is_valid_name(editText1);

			}
		});

		editText2.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				is_valid_phone(editText2);

			}
		});

		editText3.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				is_valid_email(editText3);

			}
		});

		editText4.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				is_valid_pwd(editText4);

			}
		});

		editText5.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				is_valid_confirm_pwd(editText5);

			}
		});

		Button submit = (Button) findViewById(R.id.submitBtn);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every field is checked even after one fails, so all invalid fields show their
				// errors from a single tap.
				boolean inValidFormData = false;

				if (editText1.getText().length() == 0) {
					inValidFormData = true;
					editText1.setError("Name is Required");
				} else {
					name = editText1.getText().toString();
				}

				// The length test accepts exactly 10 characters, so "98765" (length 5) gets the
				// 10-digit error, while any 10 characters pass because the content is not checked
				// for digits.
				if (editText2.getText().length() == 0) {
					inValidFormData = true;
					editText2.setError("PhoneNumber is Required");
				} else if ((editText2.getText().length()) >= 10
						&& (editText2.getText().length()) <= 10) {
					phoneNumber = editText2.getText().toString();
				} else {
					inValidFormData = true;
					editText2.setError("PhoneNumber must be of 10 digits");
				}

				// An empty email gets the "Required" error; a non-empty one that fails Android's
				// EMAIL_ADDRESS pattern gets the "Valid" error instead.
				if (editText3.getText().length() == 0) {
					inValidFormData = true;
					editText3.setError("EmailAddress Required ");
				} else if (!Patterns.EMAIL_ADDRESS.matcher(editText3.getText())
						.matches()) {
					inValidFormData = true;
					editText3.setError("Valid EmailAddress Required ");
				} else {
					email = editText3.getText().toString();
				}

				// This step must come before the confirm check, because the match test below
				// compares against the password stored here.
				if (editText4.getText().length() == 0) {
					inValidFormData = true;
					editText4.setError("Password Required ");
				} else {
					password = editText4.getText().toString();
				}

				if (editText5.getText().length() == 0) {
					inValidFormData = true;
					editText5.setError("Confirm Password Required ");
					confirmPwd = editText5.getText().toString();
				} else if (!password.equals(editText5.getText().toString())) {
					inValidFormData = true;
					editText5.setError("Passwords Do Not Match ");
				} else {
					confirmPassword = editText5.getText().toString();
				}

				// Only name, phone and email are logged; the password is left out.
				Log.v(TAG, "name => " + name + " phoneNumber => " + phoneNumber
						+ " email => " + email);

				// The registration task starts only when all five fields passed.
				if (!inValidFormData) {
					new AsyncCustomerRegistration().execute();
				}
			}
		});
	}

	/**
	 * Live check for the name: on empty it takes focus and shows the error, otherwise it stores
	 * the text in name for the request.
	 */
	public void is_valid_name(EditText editText) {

		if (editText.getText().length() == 0) {
			editText.requestFocus();
			editText.setError("Name is Required");
		} else {
			name = editText.getText().toString();
		}

	}

	/**
	 * Live phone check with the same exactly-10 rule as submit; unlike the others it does not take
	 * focus. On a bad length, phoneNumber keeps its earlier value until submit rechecks it.
	 */
	public void is_valid_phone(EditText editText) {

		if (editText.getText().length() == 0) {
			editText.setError("PhoneNumber is Required");
		} else if ((editText.getText().length()) >= 10
				&& (editText.getText().length()) <= 10) {
			phoneNumber = editText.getText().toString();
		} else
			editText.setError("PhoneNumber must be of 10 digits");

	}

	/**
	 * Live check only tests for empty; the email pattern is enforced only on submit.
	 */
	public void is_valid_email(EditText editText) {

		if (editText.getText().length() == 0) {
			editText.requestFocus();
			editText.setError("EmailAddress Required ");
		} else {
			email = editText.getText().toString();
		}
	}

	public void is_valid_pwd(EditText editText) {

		if (editText.getText().length() == 0) {
			editText.requestFocus();
			editText.setError("Password Required ");
		} else {
			password = editText.getText().toString();
		}
	}

	/**
	 * Only tests for empty; the match against the password happens on submit.
	 */
	public void is_valid_confirm_pwd(EditText editText) {
		if (editText.getText().length() == 0) {
			editText.requestFocus();
			editText.setError("Confirm Password Required ");
		} else {
			confirmPassword = editText.getText().toString();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.customer_registration, menu);
		return true;
	}

	/**
	 * Runs the registration call off the UI thread; onPreExecute and onPostExecute run on the UI
	 * thread, and requestFailed carries the outcome from doInBackground to onPostExecute.
	 */
	private class AsyncCustomerRegistration extends
			AsyncTask<String, String, String> {
		boolean requestFailed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the activity's dialog field so onPostExecute can cancel it once the reply
			// arrives.
			dialog = CustomProgessBarDialog.show(
					CustomerRegistrationActivity.this, "Please Wait...", true,
					false, cancelListener);
			
			CustomProgessBarDialog.setMessage("Please Wait...");
			Log.v(TAG, "Inside onPreExecute ");
		}

		@Override
		protected String doInBackground(String... args) {
			// If the request throws, this empty object is returned, onPostExecute receives "{}"
			// and tells the user of the failure.
			JSONObject jsonResponse = new JSONObject();

			// Sends name, phoneNumber, email and password; the confirmation value is not sent.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("password", password));

			try {

				jsonResponse = jsonParser
						.makeHttpRequest(Constants.REGISTER_CUSTOMER, "POST", params);
			} catch (Exception e) {
				e.printStackTrace();
				requestFailed = true;
			}
			return jsonResponse.toString();
		}

		@Override
		protected void onPostExecute(String response) {

			// Cleared first so that values from an earlier attempt cannot pick a branch below.
			json = null;
			success = null;
			// Cancelled before parsing, so the dialog closes whatever the reply holds.
			dialog.cancel();
			try {
				// If "success" is missing, getString throws and success stays null.
				jsonResponse1 = new JSONObject(response);
				Log.v(TAG, "RESPONSE /result  recevd in parseJsonArray() >> "
						+ jsonResponse1.toString());
				success = jsonResponse1.getString("success");
				message = jsonResponse1.getString("message");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// "1" opens login and clears the back stack. "0" shows the server message. A failed
			// request is told as a network issue. Any other value only closes the dialog.
			if ("1".equals(success)) {
				Log.v(TAG, message);
				Intent i = new Intent(getApplicationContext(),
						CustomerLoginActivity.class);
				// Closing all the Activities
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				// With the flags above the task is already cleared; finish also ends this activity
				// directly.
				finish();
			} else if ("0".equals(success)) {
				Log.v(TAG, message);

				Toast.makeText(CustomerRegistrationActivity.this, message,
						Toast.LENGTH_LONG).show();
			} else if (requestFailed) {
				Toast.makeText(CustomerRegistrationActivity.this, Constants.ERROR_MESSAGE_TryAgain,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
