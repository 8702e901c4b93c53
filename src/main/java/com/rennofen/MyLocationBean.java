/*
 * Keeps one location string in a static field that the whole process shares.
 */
package com.rennofen;

public class MyLocationBean {
	
	/**
	 * Written only through setMyLocationString; it stays null until that is called.
	 */
	private static String MyLocationString;

	public static String getMyLocationString() {
		return MyLocationString;
	}

	public static void setMyLocationString(String mylocation) {
		MyLocationString = mylocation;
	}
	

}
