/*
 * Collects the customer's name, phone and email for a cab booking and posts them with the trip
 * details to the booking URL. onCreateDialog fills the customer fields from the session and the
 * trip fields from a JSON argument, then shows a form that fills the screen and is prefilled with
 * the session data. The keystroke validators and the confirm button store accepted input in
 * custName, custMobile and email, and AsyncBookingRequest reads these to build its POST
 * parameters. While the request runs, the task shows a progress dialog. On a success value of "1"
 * it opens BookingQueueActivity in a new task and finishes the host activity; otherwise it toasts
 * the message.
 */
package com.rennofen.selectCarType;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rennofen.Constants;
import com.rennofen.JSONParser;
import com.rennofen.R;
import com.rennofen.dashboard.BookingQueueActivity;
import com.rennofen.session.SessionManager;
import com.rennofen.utils.CustomProgessBarDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfoDialogFragment extends DialogFragment {

	EditText editText1;
	EditText editText2;
	EditText editText3;
	Button confirmBooking;
	Dialog dialog;
	private static final String TAG = "CustomerInfoDialogFragment ";
	Bundle b = null;
	/**
	 * Trip details parsed from the carBookingDetails argument; each one stays "" when parsing
	 * stops at or before its key.
	 */
	String pickUpLocation = "";
	String dropLocation = "";
	String pickUpDate = "";
	String pickupTime = "";
	String selectedTab = "";
	String selectedCab = ""; 
	 /**
	  * Accepted form values shared with AsyncBookingRequest. custName and email stay null until
	  * their field passes validation, while custMobile starts as the session phone number.
	  */
	 String custName;
	 String custMobileNo;
	 String custMobile;
	 String email;
	 SessionManager session;
	 String customerName;
	 String customerEmail;
	JSONObject jsonObj;
	
	   // Progress Dialog
	 Dialog dialog1;
	 DialogInterface.OnCancelListener cancelListener;
	
	// JSON parser class
	 JSONParser jsonParser = new JSONParser();
	 
	 Activity mFragment;
	public CustomerInfoDialogFragment(Activity callback){
		mFragment=callback;
	}
	/**
	 * The framework recreates fragments through this no-argument constructor, and mFragment then
	 * stays null.
	 */
	public CustomerInfoDialogFragment(){
	}
 
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
		        // The inherited view is returned unchanged, so all visible content comes from the
		        // dialog built in onCreateDialog.
		        return super.onCreateView(inflater, container, savedInstanceState);
		    }
	    @Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
	    	
		super.onCreate(savedInstanceState);
		//Get Customer Session Details
		session=new SessionManager(getActivity());
		 // get user data from session
        HashMap<String, String> user = session.getUserDetails(); 
         // These keys must match what SessionManager stores; a missing key yields null here.
         custMobile = user.get("phone_Number");
         customerName=user.get("name");
         customerEmail=user.get("email");
		
		// Get booking data from json.
		 try {
		// Requires an arguments bundle holding carBookingDetails as a JSON string. getString
		// throws on the first missing key, and the later trip fields keep "". For example, without
		// "pickupTime" the locations and date are set, but time, tab and cab stay empty.
		jsonObj=new JSONObject(getArguments().getString("carBookingDetails"));
		if (jsonObj != null) {
			pickUpLocation = jsonObj.getString("pickUpLocation");
			dropLocation = jsonObj.getString("dropLocation");
			pickUpDate=jsonObj.getString("pickUpDate");
			pickupTime=jsonObj.getString("pickupTime");
			selectedTab=jsonObj.getString("selectedTab");
			selectedCab = jsonObj.getString("selectedCab");
			
			
		}} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v(TAG, "pickUpLocation > " + pickUpLocation + "destination > "
				+ dropLocation);
		Log.v(TAG, "pickUpDate > " + pickUpDate + "pickupTime > " + pickupTime +"selectedTab >"+ selectedTab +"selectedCab >"+ selectedCab);
	    dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView below, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogLayout=inflater.inflate(R.layout.customer_info, null);
        dialog.setContentView(dialogLayout);
	    editText1=(EditText)dialog.findViewById(R.id.cust_name);
	    editText2=(EditText)dialog.findViewById(R.id.cust_phoneNumber);
	    editText3=(EditText)dialog.findViewById(R.id.cust_email);
	    // Display Customer Info if registered
	    editText1.setText(customerName.toString());
	    editText2.setText(custMobile);
	    editText3.setText(customerEmail.toString());
	    dialog.show();
	  // The watchers are attached after the fields are prefilled, so the setText calls above do
	  // not run the validators. From here on, every edit revalidates its own field.
	  editText1.addTextChangedListener(new TextWatcher()
	  {

	  @Override
	  public void afterTextChanged(Editable arg0) {
	  }

	  @Override
	  public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
	  int arg3) {
	  }

	  @Override
	  public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	  is_valid_name(editText1);
	  }
	  });
	  editText2.addTextChangedListener(new TextWatcher() 
	  {
	  @Override
	  public void afterTextChanged(Editable arg0) {
	  }
	  @Override
	  public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
	  }
	  @Override
	  public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		  is_valid_number(editText2);
	  }
	  });
	  editText3.addTextChangedListener(new TextWatcher() {

		  @Override
		  public void afterTextChanged(Editable arg0) {
		  }

		  @Override
		  public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
		  int arg3) {
		  }
		  @Override
		  public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		  is_valid_email(editText3);
		  }
		  });
	  confirmBooking=(Button)dialog.findViewById(R.id.confirmBooking);
	  /*With the help of listener we will check the status of
	  input which is entered by the user in the editText*/
	  confirmBooking.setOnClickListener(new View.OnClickListener() {

	  @Override
	  public void onClick(View v) // check for empty and invalid fields
	  {
	  // invalidForm collects failures across all three checks, so one click shows an error on each
	  // bad field; only the name check requests focus.
	  boolean invalidForm=false;
	  if(editText1.getText().length()==0)
			  {
				  invalidForm=true;
				  editText1.setError("Name is Required");
				  editText1.requestFocus();
			  }
			  else
			  { 
				  custName=editText1.getText().toString();
			  }
	  
	  if(editText2.getText().length()==0)
			  {   invalidForm=true;
				editText2.setError("PhoneNumber is Required");
			  }
			  else if(editText2.getText().length()>=10&&editText2.getText().length()<=10)
			  {
				  custMobile=editText2.getText().toString();  
			  }
			  else
			  {    
				invalidForm=true;
				  editText2.setError("PhoneNumber must be of 10 digits");
			  }
	  
	      // An empty email and a non-matching one get different messages; Patterns.EMAIL_ADDRESS
	      // decides the match.
	      if(editText3.getText().length()==0)
			  {
				invalidForm=true;
			  editText3.setError("EmailAddress Required ");
			  }  
			  else if(!Patterns.EMAIL_ADDRESS.matcher(editText3.getText()).matches())
			  {
			  invalidForm=true;
			  editText3.setError("Valid EmailAddress Required ");
			  }
			  else
			  {
				  email=editText3.getText().toString();
			  }
	  
	    // Each valid click starts a new AsyncBookingRequest.
	    if(invalidForm==false){
	    	new AsyncBookingRequest()
			.execute();
	    }
	  } 

	  });


	    return dialog;
	}
	
	/**
	 * Keystroke check for the name. Empty text focuses the field and shows an error; any other
	 * text clears the error and becomes custName.
	 */
	public void is_valid_name(EditText editText)
	{ 
	if(editText.getText().length()==0)
	{
		editText.requestFocus();
		editText.setError("Name is Required");
	} 
	  else
	  {
			  editText.setError(null);
			  custName=editText.getText().toString();
			  
	  }
	}  
	/**
	 * Keystroke check for the phone. Only a 10-character entry is copied to custMobile; other
	 * lengths show an error and leave custMobile at its last accepted value, such as the session
	 * number.
	 */
	public void is_valid_number(EditText editText)
	  {
		  if(editText.getText().length()==0)
		  {
			  editText.requestFocus();
			editText.setError("PhoneNumber is Required");
			  
		  }
		  else if(editText.getText().length()>=10&&editText.getText().length()<=10)
		  {
			  custMobile=editText.getText().toString();
		  }
		  else
		  {
			  editText.setError("PhoneNumber must be of 10 digits");
		  }
	  }  

	  /**
	   * Keystroke check for the email. Unlike the name check, it never takes focus, and a valid
	   * address only updates email.
	   */
	  public void is_valid_email(EditText editText)
	  {
	  if(editText.getText().length()==0)
	  {
		  editText.setError("EmailAddress Required ");
	  }  
	  else if(!Patterns.EMAIL_ADDRESS.matcher(editText.getText()).matches())
	  {
	  editText.setError("Valid EmailAddress Required ");
	  }
	  else
	  {
	  email=editText.getText().toString();
	  }

	  
	  }
	/**
	 * Background Async Task to send Booking Request by making HTTP Request
	 * */
	private class AsyncBookingRequest extends AsyncTask<String, String, String> {

		private static final String Tag = "AsyncBookingRequest";
		/**
		 * Filled from the server reply in onPostExecute; message may first be set by
		 * doInBackground when the request throws.
		 */
		String success;
		String message;
		// The screen that sent the request; getActivity() is null once this fragment is detached.
		Activity activity = getActivity();
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.v(Tag, "Inside onPreExecute ");
			// dialog1 is an outer field so onPostExecute can dismiss it; the user cannot cancel
			// this dialog.
			dialog1=CustomProgessBarDialog.show(getActivity(),
					"Please Wait...",  true,  // indeterminate
					false,  // cancelable
					cancelListener);
			CustomProgessBarDialog.setMessage("Please Wait...");
		}

		/**
		 * sending the booking request in background thread
		 * */
		@Override
		protected String doInBackground(String... args) {
			
			// Starts empty so a failed request still returns "{}". onPostExecute then finds no
			// "success", keeps success null and toasts the failure text.
			JSONObject jsonResponse = new JSONObject();
			Log.v(Tag, " >>>>> Inside doInBackground > ");
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Reads the shared fields on the background thread, using the values last accepted by
			// validation.
			params.add(new BasicNameValuePair("name", custName));
			params.add(new BasicNameValuePair("phoneNumber", custMobile));
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("pickup", pickUpLocation));
			params.add(new BasicNameValuePair("drop", dropLocation));
			params.add(new BasicNameValuePair("pdate", pickUpDate));
			params.add(new BasicNameValuePair("ptime", pickupTime));
			params.add(new BasicNameValuePair("carType", selectedCab));
			params.add(new BasicNameValuePair("bookingType", selectedTab));

			try {

				// getting JSON Object
				jsonResponse = jsonParser.makeHttpRequest(
						Constants.TC_RestURL_Booking, "POST", params);
			} catch (Exception e) {
				e.printStackTrace();
				message = "Your booking could not be sent. Please try again.";
			}
			return jsonResponse.toString();
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String response) {
			try {
				JSONObject jsonResponse = new JSONObject(response);
				Log.v(TAG, "RESPONSE /result  recevd in parseJsonArray() >> "
						+ jsonResponse.toString());
				// If "success" is missing, getString throws and success stays null, so the form
				// stays open and the failure noted by doInBackground is shown. A missing "message"
				// is read after success and does not change it.
				success = jsonResponse.getString("success");
				message = jsonResponse.getString("message");
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// dismiss the dialog once done
			dialog1.dismiss();
			// "1".equals also works when success is null, which happens after any parse failure.
			if ("1".equals(success)) {
				Toast.makeText(activity,
						"Congratulations! Your booking has been received.",
						Toast.LENGTH_LONG).show();
				 Intent mainIntent = new Intent(activity, BookingQueueActivity.class);
				 // NEW_TASK together with CLEAR_TASK removes the existing activities in the task,
				 // so Back from the booking queue does not return here.
				 mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
				 activity.startActivity(mainIntent);
				 // close this activity
				 activity.finish();
				 
			} else {
				// Shows the server's message, or the failure text from doInBackground when the
				// request threw.
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		}
	}
}
