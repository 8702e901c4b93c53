/*
 * Holds the customer app's shared string constants and two static formatting helpers. The
 * constants cover JSON keys, screen-to-screen key names, validation and alert messages, fare
 * figures, booking type labels and server endpoint addresses. Other classes read the fields
 * directly; the login screen, for example, uses the validation messages and the login endpoint.
 * Every price, distance and rate is kept as a string, so a caller that computes with one must
 * parse it first. getRouteTimeInStringFormat turns a minute count into display text, and
 * getAirportAddress expands a short pickup label into a full address.
 */
package com.rennofen;

public class Constants {

	public static final String APP_NAME = "RENNOFEN_CUSTOMER";
	
	public static final String SHOW_UPDATE_DIALOG ="SHOW_UPDATE_DIALOG";
	
	/*
	 * JSON Node names
	 */
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_MESSAGE = "message";

	/*
	 * Booking Details
	 */
	
	public static final String PICKUP_LOCATION = "pickUpLocation";
	public static final String DROP_LOCATION = "dropLocation";
	public static final String PICKUP_DATE = "pickUpDate";
	public static final String PICKUP_TIME = "pickupTime";
	public static final String NO_OF_PASSENGERS = "noOfPassengers";
	public static final String Time = "time";
	public static final String MODE_OF_BOOKING = " MOB";
	public static final String NAME = "name";
	public static final String EMAIL = "email";
	public static final String PHONENUMBER = "phoneNumber";
	public static final String CARTYPE = "carType";
	public static final String Data = "data";
	public static final String SELECTED_CAB = "selectedCab";
	/**
	 * SELECTED_CAB_ECONOMY, SELECTED_CAB_SUV and SELECTED_CAB_SEDAN hold the same strings as
	 * ECONOMY, SUV and SEDAN below, so values from either set compare equal.
	 */
	public static final String SELECTED_CAB_ECONOMY = "ECONOMY";
	public static final String SELECTED_CAB_SUV = "SUV";
	public static final String SELECTED_CAB_SEDAN = "SEDAN";
	public static final String SELECTED_HOURLY_PCKG = "selected-package";
	
	public static final String ECONOMY = "ECONOMY";
	public static final String SEDAN = "SEDAN";
	public static final String SUV = "SUV";
	
	/********** Messages for Booking **********/
	public static final String ERROR_MESSAGE_TryAgain = "There seems to some Network Issue. Please try again..!!!";
	public static final String NAME_REQUIRED = "Name is Required";
	public static final String EMAIL_REQUIRED = "EmailAddress Required ";
	public static final String VALID_EMAIL_REQUIRED = "Valid EmailAddress Required ";
	public static final String PASSWORD_REQUIRED = "Password Required ";
	public static final String PASSWORDS_DO_NOT_MATCH = "Passwords Do Not Match ";
	public static final String CONFIRMATION_PASSWORD_REQUIRED = "Confirm Password Required ";
	public static final String PHONENUMBER_REQUIRED = "PhoneNumber is Required";
	/**
	 * This text matches the rule the login form enforces: the phone field must be exactly 10
	 * characters long.
	 */
	public static final String VALID_PHONENUMBER_REQUIRED = "PhoneNumber must be of 10 digits";
	public static final String CURRENT_PWD_REQUIRED = "Current password required";
	public static final String NEW_PWD_REQUIRED = "New password required";
	public static final String CONFIRM_PWD_REQUIRED = "Confirm password required";

	public static final String BOOKING_SUCCESSFULL ="Congratulations! Your booking has been received." ;
	
	public static final String INVALID_PICKUP_LOCATION_MESSAGE = "Pick up address required" ;
	public static final String INVALID_DROP_LOCATION_MESSAGE = "Destination address required" ;

	public static final String INVALID_FULL_FAVORITE_PLACE = "Complete Address required" ;
	public static final String INVALID_SHORT_FAVORITE_PLACE = "Short name required" ;
	
	public static final String SET_DATE_REQUIRED = "Please set pick up date" ;
	public static final String SET_TIME_REQUIRED = "Please set pick up time" ;
	
	public static final String MIN_DISTANCE_COVERED = "16";

	/*********** APP Prices ****************/
	/** Economy Fare **/ 
	
	public static final String ECONOMY_4_HRS = "850";
	public static final String ECONOMY_6_HRS = "1050";
	public static final String ECONOMY_8_HRS = "1200";
	public static final String ECONOMY_10_HRS = "1500";
	public static final String ECONOMY_12_HRS = "1700";
	
	/**
	 * Distance figures matched to the same-hour price above, also stored as strings.
	 */
	public static final String ECONOMY_4_HRS_DIST = "60";
	public static final String ECONOMY_6_HRS_DIST = "75";
	public static final String ECONOMY_8_HRS_DIST = "90";
	public static final String ECONOMY_10_HRS_DIST = "110";
	public static final String ECONOMY_12_HRS_DIST = "130";
	
	/**
	 * Day and night base fares and per-km rates. Some carry decimals, such as "12.50", so they
	 * must be parsed as floating point: Integer.parseInt("12.50") throws NumberFormatException.
	 */
	public static final String ECONOMY_BASEFARE_DAY = "200";
	public static final String ECONOMY_RATEPERKM_DAY = "12.50";
	public static final String ECONOMY_RATEPERKM_EXTRA = "12.50";
	
	public static final String ECONOMY_BASEFARE_NIGHT = "250";
	public static final String ECONOMY_RATEPERKM_NIGHT = "16";
	
	/** SUV Fare **/
	public static final String SUV_4_HRS = "1000";
	public static final String SUV_8_HRS = "1400";
	public static final String SUV_10_HRS = "1700";
	
	
	public static final String SUV_4_HRS_DIST = "50";
	public static final String SUV_8_HRS_DIST = "80";
	public static final String SUV_10_HRS_DIST = "100";

	/**
	 * SUV defines only an extra-km rate here, with no day or night base fare or per-km rate.
	 */
	public static final String SUV_RATEPERKM_EXTRA = "13";
	
	/** SEDAN Fare **/
	public static final String SEDAN_4_HRS = "950";
	public static final String SEDAN_6_HRS = "1200";
	public static final String SEDAN_8_HRS = "1400";
	public static final String SEDAN_10_HRS = "1700";
	
	public static final String SEDAN_4_HRS_DIST = "60";
	public static final String SEDAN_6_HRS_DIST = "75";
	public static final String SEDAN_8_HRS_DIST = "90";
	public static final String SEDAN_10_HRS_DIST = "110";
	
	public static final String SEDAN_BASEFARE_DAY = "225";
	
	public static final String SEDAN_RATEPERKM_DAY = "14";
	
	public static final String SEDAN_RATEPERKM_EXTRA = "14";

	public static final String SEDAN_BASEFARE_NIGHT = "275";
	
	public static final String SEDAN_RATEPERKM_NIGHT = "17";
	
	/***********Different Types of Booking***************/
	public static final String BOOKING_TYPE_HOURLY_4HRS = "4 hrs-50 km";
	public static final String BOOKING_TYPE_HOURLY_6HRS = "6 hrs-70 km";
	public static final String BOOKING_TYPE_HOURLY_8HRS = "8 hrs-90 km";
	public static final String BOOKING_TYPE_HOURLY_10HRS = "10 hrs-100 km";
	public static final String BOOKING_TYPE_HOURLY_12HRS = "12 hrs-120 km";
	public static final String BOOKING_TYPE_OUTSTATION = "outstation";
	public static final String BOOKING_TYPE_HOURLY_8HRS_SUV = "8 hrs-80 km SUV";
	public static final String BOOKING_TYPE_HOURLY_4HRS_SUV = "4 hrs-50 km SUV";
	public static final String BOOKING_TYPE_HOURLY_12HRS_SUV = "12 hrs-120 km SUV";
	/**
	 * BOOKING_TYPE_AIRPORT and BOOKING_TYPE_P2P hold the same text as AIRPORT_RAILWAY and
	 * POINT_TO_POINT below, so either name compares equal.
	 */
	public static final String BOOKING_TYPE_AIRPORT = "airport-railway";
	public static final String BOOKING_TYPE_P2P = "point-to-point";
	
	
	public static final String NIGHT = "NIGHT";
	public static final String DAY = "DAY";
	
	/**
	 * SUV_CARTYPE equals SUV exactly, but SEDAN_CARTYPE "Sedan" differs in case from SEDAN
	 * "SEDAN". Comparing those two needs equalsIgnoreCase.
	 */
	public static final String HATCHBACK_CARTYPE = "Hatchback";
	public static final String SUV_CARTYPE = "SUV";
	public static final String SEDAN_CARTYPE = "Sedan";

	public static final String HATCHBACK_NON_AC = "Hatchback(Non-AC)";
	public static final String HATCHBACK_AC = "Hatchback(AC)";
	

	// Airport location
	public static final String AIRPORT_RAILWAY = "airport-railway";
	public static final String POINT_TO_POINT = "point-to-point";
	public static final String HOURLY = "hourly-package";
	/**
	 * Key names for a base fare and a per-km rate, alongside the trip type values above.
	 */
	public static final String BaseFare = "baseFare";
	public static final String RatePerKm = "ratePerKm";

	/***************** RestFull Api Endpts Start Here ***************************/

	// Customer Registration
	public static final String TC_RESTURL_CUSTOMER_REGISTRATION = "http://www.ridehub.example/PHPSCRIPT/user_registration.php";
	public static final String REST_DUPLICATE_CUSTOMER_REGISTRATION_RESPONSE = "user already registered with this mobile number";

	// Customer Booking
	public static final String TC_RestURL_Booking = "http://www.ridehub.example/PHPSCRIPT/insertBooking.php";

	public static final String CHANGE_PASSWORD = "http://www.ridehub.example/PHPSCRIPT/changeAppCustPwd.php";
		
	public static final String GET_COUPON_VALUE = "http://www.ridehub.example/PHPSCRIPT/applyCoupon.php";
	
	public static final String GET_FARE_CHART = "http://www.ridehub.example/PHPSCRIPT/getFareChart.php";
	
	public static final String GET_AUTOCOMPLETE_PLACES = "http://www.ridehub.example/PHPSCRIPT/places.php";
	
	//Customer Registration
	public static final String REGISTER_CUSTOMER= "http://www.ridehub.example/PHPSCRIPT/registerAppCustomer.php";

	//Customer Login
	public static final String GET_LOGIN_DETAILS = "http://www.ridehub.example/PHPSCRIPT/getAppCustLoginDetails.php";

	//Send Reset Password
	public static final String FORGOT_PASSWORD = "http://www.ridehub.example/PHPSCRIPT/forgotAppCustPwd.php";

	//Send Customer Reg ID
	public static final String SEND_CUST_REG_ID = "http://www.ridehub.example/PHPSCRIPT/sendCustRegId.php";
	
	//get Applications Versioning
	public static final String GET_APP_VERSION = "http://www.ridehub.example/PHPSCRIPT/getAppVersion.php";
	
	public static final String GET_BOOKING_PRICING = "http://www.ridehub.example/PHPSCRIPT/getBookingPricing.php";

	//get Extra Charges
	public static final String GET_EXTRA_CHARGE = "http://www.ridehub.example/PHPSCRIPT/getExtraCharge.php";
	
	//get Booking
	public static final String SHOW_ALL_BOOKINGS = "http://www.ridehub.example/PHPSCRIPT/showAllBookToCust.php";
	public static final String SHOW_CURRENT_BOOKINGS = "http://www.ridehub.example/PHPSCRIPT/showCurBookToCust.php";
	public static final String SHOW_PAST_BOOKINGS = "http://www.ridehub.example/PHPSCRIPT/showPastBookToCust.php";
	
	public static final String CANCEL_BOOKING = "http://www.ridehub.example/PHPSCRIPT/cancelBookingByCust.php";

	public static final String TC_FareURL = "http://www.ridehub.example/PHPSCRIPT/getHourlyPricingDetails.php";

	/***************** RestFull Api Endpts Ends Here ***************************/

	// Messages
	public static final String INTERNET_DISABLED_TITLE = "INTERNET DISABLED";
	public static final String INTERNET_DISABLED_MESSAGE = "Internet is  disabled.Please Turn On the Internet to proceed Further";
	public static final String GPS_DISABLED_TITLE = "GPS DISABLED";
	public static final String GPS_DISABLED_MESSAGE = "GPS is not enabled.Please Turn On the GPS to proceed Further";
	public static final String ImProperLocations_For_GMap = "Please goto Previous Page & Do Make Sure you selected a Proper PickUp & Drop Location" ;
	/* Booking Tab Extra intents */
	public static final String SELECTED_TAB = "selectedTab";

	/**
	 * Mixed-case taxi selection values; "Suv" here does not equal SUV or SELECTED_CAB_SUV with
	 * equals().
	 */
	public static final String TAXI_SELECTED_ECONOMY = "Economy";
	public static final String TAXI_SELECTED_SEDAN = "Sedan";
	public static final String TAXI_SELECTED_SUV = "Suv";

	/**
	 * Parameter name and its two allowed values for choosing the pricing tab.
	 */
	public static final String PRICING_Param_NAME = "pricing_tab";
	public static final String PricingTabValue_P2P = "p2p";
	public static final String PricingTabValue_hourly = "hourly";
	
	/**
	 * Shows whole hours only when the count is strictly above 60. For example, 125 gives
	 * "2Hrs5Mins", 61 gives "1Hrs1Mins", and 60 stays "60Mins". The text has no spaces or singular
	 * forms, and zero or negative input goes through the minutes branch unchanged.
	 */
	public static String getRouteTimeInStringFormat(int timeInMins) {
		String tempStr = "";

		if (timeInMins > 60) {

			tempStr += (timeInMins / 60 + "Hrs" + timeInMins % 60 + "Mins");

		} else {
			tempStr += timeInMins + "Mins";
		}
		return tempStr;
	}
	
	/**
	 * Expands a pickup label into a full address. Any label containing "Airport" (case-sensitive)
	 * is wrapped, so "T3 Airport" becomes "Indira Gandhi International Airport , T3 Airport , New
	 * Delhi". Station labels must match whole, ignoring case. A null label throws
	 * NullPointerException at contains.
	 */
	public static String getAirportAddress(String loc){
		String completeLocation = "";
		// The airport test runs first, so a label containing "Airport" never reaches the station
		// checks.
		if(loc.contains("Airport"))
			completeLocation = "Indira Gandhi International Airport , "+loc+" , New Delhi";
		else if (loc.equalsIgnoreCase("New Delhi Rly Stn"))
			completeLocation = "New Delhi Railway Station, New Delhi";
		else if (loc.equalsIgnoreCase("Nizamuddin Rly Stn"))
			completeLocation = "Nizamuddin Railway Station, New Delhi";
		else if (loc.equalsIgnoreCase("Old Delhi Rly Stn"))
			completeLocation = "Old Delhi Railway Station, New Delhi";
		else if (loc.equalsIgnoreCase("Sarai Rohilla Rly Stn"))
			completeLocation = "Sarai Rohilla Railway Station, New Delhi";
		else if (loc.equalsIgnoreCase("Anand Vihar Rly Stn"))
			completeLocation = "Anand Vihar railway station ,New Delhi.";
		else if (loc.equalsIgnoreCase("Ghaziabad Rly Stn"))
			completeLocation = "Ghaziabad, Railway Colony, Madhopura, Uttar Pradesh";
		else if (loc.equalsIgnoreCase("Delhi-Cantt Rly Stn"))
			completeLocation = "Delhi cantonment Railway Station, New Delhi";
		else if (loc.equalsIgnoreCase("Gurgaon Rly Stn"))
			completeLocation = "Gurgaon Railway Station, Sector 105, Gurgaon";
		
		// An unmatched label returns the empty string rather than null, so callers should test
		// isEmpty().
		return completeLocation;
	}
	
}
