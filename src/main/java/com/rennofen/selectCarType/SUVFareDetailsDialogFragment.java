/*
 * Builds this fragment's dialog by hand: a plain Dialog on the host activity, with its title bar
 * removed and its window stretched to fill the screen. The dialog is shown and then handed back to
 * the fragment framework, and no content view is ever set on it.
 */
package com.rennofen.selectCarType;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

public class SUVFareDetailsDialogFragment extends DialogFragment {
	
    Dialog dialog;
    Activity mFragment;

    public SUVFareDetailsDialogFragment(Activity callback) {
        mFragment = callback;
    }
    /**
     * The public no-argument constructor lets the framework re-create the fragment; when it is
     * used, mFragment stays null.
     */
    public SUVFareDetailsDialogFragment() {
    }
      
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	dialog = new Dialog(getActivity());
    	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	dialog.show();
    	return dialog;
    }
}
