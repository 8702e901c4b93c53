/*
 * Lets the user type a drop address, suggesting entries from DatabaseHandler.getAutoComplete. The
 * suggestions are copied into an array and given to the AutoCompleteTextView through an
 * ArrayAdapter, which filters them as the user types. The button writes the typed text into the
 * launching Intent under TAG_DROP_TYPE_P2P and returns RESULT_OK. The TextWatcher callbacks are
 * empty.
 */
package com.rennofen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.rennofen.sqliteDB.DatabaseHandler;

import java.util.ArrayList;

public class TypeAddressDropActivity extends Activity implements TextWatcher{

	public static final String TAG_DROP_TYPE_P2P="tagDropTypeP2p";
	Activity mFragment;
	AutoCompleteTextView autocompleteDrop;
	Intent i;
	Button mButton;
	DatabaseHandler dbHandler;
	ArrayList<String> autocompleteList = null;
	String autocompleteArray[]=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.drop_dialog_address);
		DatabaseHandler dbHandler=new DatabaseHandler(this);
		autocompleteList = new ArrayList<String>();
		autocompleteList=dbHandler.getAutoComplete();

		autocompleteArray=new String[autocompleteList.size()];
		// toArray fills the array that was sized to the list, so both hold the same entries in the
		// same order.
		autocompleteArray=autocompleteList.toArray(autocompleteArray);
		
		i = getIntent();
		mButton = (Button) findViewById(R.id.button1);
		autocompleteDrop=(AutoCompleteTextView) findViewById(R.id.dialog_drop_address);
		autocompleteDrop.addTextChangedListener(this);
		autocompleteDrop.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,autocompleteArray));
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The launching Intent is reused as the result, so any extras the caller sent come
				// back along with the typed address.
				i.putExtra(TAG_DROP_TYPE_P2P,autocompleteDrop.getText().toString());
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	/**
	 * This callback does nothing; the ArrayAdapter handles suggestion filtering on its own.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
