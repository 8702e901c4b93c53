/*
 * Replaces Geocoder's lookups with a static list that tests fill through place, so every Geocoder
 * instance answers from the same places. Names must match exactly, and positions match only at the
 * very latitude and longitude given.
 */
package com.rennofen;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder for the tests (Robolectric's own answers only its asynchronous calls, and
 * per instance): the places a test sets, found by name and by position. Use with
 * {@code @Config(shadows = GeocoderShadow.class)}.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

	/**
	 * Appended to and never removed from in this class, so a name placed twice is returned twice,
	 * up to maxResults.
	 */
	private static final List<Address> places = new ArrayList<Address>();

	static void place(String name, double latitude, double longitude) {
		Address address = new Address(Locale.ENGLISH);
		address.setFeatureName(name);
		address.setAddressLine(0, name);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		places.add(address);
	}

	@Implementation
	protected static boolean isPresent() {
		// Always true, so a check for a geocoder never turns a lookup away.
		return true;
	}

	@Implementation
	protected List<Address> getFromLocationName(String name, int maxResults) {
		List<Address> found = new ArrayList<Address>();
		for (Address place : places) {
			// A maxResults of zero or less yields an empty list.
			if (place.getFeatureName().equals(name) && found.size() < maxResults) {
				found.add(place);
			}
		}
		return found;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> found = new ArrayList<Address>();
		for (Address place : places) {
			if (place.getLatitude() == latitude && place.getLongitude() == longitude && found.size() < maxResults) {
				found.add(place);
			}
		}
		return found;
	}
}
