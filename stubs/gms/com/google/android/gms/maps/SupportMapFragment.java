/*
 * Stand-in for Google Play services' SupportMapFragment, which needs Google's services app and a
 * map renderer that can't be had here. It shows an empty view and hands out one GoogleMap that
 * keeps what the app gives it.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}

	public GoogleMap getMap() {
		return map;
	}
}
