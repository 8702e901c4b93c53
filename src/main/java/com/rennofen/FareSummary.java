package com.rennofen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FareSummary extends Activity {

	private static final String TAG = "FareSummary";
	JSONParser jsonParser = new JSONParser();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//FIRST TO CONFIRM FARE BEAN VALUES/FIELD-VALUES already set/available else 
		//fetch the data by firing Async task
		if("0".equalsIgnoreCase(FareBean.getEconomy_Day_baseFare())){
			 
			// A base fare still equal to "0" means the fare bean has not been loaded yet. Any
			// other value, including null, is treated as loaded. In that case the screen is drawn
			// at once.
			new FetchTCFaresAsync().execute();
			// Until the task finishes, no layout is set. The task draws the screen itself once it
			// has filled the bean.
			Log.v(TAG, ">> FetchTCFaresAsync().execute() Async call ..<<");
		}else{
			Log.v(TAG, ">> postFareBeanUpdate mthd call ..<<");
			postFareBeanUpdate(); //All Values/Bean fields already Set ONLY DISPLAY THE SCREEN
		}
		
	} // END OF OnCreate();

	
	   // Implementation of Async Task for fetching the fares from the remote server
			private class FetchTCFaresAsync extends AsyncTask<Void, Void, String>{
				
				/**
				 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
				 */
				private ProgressDialog progressDialog;
				JSONArray jsonResponse = null;
		    	private static final String Tag = "FetchTCFaresAsync";
		    	/**
		    	 * Stays null unless onPostExecute receives a non-null result.
		    	 */
		    	String response;
		    	
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// Showing progress dialog
		            progressDialog = new ProgressDialog(FareSummary.this);
		            progressDialog.setMessage("Contacting Remote Server for Updated Fares ...");
		            // Cancelling the dialog only hides it. The task keeps running, and
		            // onPostExecute still parses the fares and draws the screen.
		            progressDialog.setCancelable(true);
		            progressDialog.show();
				}
				
				
				@Override
				protected String doInBackground(Void... params) {
								
					// Building Parameters
					jsonResponse = new JSONArray();
					// The only parameter posted is pricing_tab=p2p.
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					
					
					param.add(new BasicNameValuePair("pricing_tab","p2p"));
					
					
					// If the request throws, the result is null, and onPostExecute tells the user and
					// closes the screen.
					try {
						//Posting parameter
						jsonResponse =  jsonParser.makeHttpFareRequest(
								Constants.TC_FareURL, "POST", param);

					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					

		    
		    Log.d(" Fare Response", jsonResponse.toString());
		    // The array goes back as text and is parsed again on the UI thread in onPostExecute.
		    return jsonResponse.toString();
				}// END Of doInBackGround();
				
				
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);

					if(result != null){
						response = "Fares Received Successfully from Remote Server";
					}
										
		            progressDialog.setMessage(response);
		            progressDialog.dismiss();
		            if(result == null){
		            	Toast.makeText(FareSummary.this, Constants.ERROR_MESSAGE_TryAgain, Toast.LENGTH_LONG).show();
		            	finish();
		            	return;
		            }
		            
		            Log.v(Tag, "RESPONSE /result  recevd in onPostExecute() >> "+result);
		            
		            // Parsing, the bean update and drawing all happen here on the UI thread, after
		            // the dialog is gone.
		            parseJsonArray_And_SetFareDetails(result);
		            
				}// END of onPostExecute();
				
				
				
				/**
				 * Expects an array of objects, each with a "data" entry holding carType, time,
				 * baseFare and ratePerKm. getString turns a nested object into text, so "data" may
				 * be either a JSON string or an object.
				 */
				private void parseJsonArray_And_SetFareDetails(String resultJson) {
					
					try {
						JSONArray jsonResponse = new JSONArray(resultJson);
						
						Log.v(Tag, "RESPONSE /result  recevd in parseJsonArray() >> "+ jsonResponse.toString());
						
						Log.v(Tag, "jsonResponse.length()>> "+ jsonResponse.length());
						
						
						
						// Matching is case-insensitive. Any carType/time pair other than the four
						// below is ignored, and a later element for the same pair overwrites an
						// earlier one.
						for(int i =0 ; i < jsonResponse.length(); i++){
						
						 //Getting the inner "data" fare object of each array element
							
						String innerJsonString =	new JSONObject(jsonResponse.optString(i)).getString("data"); 
						 
						JSONObject innerJson = new JSONObject(innerJsonString);
						
						 Log.v(Tag, i + "th innerJson >> " + innerJson);
						

						 	if (innerJson != null) { 
						 		
						 		// A missing key throws, which ends the loop with only the earlier
						 		// pairs stored in the bean.
						 		String cartype			= innerJson.getString("carType");
								String timeOfDay 		= innerJson.getString("time");
								
								//Sedan Day Fares
								if(cartype.equalsIgnoreCase("SEDAN") && timeOfDay.equalsIgnoreCase("DAY")){
									FareBean.setSedan_Day_ratePerKm(innerJson.getString("ratePerKm"));
									FareBean.setSedan_Day_baseFare(innerJson.getString("baseFare"));
								}
								
								//Sedan Night Fares
								if(cartype.equalsIgnoreCase("SEDAN") && timeOfDay.equalsIgnoreCase("NIGHT")){
									FareBean.setSedan_Night_baseFare(innerJson.getString("baseFare"));
									FareBean.setSedan_Night_ratePerKm(innerJson.getString("ratePerKm"));
								}
								
								//Economy Day Fares
								if(cartype.equalsIgnoreCase("ECONOMY") && timeOfDay.equalsIgnoreCase("DAY")){
									FareBean.setEconomy_Day_baseFare(innerJson.getString("baseFare"));
									FareBean.setEconomy_Day_ratePerKm(innerJson.getString("ratePerKm"));
								}
								
								//Economy Night Fares
								if(cartype.equalsIgnoreCase("ECONOMY") && timeOfDay.equalsIgnoreCase("NIGHT")){
									FareBean.setEconomy_Night_baseFare(innerJson.getString("baseFare"));
									FareBean.setEconomy_Night_ratePerKm(innerJson.getString("ratePerKm"));
								}
														 					
					
						 	}
						 	
						}
						
						Log.v(Tag, "Sedan_Day fare + rate >> "+ FareBean.getSedan_Day_baseFare()+" - "+FareBean.getSedan_Day_ratePerKm());
						Log.v(Tag, "Sedan_Night fare + rate >> "+ FareBean.getSedan_Night_baseFare()+" - "+FareBean.getSedan_Night_ratePerKm());
						Log.v(Tag, "Economy_Day fare + rate >> "+ FareBean.getEconomy_Day_baseFare()+" - "+FareBean.getEconomy_Day_ratePerKm());
						Log.v(Tag, "Economy_Night fare + rate >> "+ FareBean.getEconomy_Night_baseFare()+" - "+FareBean.getEconomy_Night_ratePerKm());
						
						//Post Processing
						postFareBeanUpdate();
						
						
					} catch (JSONException e) {
						// After any JSON error postFareBeanUpdate is skipped; the user is told and
						// the screen closes.
						e.printStackTrace();
						Toast.makeText(FareSummary.this, Constants.ERROR_MESSAGE_TryAgain, Toast.LENGTH_LONG).show();
						finish();
					}
					
					
				}// END of  parseJsonArray() METHOD;

			}// END of ASYNC TASK CLASS
			
	
	
	// DISPLAYS THE FARES HELD IN THE FARE BEAN
	protected void postFareBeanUpdate() {

		// The layout is set here rather than in onCreate, so it appears only once the bean is
		// filled. This must run on the UI thread.
		setContentView(R.layout.fare_summary);

		
		//First Read the FareBean values and update each TextView field

		// GETTING ECONOMY DAY VALUES
		TextView txtEcoDayBaseFareVal = (TextView) findViewById(R.id.economy_day_fare);
		txtEcoDayBaseFareVal.setText(FareBean.getEconomy_Day_baseFare());

		TextView txtEcoDayPerKmVal = (TextView) findViewById(R.id.economy_day_rateperkm);
		txtEcoDayPerKmVal.setText(FareBean.getEconomy_Day_ratePerKm());

		// GETTING ECONOMY NIGHT VALUES
		TextView txtEcoNightBaseFareVal = (TextView) findViewById(R.id.economy_night_fare);
		txtEcoNightBaseFareVal.setText(FareBean.getEconomy_Night_baseFare());

		TextView txtEcoNightPerKmVal = (TextView) findViewById(R.id.economy_night_rateperkm);
		txtEcoNightPerKmVal.setText(FareBean.getEconomy_Night_ratePerKm());

		// GETTING SEDAN DAY VALUES
		TextView txtSedDayBaseFareVal = (TextView) findViewById(R.id.sedan_day_fare);
		txtSedDayBaseFareVal.setText(FareBean.getSedan_Day_baseFare());

		TextView txtSedDayPerKmVal = (TextView) findViewById(R.id.sedan_day_rateperkm);
		txtSedDayPerKmVal.setText(FareBean.getSedan_Day_ratePerKm());

		// GETTING SEDAN NIGHT VALUES
		TextView txtSedNightBaseFareVal = (TextView) findViewById(R.id.sedan_night_fare);
		txtSedNightBaseFareVal.setText(FareBean.getSedan_Night_baseFare());

		TextView txtSedNightPerKmVal = (TextView) findViewById(R.id.sedan_night_rateperkm);
		txtSedNightPerKmVal.setText(FareBean.getSedan_Night_ratePerKm());

		
		// Getting  OK (dismiss) Button
		Button okButton = (Button) findViewById(R.id.okBtn);

		
		// Implementing  OK (dismiss) button click event
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// OK simply closes the screen. The fares stay in the bean, so the next launch
				// skips the fetch.
				finish();
									
			}
		});

	}// END of Post Processing Method();

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fare_summary, menu);
		return true;
	}
	
	
}
