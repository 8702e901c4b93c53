/*
 * Stand-in for Google Play services' GoogleMap: no rendering, it keeps the settings, camera,
 * markers and polylines the app gives it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	private final UiSettings uiSettings = new UiSettings();
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private CameraUpdate camera;
	private boolean trafficEnabled;

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	public List<PolylineOptions> getPolylines() {
		return polylines;
	}
}
