/*
 * Asks the user to confirm cancelling a booking. On Yes, it posts the booking id to the cancel
 * endpoint in the background while a progress dialog is shown. The id arrives in the fragment
 * arguments and is kept in a field for the background task. The server reply is reduced to its
 * "success" value. On "1" the host activity is replaced by a fresh booking queue; otherwise a
 * toast reports failure and the user stays on the details screen.
 */
package com.rennofen.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.rennofen.Constants;
import com.rennofen.utils.CustomProgessBarDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class CancelBookingDialogFragment extends DialogFragment{
	String BookingId;
	Dialog dialog;
	ProgressDialog pDialog;
	public static final String TAG = "CancelBookingDialogFragment";
	DialogInterface.OnCancelListener cancelListener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){

		// The arguments must be set before the dialog is shown, as BookingStatusDetailsActivity
		// does; without them getArguments() returns null.
		BookingId = getArguments().getString("bookingId");
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle("CANCEL BOOKING");
		alertDialogBuilder.setMessage("Are you sure ?");
		alertDialogBuilder.setPositiveButton("Yes" ,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id){
				
				// This progress dialog is handed to the task so it can be dismissed when the reply
				// arrives; the confirmation dialog closes by itself after Yes.
				DialogInterface di  = CustomProgessBarDialog.show(getActivity(), "Please Wait...", true, false, cancelListener);
				CustomProgessBarDialog.setMessage("Please Wait...");
				
				sendCancelInfoToBackend(di, getActivity());
			}
		});
		alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss(); 
			}
		});
		return alertDialogBuilder.create();
	}
	
	// The dialog is gone by the time the server answers, so the host activity is passed in.
	private void sendCancelInfoToBackend(final DialogInterface di, final Activity activity) {
		new AsyncTask<Void, Void, String>(){

			@Override
			protected String doInBackground(Void... arg0) {
				Log.v(TAG, "Sending cancel info to application server");
				// reply starts empty and stays empty if the request fails before any text is read,
				// and onPostExecute treats that as failure.
				String line = "";
				String reply = "";

				HttpClient client = new DefaultHttpClient();

				HttpPost post = new HttpPost(Constants.CANCEL_BOOKING);

				try {
					Log.v(TAG, "bookingid-->"+BookingId);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("bookingId", BookingId));
					post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

					HttpResponse response = client.execute(post);

					BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

					// Response lines are joined without separators into one JSON text.
					while ((line = rd.readLine()) != null) {
						Log.v("HttpResponse", line);
						reply += line;
					}
					rd.close();
					// optString yields an empty string when "success" is absent, so the returned
					// value is never null.
					reply = new JSONObject(reply).optString("success");

				} catch (IOException | JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs on every path, releasing the client's connections even when the request
					// or the parsing throws.
					client.getConnectionManager().shutdown();
				}

				return reply;
				
			}

			// Only a reply with success "1" means the server cancelled the booking.
			@Override
			protected void onPostExecute(String success) {
				di.dismiss();
				if (!success.equals("1")) {
					Toast.makeText(activity, "Unable to cancel the booking. Please try again.", Toast.LENGTH_LONG).show();
					return;
				}
				Toast.makeText(activity, "Booking Cancelled Successfully", Toast.LENGTH_LONG).show();
				Intent openActivity = new Intent();
				// CLEAR_TOP plus finish() drops the details screen, so the queue's onCreate runs
				// again and fetches the updated list.
				openActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				openActivity.setComponent(new ComponentName("com.rennofen", "com.rennofen.dashboard.BookingQueueActivity"));
				activity.startActivity(openActivity);
				activity.finish();
			}}.execute(new Void[]{});
		
	}
}
