package com.rennofen;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the form to the server and reads its JSON reply. A failed request or an unreadable reply
 * gives an empty object or array, never an exception.
 */
public class JSONParser {

	private static final String TAG = "JSONParser";

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			return new JSONObject(request(url, params));
		} catch (JSONException e) {
			Log.e(TAG, "Error parsing data " + e.toString());
		} catch (IOException e) {
			Log.e(TAG, "Error sending request " + e.toString());
		}
		return new JSONObject();
	}

	public JSONArray makeHttpFareRequest(String url, String method, List<NameValuePair> params) {
		try {
			return new JSONArray(request(url, params));
		} catch (JSONException e) {
			Log.e(TAG, "Error parsing data " + e.toString());
		} catch (IOException e) {
			Log.e(TAG, "Error sending request " + e.toString());
		}
		return new JSONArray();
	}

	/** Every caller asks for POST, so the form is always posted. */
	private String request(String url, List<NameValuePair> params) throws IOException {
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		HttpResponse response = client.execute(post);
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
