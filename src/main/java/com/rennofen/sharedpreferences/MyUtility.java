/*
 * Keeps a list of favourites as one comma-joined string under the key "favorites" in the calling
 * activity's private preferences, and returns it split into an array. Reads and writes go through
 * activity.getPreferences, so each activity keeps its own list. addFavoriteItem first clears the
 * named preferences file "favorites", then reads the current string, appends the new item after a
 * comma and commits it.
 */
package com.rennofen.sharedpreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public abstract class MyUtility 
{
	public static final String TAG = "MyUtility";
	
	/**
	 * There is no duplicate check. Adding "a" twice stores "a,a". The method always returns true.
	 */
	public static boolean addFavoriteItem(Activity activity, String favItem)
	{
		deletepreferences(activity, "favorites");
		
		// A null result means nothing is stored yet, and then the item becomes the whole list.
		String favoriteList = getStringFromPreferences(activity, null, "favorites");
		Log.v(TAG, "favoriteList : " + favoriteList);
		if(favoriteList != null)
		{
			favoriteList = new StringBuilder(favoriteList).append(",").append(favItem).toString();
		}
		else
		{
			favoriteList = favItem;
		}
		putStringInPreferences(activity, favoriteList, "favorites");
		
		return true;
	}
	
	public static String[] getFavoriteList(Activity activity)
	{
		String favoriteList = getStringFromPreferences(activity, null, "favorites");
		Log.v(TAG, "favoriteList in getFavoriteList : " + favoriteList);
		
		return convertStringToArray(favoriteList);
	}
	
	private static boolean putStringInPreferences(Activity activity, String nick, String key)
	{
		 // commit writes synchronously. Its boolean result is ignored.
		 SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = sharedPreferences.edit();
		 editor.putString(key, nick);
		 editor.commit();
		 
		 return true;
	}
	
	private static String getStringFromPreferences(Activity activity, String defaultValue, String key)
	{
		 SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
		 String temp = sharedPreferences.getString(key, defaultValue);		
		 return temp;	 
	}
	 
	private static boolean deletepreferences(Activity activity, String str)
	{
		// getSharedPreferences with this name opens a file separate from the one
		// activity.getPreferences uses. Every entry in it is cleared.
		SharedPreferences sharedPreferences = activity.getSharedPreferences(str, activity.MODE_PRIVATE);
		sharedPreferences.edit().clear().commit();
		
		return true;		
	}
	
	// Splits a comma-separated list; a null or empty list yields a single placeholder entry
	private static String[] convertStringToArray(String str)
	{
		String[] temp;
		if(str==null || str.equals("")){
			temp = new String[1];
			temp[0]="No Favorites added";
		}
		else if(str.contains(",")){
			// split drops trailing empty strings, so "a,b," gives ["a","b"], but ",a" gives ["",
			// "a"].
			temp = str.split(",");
		}
		else{
			temp = new String[1];
			temp[0]=str;
		}
		
		return temp;	
	}
}
