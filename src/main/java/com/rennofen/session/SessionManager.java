package com.rennofen.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the logged-in customer's name, phone number and email in the app's preferences.
 */
public class SessionManager {

	private static final String PREF_NAME = "RennofenCustomerSession";
	private static final String IS_LOGIN = "isLoggedIn";
	private static final String IS_EDIT = "isEditFavorites";

	public static final String KEY_NAME = "name";
	public static final String KEY_PHONE = "phone_Number";
	public static final String KEY_EMAIL = "email";

	SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void createLoginSession(String name, String mobile, String email) {
		pref.edit().putBoolean(IS_LOGIN, true).putString(KEY_NAME, name)
				.putString(KEY_PHONE, mobile).putString(KEY_EMAIL, email).commit();
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		user.put(KEY_PHONE, pref.getString(KEY_PHONE, null));
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
		return user;
	}

	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}

	public void createEditSession(boolean edit) {
		pref.edit().putBoolean(IS_EDIT, edit).commit();
	}
}
