/*
 * Holds fare figures shared across the whole process for two vehicle classes, Sedan and Economy,
 * in two time bands, Night and Day, each with a base fare and a per-km rate. All eight values are
 * static, so every caller reads and writes the same copy. Each starts as "0" until a setter
 * replaces it. Values stay as text with no parsing or checks here, so callers must convert them to
 * numbers themselves.
 */
package com.rennofen;

public class FareBean {

	/**
	 * The "0" defaults give readers a numeric string even before any setter runs.
	 */
	private static String Sedan_Night_baseFare="0";
	private static String Sedan_Night_ratePerKm="0";
	private static String Sedan_Day_baseFare="0";
	private static String Sedan_Day_ratePerKm="0";
	private static String Economy_Night_baseFare="0";
	private static String Economy_Night_ratePerKm="0";
	private static String Economy_Day_baseFare="0";
	private static String Economy_Day_ratePerKm="0";

	/**
	 * Each field has one plain static getter and setter with no synchronization, and the values
	 * are lost when the process ends.
	 */
	public static String getSedan_Night_baseFare() {
		return Sedan_Night_baseFare;
	}

	public static void setSedan_Night_baseFare(String sedan_Night_baseFare) {
		Sedan_Night_baseFare = sedan_Night_baseFare;
	}

	public static String getSedan_Night_ratePerKm() {
		return Sedan_Night_ratePerKm;
	}

	public static void setSedan_Night_ratePerKm(String sedan_Night_ratePerKm) {
		Sedan_Night_ratePerKm = sedan_Night_ratePerKm;
	}

	public static String getSedan_Day_baseFare() {
		return Sedan_Day_baseFare;
	}

	public static void setSedan_Day_baseFare(String sedan_Day_baseFare) {
		Sedan_Day_baseFare = sedan_Day_baseFare;
	}

	public static String getSedan_Day_ratePerKm() {
		return Sedan_Day_ratePerKm;
	}

	public static void setSedan_Day_ratePerKm(String sedan_Day_ratePerKm) {
		Sedan_Day_ratePerKm = sedan_Day_ratePerKm;
	}

	public static String getEconomy_Night_baseFare() {
		return Economy_Night_baseFare;
	}

	public static void setEconomy_Night_baseFare(String economy_Night_baseFare) {
		Economy_Night_baseFare = economy_Night_baseFare;
	}

	public static String getEconomy_Night_ratePerKm() {
		return Economy_Night_ratePerKm;
	}

	public static void setEconomy_Night_ratePerKm(String economy_Night_ratePerKm) {
		Economy_Night_ratePerKm = economy_Night_ratePerKm;
	}

	public static String getEconomy_Day_baseFare() {
		return Economy_Day_baseFare;
	}

	public static void setEconomy_Day_baseFare(String economy_Day_baseFare) {
		Economy_Day_baseFare = economy_Day_baseFare;
	}

	public static String getEconomy_Day_ratePerKm() {
		return Economy_Day_ratePerKm;
	}

	public static void setEconomy_Day_ratePerKm(String economy_Day_ratePerKm) {
		Economy_Day_ratePerKm = economy_Day_ratePerKm;
	}

}
