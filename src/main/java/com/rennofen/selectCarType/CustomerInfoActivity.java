/*
 * Collects the customer's name, phone and email for a cab booking, checks a coupon code as it is
 * typed, and posts the booking to the server. onCreate fills the form from the session's stored
 * user details and takes the trip fields from the carBookingDetails JSON extra. It then wires a
 * text watcher to each field and handlers to the two buttons. Typing a coupon calls
 * applyCouponCode through a shared Volley queue, after first cancelling any earlier coupon
 * request. Confirm validates every field again and, only if all pass, runs AsyncBookingRequest,
 * which reads the shared fields that the validators and the coupon request wrote.
 */
package com.rennofen.selectCarType;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rennofen.Constants;
import com.rennofen.JSONParser;
import com.rennofen.R;
import com.rennofen.dashboard.BookingQueueActivity;
import com.rennofen.session.SessionManager;
import com.rennofen.utils.CommonUtil;
import com.rennofen.utils.CustomProgessBarDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfoActivity extends FragmentActivity {

    private static final String TAG = "CustomerInfoActivity ";
    Button confirmBooking,cancelBooking;
    DialogInterface.OnCancelListener cancelListener;
    EditText editText1,editText2,editText3,editText4;
    Bundle bundle = null;
    /**
     * The trip fields start as empty strings, so the log lines, the tab check and the booking
     * params still have a value when a JSON key is missing.
     */
    String custName,custMobile,email,customerName,customerEmail,pickUpLocation="",dropLocation="",pickUpDate="",pickupTime="",selectedTab="",selectedCab="";
    JSONParser jsonParser = new JSONParser();
    Intent intent;
    JSONObject jsonObj;
    SessionManager session;
    Activity mFragment;
    Dialog dialog1;
    /**
     * Both the confirm click and the coupon request's getParams overwrite mcouponcode and
     * custMobile; the last writer wins.
     */
    String mcouponcode,custMobileNo;
    RelativeLayout rl_coupon_code;
    RequestQueue queue;
    /**
     * Used both as the coupon request's target and as the key that the cancel filter matches, so
     * the two must stay the same value.
     */
    String couponUrl= Constants.GET_COUPON_VALUE;
    private ProgressBar applyCouponProgress;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_confirm_booking);
        // Coupon requests must go through this one queue so that cancelAll in the coupon watcher
        // can find and drop them.
        queue = Volley.newRequestQueue(this);


        session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        custMobile = user.get("phone_Number");
        customerName = user.get("name");
        customerEmail = user.get("email");

        intent = getIntent();
        try {
            // Keys are read in order, and getString throws on a missing key, so that field and
            // every later one keep their empty default.
            jsonObj = new JSONObject(intent.getStringExtra("carBookingDetails"));
            if (jsonObj != null) {
                pickUpLocation = jsonObj.getString("pickUpLocation");
                dropLocation = jsonObj.getString("dropLocation");
                pickUpDate = jsonObj.getString("pickUpDate");
                pickupTime = jsonObj.getString("pickupTime");
                selectedTab = jsonObj.getString("selectedTab");
                selectedCab = jsonObj.getString("selectedCab");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v(TAG, "pickUpLocation > " + pickUpLocation + "destination > " + dropLocation);
        Log.v(TAG, "pickUpDate > " + pickUpDate + "pickupTime > "+ pickupTime+"selectedTab >"+selectedTab+"selectedCab >"+ selectedCab);

        rl_coupon_code = (RelativeLayout) findViewById(R.id.rl_coupon_code);
        applyCouponProgress = (ProgressBar) findViewById(R.id.apply_coupon_progress);
        applyCouponProgress.setVisibility(View.GONE);

        //initialize :EditTexts
         editText1 = (EditText) findViewById(R.id.cust_name);
         editText2 = (EditText) findViewById(R.id.cust_phoneNumber);
         editText3 = (EditText) findViewById(R.id.cust_email);
         editText4 = (EditText) findViewById(R.id.et_coupon_code);

        editText1.setText(customerName.toString());
        editText2.setText(custMobile);
        editText3.setText(customerEmail.toString());

        // The coupon row is shown only for point-to-point bookings; other tabs still send
        // editText4's text, which the hidden row gives no way to edit.
        if(selectedTab.equals("point-to-point")){
            rl_coupon_code.setVisibility(View.VISIBLE);
        }else{
            rl_coupon_code.setVisibility(View.GONE);
        }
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

              // Runs on every keystroke, so the error appears or clears live, and custName caches
              // the last non-empty value.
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
                is_valid_number(editText2);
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
                // drop any coupon request still pending for the previous text
                queue.cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        return request.getUrl().equalsIgnoreCase(couponUrl);
                    }
                });
                // Example: typing "AB12" (length 4) sends a request, while deleting back to "AB1"
                // only hides the spinner; the cancel above has already dropped the "AB12" request.
                if (s.length() > 3) {
                    applyCouponCode();
                } else {
                    applyCouponProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

        });

        //initialize :Submit button & event handling.
        confirmBooking = (Button) findViewById(R.id.confirmBooking);
        confirmBooking.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every field is checked on each click rather than stopping at the first failure,
                // so all errors show at once.
                Boolean inValidFormData = false;

                if (editText1.getText().length() == 0) {
                    inValidFormData = true;
                    editText1.setError("Name is Required");
                    editText1.requestFocus();
                }else{
                    custName = editText1.getText().toString();
                }
                if (editText2.getText().length() == 0) {
                    inValidFormData = true;
                    editText2.setError("PhoneNumber is Required");

                } else if(editText2.getText().length() < 10 || editText2.getText().length() > 10){
                    inValidFormData = true;
                    editText2.setError("PhoneNumber must be of 10 digits");
                }else{
                    custMobile = editText2.getText().toString();
                }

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
                // The coupon is taken as typed, with no check, and is sent even when empty.
                mcouponcode = editText4.getText().toString();
                // custName, custMobile and email are written only in the valid branches, and the
                // task runs only when all three passed, so doInBackground reads this click's
                // values.
                if (!inValidFormData) {
                    new AsyncBookingRequest().execute();
                }
            }
        });
        // Initialize : Cancel button
        cancelBooking = (Button) findViewById(R.id.cancelBooking);
        cancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The dialog is shown through a fragment transaction under the tag
                // "cancel_booking_dialog".
                new CancelBookingDialogFragment().show(ft, "cancel_booking_dialog");
            }
        });
    }

    /**
     * Shows the spinner and queues a POST of the coupon, the phone number and a fixed tab name;
     * either callback hides the spinner, and the response's "desc" text, if any, is shown as a
     * centred toast.
     */
    public void applyCouponCode() {
        applyCouponProgress.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, couponUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("Response", response);
                        applyCouponProgress.setVisibility(View.GONE);
                        JSONObject jsonobject = null;
                        try {
                            // If the body is not JSON, jsonobject stays null, desc stays null, and
                            // the null check below skips optString.
                            jsonobject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String desc = null;
                        if (jsonobject != null) {
                             desc = jsonobject.optString("desc");
                        }
                        if(!CommonUtil.isEmpty(desc)) {
                            Toast toast = Toast.makeText(CustomerInfoActivity.this, desc, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.e("Error.Response", error.toString());
                        // A network or server error only hides the spinner; the user gets no
                        // message.
                        applyCouponProgress.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                String phoneNumber,couponCode;
                phoneNumber = editText2.getText().toString();
                custMobile = phoneNumber ;

                couponCode = editText4.getText().toString();
                mcouponcode = couponCode;

                // This local hides the field, so the coupon check always names point-to-point, the
                // only tab whose coupon row is visible.
                String selectedTab = "point-to-point";
                Map<String, String> params = new HashMap<String, String>();
                params.put("selectedTab", selectedTab);
                params.put("couponCode", mcouponcode);
                params.put("phoneNumber", custMobile);
                return params;
            }
        };
        queue.add(postRequest);
    }


    /**
     * Unlike the phone length error and the email errors, an empty name also takes focus.
     */
    public void is_valid_name(EditText editText1) {
        if(editText1.getText().length()==0)
        {
            editText1.requestFocus();
            editText1.setError("Name is Required");
        }
        else	{
            editText1.setError(null);
            custName = editText1.getText().toString();
        }
    }
    public void is_valid_number(EditText editText2) {
        if (editText2.getText().length() == 0) {
            editText2.requestFocus();
            editText2.setError("PhoneNumber is Required");
        }
        else if(editText2.getText().length() < 10 || editText2.getText().length() > 10){
            editText2.setError("PhoneNumber must be of 10 digits");
        }else{
            custMobile =editText2.getText().toString();
        }

    }
    /**
     * Never takes focus, so typing elsewhere is not interrupted; email is updated only when the
     * pattern matches.
     */
    public void is_valid_email(EditText editText3) {
        if (editText3.getText().length() == 0) {
            editText3.setError("EmailAddress Required ");
        }
        else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(editText3.getText())
                .matches()) {
            editText3.setError("Valid EmailAddress Required ");
        }
        else {
            email = editText3.getText().toString();
        }

    }
    /**
     * onPreExecute shows a blocking progress dialog on the UI thread, doInBackground posts the
     * booking off the UI thread, and onPostExecute parses the reply, dismisses the dialog and
     * either leaves for the booking queue or shows a message.
     */
    private class AsyncBookingRequest extends AsyncTask<String, String, String> {
        String success,message;
        private static final String Tag = "AsyncBookingRequest";

        protected void onPreExecute() {
            super.onPreExecute();
            Log.v(Tag, "Inside onPreExecute ");
            // Kept in the activity field dialog1 so that onPostExecute can dismiss it.
            dialog1 = CustomProgessBarDialog.show(
                    CustomerInfoActivity.this, "Please Wait...",
                    true, false, cancelListener);
            CustomProgessBarDialog.setMessage("Please Wait...");
        }

        protected String doInBackground(String... args) {
            JSONObject jsonResponse = new JSONObject();
            Log.v(Tag, " >>>>> Inside doInBackground > ");
            // Each key is the name of a form field on the booking endpoint; every value comes from
            // the activity fields set in onCreate or by the confirm click.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name", custName));
            params.add(new BasicNameValuePair("phoneNumber", custMobile));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("pickup",pickUpLocation));
            params.add(new BasicNameValuePair("drop", dropLocation));
            params.add(new BasicNameValuePair("pdate",pickUpDate));
            params.add(new BasicNameValuePair("ptime",pickupTime));
            params.add(new BasicNameValuePair("carType", selectedCab));
            params.add(new BasicNameValuePair("bookingType", selectedTab));
            params.add(new BasicNameValuePair("couponCode", mcouponcode));

            String url = Constants.TC_RestURL_Booking;
            // On an exception jsonResponse stays the empty object, so "{}" is returned.
            try {
                jsonResponse = jsonParser.makeHttpRequest(url,
                        "POST", params);
            } catch (Exception e) {
                e.printStackTrace();
                // This text survives into the toast because, for "{}", onPostExecute's
                // getString("success") throws before message is overwritten.
                message = "Your booking could not be sent. Please try again.";
            }
            return jsonResponse.toString();
        }

        protected void onPostExecute(String response) {
            JSONObject jsonResponse;
            try {
                jsonResponse = new JSONObject(response);
                Log.v(TAG,"RESPONSE /result  recevd in parseJsonArray() >> "+jsonResponse.toString());
                // success is compared as the string "1"; any other value, or a missing key that
                // throws here, leads to the message toast.
                success = jsonResponse.getString("success");
                message = jsonResponse.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Dismissed after parsing on both outcomes, so the dialog never outlives the request.
            dialog1.dismiss();
            if ("1".equals(success)) {
                // showing text toast message
                Toast.makeText(CustomerInfoActivity.this,"Congratulations! Your booking has been received.",Toast.LENGTH_LONG).show();
                // redirect to : BookingQueueActivity, clearing the back stack
                Intent mainIntent = new Intent(CustomerInfoActivity.this,BookingQueueActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
                // booking queue does not return to this form.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                finish();
            } else {
                Toast.makeText(CustomerInfoActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

    }

}
