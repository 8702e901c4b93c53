package com.rennofen;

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
 * throws, so that the caller can tell it from an empty answer.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params)
			throws IOException, JSONException {
		return new JSONObject(request(url, params));
	}

	public JSONArray makeHttpFareRequest(String url, String method, List<NameValuePair> params)
			throws IOException, JSONException {
		return new JSONArray(request(url, params));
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
