/*
 * Stand-in for Google Play services' UiSettings: keeps the three switches the app sets.
 */
package com.google.android.gms.maps;

public class UiSettings {

	boolean zoomControls, compass, gestures;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setAllGesturesEnabled(boolean enabled) {
		gestures = enabled;
	}
}
