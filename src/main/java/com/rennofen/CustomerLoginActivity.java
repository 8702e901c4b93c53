/*
 * Signs a customer in with a phone number and password. onCreate adds watchers that flag field
 * errors while typing, plus a submit handler that validates both fields, checks connectivity and
 * location providers, then starts AsyncLoginTask. The task posts the cached phoneNo and pwd to the
 * login endpoint off the UI thread. In onPostExecute it reads the returned record; if its mobile
 * matches the typed number, it opens a session and WelcomeChecksActivity, and otherwise it shows a
 * network or wrong-credentials dialog. onResume repeats the connectivity and location checks each
 * time the screen comes back.
 */
package com.rennofen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.rennofen.session.SessionManager;
import com.rennofen.utils.CommonUtil;
import com.rennofen.utils.CustomProgessBarDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerLoginActivity extends ActionBarActivity {

	public static final String TAG = "CustomerLoginActivity";
	CommonUtil commonutil;
	EditText phoneText,pwdText;
	/**
	 * phoneNo and pwd are set only when a field passes validation and become the task's request
	 * parameters. custName, custEmail and custMobile are filled by the task's response parsing.
	 */
	String phoneNo,pwd,custName,custEmail,custMobile;
	Button login;
	Button button_forgot_password;
	SessionManager session;
	// JSON parser class
	JSONParser jsonParser = new JSONParser();
	
	/**
	 * Field names of the server's login record, looked up case-sensitively.
	 */
	private static final String TAG_CUST_NAME 		= "CustName";
	private static final String TAG_CUST_EMAIL 		= "EmailAdd";
	private static final String TAG_CUST_MOBILENO 	= "CustMobNo";
	
	Boolean isInternetPresent;
	LocationManager locationManager;
	/** dialog to show the progress */
	Dialog dialog;
	/** Cancel Listener object */
	DialogInterface.OnCancelListener cancelListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if a window feature
		// is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_input_details);

		session = new SessionManager(getApplicationContext());
		phoneText = (EditText) findViewById(R.id.cust_phoneNumber_login_input);
		pwdText = (EditText) findViewById(R.id.cust_password_login_input);
		
		commonutil = new CommonUtil(CustomerLoginActivity.this);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Validates on every keystroke so the error shows at once, and phoneNo is cached as soon
		// as the text is exactly 10 characters.
		phoneText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,  int arg3) {
				is_valid_phone(phoneText);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,  int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {}
		});
		
		
		pwdText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				is_valid_pwd(pwdText);		
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});		
		
				
		login = (Button) findViewById(R.id.submitBtn);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both fields are checked before deciding, so a single tap can mark both with
				// their own errors.
				boolean inValidFormData = false;
				
				if (phoneText.getText().length() == 0) {
					inValidFormData = true;
					phoneText.setError(Constants.PHONENUMBER_REQUIRED);
				} else {
					// Only a length of exactly 10 passes: 9 or 11 characters both get
					// VALID_PHONENUMBER_REQUIRED.
					if (phoneText.getText().length() < 10 || phoneText.getText().length() > 10) {
						inValidFormData = true;
						phoneText.setError(Constants.VALID_PHONENUMBER_REQUIRED);
					} else {
						phoneNo = phoneText.getText().toString();
					}
				}	
				
				if (pwdText.getText().length() == 0) {
					inValidFormData = true;
					pwdText.setError(Constants.PASSWORD_REQUIRED);
				} else {
					pwd = pwdText.getText().toString();
				}				
				
				Log.v(TAG, "phoneNo => "+phoneNo);
				
				
				// Checks run in order: internet first, then either the GPS or the network location
				// provider. The request starts only when both pass.
				if (inValidFormData == false){
					isInternetPresent = commonutil.isConnectingToInternet();
					if (!isInternetPresent) {
						commonutil.showNetworkErrorDialog();
					} else if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
							|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
						commonutil.showLocationServicesAlertDialog();
					} else {		
						// A fresh task is created on each tap because an AsyncTask instance can
						// execute only once.
						new AsyncLoginTask().execute();	
					}
				}
			}			
		}); 
		
		button_forgot_password =(Button)findViewById(R.id.button_forgot_password);

		button_forgot_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				Intent i = new Intent(getApplicationContext(), ResetPasswordActivity.class);
				// NEW_TASK together with CLEAR_TASK drops the current task, so Back from the reset
				// screen does not return to this login screen.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				
				
			}
		});
		
	}//end of OnCreate()
	


	/**
	 * Same password rule as the submit handler: any non-empty text is accepted and cached in pwd.
	 */
	public void is_valid_pwd(EditText pwdText) {
		
		if (pwdText.getText().length() == 0) {
			pwdText.setError(Constants.PASSWORD_REQUIRED);
		} else {
			pwd = pwdText.getText().toString();
		}		
	}
	

	public void is_valid_phone(EditText phoneText) {
		
		if (phoneText.getText().length() == 0) {
			phoneText.setError(Constants.PHONENUMBER_REQUIRED);
		} else {
			if (phoneText.getText().length() < 10 || phoneText.getText().length() > 10) {
				phoneText.setError(Constants.VALID_PHONENUMBER_REQUIRED);
			} else {
				phoneNo = phoneText.getText().toString();
			}
		}		
	}
	
	/**
	 * Runs after onCreate and on every return to the foreground, so the alerts can reappear, for
	 * example when the user comes back from settings without enabling location.
	 */
	@Override
	public void onResume() {
		Log.v(TAG,"onResume()");
		super.onResume();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		isInternetPresent = commonutil.isConnectingToInternet();
		if (!isInternetPresent) {
			commonutil.showNetworkErrorDialog();
		}
		if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
			commonutil.showLocationServicesAlertDialog();
		}
	}	

	/******************* cust Login Async Task Methods Start Here ***********************************/	
	
	private class AsyncLoginTask extends AsyncTask<String, String, String> {

		/**
		 * requestFailed records that the HTTP call threw, letting onPostExecute tell a network
		 * failure apart from wrong credentials.
		 */
		JSONArray jsonResponse = null;
		boolean requestFailed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The progress dialog is stored in the activity's field so onPostExecute can dismiss
			// it.
			dialog = CustomProgessBarDialog.show(CustomerLoginActivity.this, "Please Wait...", true, false, cancelListener);
			CustomProgessBarDialog.setMessage("Please Wait...");
			Log.v(TAG, "Inside onPreExecute ");

		}

		@Override
		protected String doInBackground(String... args) {
			// Starts as an empty array, so if the request throws, response becomes "[]" and the
			// later toString calls still work.
			jsonResponse = new JSONArray();
			Log.v(TAG, " >>>>> Inside doInBackground > ");
			String response = "";

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("phone_number", phoneNo));
			params.add(new BasicNameValuePair("password", pwd));
			isInternetPresent = commonutil.isConnectingToInternet();
			if (!isInternetPresent) {
				commonutil.showNetworkErrorDialog();
			} else {
				// Getting JSON from URL
				try {
					jsonResponse = jsonParser.makeHttpFareRequest(Constants.GET_LOGIN_DETAILS, "POST",
							params);
				} catch (Exception e) {
					e.printStackTrace();
					requestFailed = true;
				}
				Log.d("Customer Registration Response", jsonResponse.toString());
				response = jsonResponse.toString();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			dialog.dismiss();
			
			

			try {
				JSONArray jsonResponse = new JSONArray(response);
				Log.v(TAG, "RESPONSE /result  recevd in parseJsonArray() >> "+ jsonResponse.toString());
				Log.v(TAG, "jsonResponse.length()>> "+ jsonResponse.length());
				// Each element overwrites the three fields, so with several records the last one
				// wins; an empty array leaves them unchanged.
				for (int i = 0; i < jsonResponse.length(); i++) {

					JSONObject json = jsonResponse.getJSONObject(i);
					custName = json.getString(TAG_CUST_NAME);
					custEmail = json.getString(TAG_CUST_EMAIL);
					custMobile = json.getString(TAG_CUST_MOBILENO);
					
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The server checks the password and answers the customer's record only when it matches.
			if(custMobile != null && custMobile.equalsIgnoreCase(phoneNo)){
				// The session is saved before navigating so the next screen can read the signed-in
				// customer.
				session.createLoginSession(custName, custMobile, custEmail);
	
				Intent i = new Intent(getApplicationContext(),WelcomeChecksActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				// finish removes the login screen, so Back from the welcome screen cannot return
				// to it.
				finish();
			}else if(requestFailed){
				commonutil.showNetworkErrorDialog();
			}else{
				commonutil.showCustomDialog("Login failed !", "Username/Password is incorrect", false);
			}

		}

	}
	/******************* cust Login Async Task Methods Ends Here ***********************************/
			
		
}
