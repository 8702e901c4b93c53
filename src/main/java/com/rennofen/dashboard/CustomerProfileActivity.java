/*
 * Shows the signed-in customer's name, phone number and email, taken from the session, as button
 * labels. Another button opens the password-change screen and closes this one.
 */
package com.rennofen.dashboard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.rennofen.R;
import com.rennofen.session.SessionManager;

import java.util.HashMap;

public class CustomerProfileActivity extends Activity{

	SessionManager session;
	Button change_pwd;
	Button name,mobileNo,email;
	String nameText,mobileNoText,emailText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_details);

		// Session class instance
		session = new SessionManager(getApplicationContext());
		
		// The keys "name", "phone_Number" and "email" must all be present. A missing key gives
		// null, and its toString call below then throws.
		HashMap<String, String> user = session.getUserDetails();

		// name
		nameText = user.get("name");

		// phone
		mobileNoText = user.get("phone_Number");

		// email
		emailText = user.get("email");
		
		change_pwd = (Button)findViewById(R.id.login_password);
		
		name = (Button)findViewById(R.id.customer_name);
		name.setText(nameText.toString());
		
		mobileNo = (Button)findViewById(R.id.login_phone_number);
		mobileNo.setText(mobileNoText.toString());
		
		email = (Button)findViewById(R.id.customer_emailID);
		email.setText(emailText.toString());
		
		// Opens the password-change screen by explicit component and finishes this one. After a
		// successful change, that screen starts a fresh profile screen.
		change_pwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final Intent i = new Intent();
				i.setComponent(new ComponentName("com.rennofen",
						"com.rennofen.dashboard.ChangePasswordActivity"));
				startActivity(i);
				finish();
				
			}
		});
		
	}


}
