/*
 * Phone validation runs twice: as the user types, through the TextWatcher, and again in resetPwd.
 * Only the second one can start MyAsyncResetTask. Both store an accepted number in
 * custPhoneNoText, which the task later posts. The task shares the activity's dialog field between
 * onPreExecute and onPostExecute. It fills success and message from the JSON response.
 */
package com.rennofen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.rennofen.utils.CommonUtil;
import com.rennofen.utils.CustomProgessBarDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a phone number and posts it to the reset service. Success shows
 * ResetPasswordDialogFragment, a refusal shows the server's message, and a failed request says so.
 */
public class ResetPasswordActivity extends FragmentActivity {

	/**
	 * Holds the last accepted ten-character entry; rejected input leaves an earlier value in
	 * place.
	 */
	String custPhoneNoText;
	Button resetPwd;
	Button cancel_reset_password;
	EditText custPhoneNo;
	CommonUtil commonutil;
	String success;
	String message;	
	Dialog dialog;
	DialogInterface.OnCancelListener cancelListener;
	private static String Tag="ResetPasswordActivity ";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forgot_password);

		custPhoneNo = (EditText) findViewById(R.id.cust_phoneNumber_forgot_password);
		cancel_reset_password=(Button)findViewById(R.id.cancel_reset_password);
		commonutil = new CommonUtil(ResetPasswordActivity.this);
		
		custPhoneNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				is_valid_phone(custPhoneNo);
			}
		});
		
		cancel_reset_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ResetPasswordActivity.this.finish();
				
			}
		});
	}

	/**
	 * Shows an error when the field is empty or not exactly ten characters long. For example,
	 * typing an eleventh character sets the error but keeps the previous ten-character value in
	 * custPhoneNoText.
	 */
	public void is_valid_phone(EditText editText) {
		if (editText.getText().length() == 0) {
			editText.setError("PhoneNumber is Required");
		}
		else if(editText.getText().length()>=10 && editText.getText().length()<=10){
			custPhoneNoText=editText.getText().toString();	
		}
		else {
			editText.setError("PhoneNumber must be of 10 digits");
		}

	}



	/**
	 * Checks the field again because the watcher only fires when the text changes, so an untouched
	 * empty field would never show its error.
	 */
	public void resetPwd(View v){
		boolean inValidFormData = false;
		if (custPhoneNo.getText().length() == 0) {
			inValidFormData=true;
			custPhoneNo.setError("PhoneNumber is Required");

		}
		else if(custPhoneNo.getText().length()>=10 && custPhoneNo.getText().length()<=10){
			custPhoneNoText= custPhoneNo.getText().toString();
		}
		else {
			inValidFormData=true;
			custPhoneNo.setError("PhoneNumber must be of 10 digits");
		}
		Log.v(Tag,"custPhoneNoText > "+ custPhoneNoText);
		/* call to backend function to reset password */
		if(!inValidFormData){
			new MyAsyncResetTask().execute();
		}
	}
	
	class MyAsyncResetTask extends AsyncTask<Void, Void, String>{
		String response;
     	JSONObject jsonResponse=null;
     	JSONParser jsonParser = new JSONParser();
     	/**
     	 * This flag separates a request that threw from a reply in which the server refused, since
     	 * both can leave success unusable.
     	 */
     	boolean requestFailed = false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog goes into the activity field so that onPostExecute can dismiss it once
			// the response arrives.
			dialog = CustomProgessBarDialog.show(ResetPasswordActivity.this, "Please Wait...",
                    true, false, cancelListener);
			CustomProgessBarDialog.setMessage("Please Wait...");
			Log.v(Tag,"Inside onPreExecute ");
		}
		@Override
		protected String doInBackground(Void... arg0) {
			// Starts as an empty object, so if the request throws, the result is "{}" and the
			// failure is noted.
			jsonResponse=new JSONObject();
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobileNo", custPhoneNoText));


			try{
				jsonResponse=jsonParser.makeHttpRequest(Constants.FORGOT_PASSWORD, "POST", params);
			}catch (Exception e) { 
				e.printStackTrace();
				requestFailed = true;
			}
			Log.d("Change Password Response", jsonResponse.toString());
			// The result is handed over as a string, and onPostExecute parses it into a new
			// JSONObject.
			return jsonResponse.toString();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			try {
				// A missing "success" or "message" key throws here and is only logged. After a
				// failed request the result is "{}", but the requestFailed branch runs first, so
				// success is never read.
				JSONObject jsonResponse=new JSONObject(result);
				Log.v(Tag, "RESPONSE /result  recevd in parseJsonArray() >> "+jsonResponse.toString());
				success = jsonResponse.getString("success");
				message = jsonResponse.getString("message");				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A failed request is told as a network issue. Otherwise only the string "0" counts as
			// failure, and any other value shows the confirmation dialog.
			if(requestFailed){
				commonutil.showCustomDialog("Password reset failed !", Constants.ERROR_MESSAGE_TryAgain, false);
			}else if(success.equals("0")){
				Log.v(Tag, message);
				commonutil.showCustomDialog("Password reset failed !", message, false);
			}else{
				FragmentManager fm = getSupportFragmentManager();
			    FragmentTransaction ft = fm.beginTransaction();
				ResetPasswordDialogFragment layoutDialog = new ResetPasswordDialogFragment();
			    // Shows ResetPasswordDialogFragment with the tag "reset_layout_dialog" through a
			    // new fragment transaction.
			    layoutDialog.show(ft, "reset_layout_dialog");				
			}
		}

	}

}
