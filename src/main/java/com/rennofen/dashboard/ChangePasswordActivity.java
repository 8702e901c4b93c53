/*
 * Lets a signed-in customer change their password. Three text fields are checked as they are typed
 * and again when changePassword runs, and only if every check passes does a background task post
 * the current password, the new password and the stored phone number to the change-password
 * endpoint. The text watchers and changePassword copy field text into string fields, which the
 * task later reads, so those fields are state shared between the screen and the task. The task
 * shows a progress dialog before the request and parses the JSON reply after it. On a success
 * value of "1" it replaces this screen with the customer profile screen.
 */
package com.rennofen.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rennofen.Constants;
import com.rennofen.JSONParser;
import com.rennofen.R;
import com.rennofen.session.SessionManager;
import com.rennofen.utils.CustomProgessBarDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity {

	private static String Tag = "ChangePasswordActivity ";

	EditText currentPwd, newPwd, confirmPwd;
	/**
	 * Copies of the field text, written by the watchers and by changePassword. Only currentPwdText
	 * and newPwdText are sent by the task.
	 */
	String currentPwdText, newPwdText, confirmPwdText;
	/**
	 * Phone number from the session's "phone_Number" entry, sent as "mobileNo".
	 */
	String custMobile;
	String success = "", message = "";
	SessionManager session;
	/**
	 * Progress dialog, created in onPreExecute and cancelled in onPostExecute.
	 */
	Dialog dialog;
	Button done;
	String confirmpassword;
	DialogInterface.OnCancelListener cancelListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_password);

		// session class instance
		session = new SessionManager(getApplicationContext());
		custMobile = session.getUserDetails().get("phone_Number");

		currentPwd = (EditText) findViewById(R.id.current_password);
		newPwd = (EditText) findViewById(R.id.new_password);
		confirmPwd = (EditText) findViewById(R.id.confirm_password);

		// Each watcher runs on every edit. An emptied field gets focus and an error, and any other
		// text is stored in the matching string field.
		currentPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				is_valid_passwrd(currentPwd);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		newPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				is_valid_new_pwd(newPwd);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		confirmPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				is_valid_confirm_pwd(confirmPwd);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Emptying the field does not clear currentPwdText, so it keeps the last non-empty text.
	 * changePassword reads the fields again, so a stale value is not sent.
	 */
	public void is_valid_passwrd(EditText editText) {

		if (editText.getText().length() == 0) {

			editText.requestFocus();
			editText.setError("Current password required");

		} else {
			currentPwdText = editText.getText().toString();
		}
	}

	public void is_valid_new_pwd(EditText editText) {

		if (editText.getText().length() == 0) {
			editText.requestFocus();
			editText.setError("New password required");
		} else {
			newPwdText = editText.getText().toString();
		}
	}

	public void is_valid_confirm_pwd(EditText editText) {

		if (editText.getText().length() == 0) {
			editText.requestFocus();
			editText.setError("Confirm Password Required ");
		} else {
			confirmPwdText = editText.getText().toString();
		}
	}

	/**
	 * Every check runs even after one fails, so each empty field shows its own error. The current
	 * and new checks call requestFocus in that order, so if both are empty the new-password field
	 * ends up focused.
	 */
	public void changePassword(View v) {

		boolean inValidFormData = false;

		if (currentPwd.getText().length() == 0) {
			inValidFormData = true;
			currentPwd.requestFocus();
			currentPwd.setError("Current password required");
		} else {
			currentPwdText = currentPwd.getText().toString();
		}

		if (newPwd.getText().length() == 0) {
			inValidFormData = true;
			newPwd.requestFocus();
			newPwd.setError("New password required");
		} else {
			newPwdText = newPwd.getText().toString();
		}

		if (confirmPwd.getText().length() == 0) {
			inValidFormData = true;
			confirmPwd.setError("Confirm Password Required ");
			confirmpassword = confirmPwd.getText().toString();
		} else if (!confirmPwd.getText().toString().equals(newPwdText)) {
			inValidFormData = true;
			confirmPwd.setError("Passwords Do Not Match ");
		} else {
			confirmPwdText = confirmPwd.getText().toString();
		}

		if (!inValidFormData) {

			new MyAsyncChangeTask().execute();

		} else {
			Toast.makeText(
					this,
					"Unable to proceed , REQUIRED Fields may be Missing or may contain Inappropriate Data.  ",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs the network
	 * call off it.
	 */
	class MyAsyncChangeTask extends AsyncTask<Void, Void, String> {

		JSONObject jsonResponse = null;
		JSONParser jsonParser = new JSONParser();
		String response;

		@Override
		protected void onPreExecute() {

			dialog = CustomProgessBarDialog.show(ChangePasswordActivity.this,
					"Please Wait...", true, false, cancelListener);
			CustomProgessBarDialog.setMessage("Please Wait...");
		}

		@Override
		protected String doInBackground(Void... arg0) {

			// Created before the try, so the return line still has an object when the request
			// throws.
			jsonResponse = new JSONObject();

			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("current_pwd", currentPwdText));
				params.add(new BasicNameValuePair("new_pwd", newPwdText));
				params.add(new BasicNameValuePair("mobileNo", custMobile));

				// Posts the pairs "current_pwd", "new_pwd" and "mobileNo" as a POST to
				// Constants.CHANGE_PASSWORD through JSONParser.
				jsonResponse = jsonParser.makeHttpRequest(Constants.CHANGE_PASSWORD, "POST", params);

			}

			catch (Exception e) {
				e.printStackTrace();
			}

			// The reply travels as a string and is parsed again in onPostExecute.
			return jsonResponse.toString();
		}

		@Override
		protected void onPostExecute(String result) {

			// A failed request gives "{}", so these stand until the reply says otherwise.
			success = "";
			message = "Unable to change password. Please try again.";
			try {
				JSONObject jsonResponse = new JSONObject(result);
				Log.v(Tag,
						"RESPONSE /result  recevd in parseJsonArray() >> "
								+ jsonResponse.toString());
				// If a key is missing, getString() throws and success and message keep the values
				// set above.
				success = jsonResponse.getString("success");
				message = jsonResponse.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Cancelled in both outcomes, before the toast and any navigation.
			dialog.cancel();
			// Only "1" moves on to the account screen; any other value keeps the user on this
			// screen.
			if (!success.equals("1")) {
				Log.v(ChangePasswordActivity.Tag, message);
				Toast.makeText(ChangePasswordActivity.this, message,
						Toast.LENGTH_LONG).show();
			} else {

				Log.v(ChangePasswordActivity.Tag, message);
				Toast.makeText(ChangePasswordActivity.this, message,
						Toast.LENGTH_LONG).show();
				// The profile screen is named by package and class. Calling finish() means going
				// back from the profile screen does not return to this form.
				final Intent i = new Intent();
				i.setComponent(new ComponentName("com.rennofen",
						"com.rennofen.dashboard.CustomerProfileActivity"));
				finish();
				startActivity(i);
			}
		}
	}
}
