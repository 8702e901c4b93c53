package com.rennofen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennofen.session.SessionManager;

/**
 * The launcher and home page. A logged-in customer goes straight on to WelcomeChecksActivity;
 * otherwise the screen offers Login and Register.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (new SessionManager(getApplicationContext()).isLoggedIn()) {
			startActivity(new Intent(this, WelcomeChecksActivity.class));
			finish();
			return;
		}

		setContentView(R.layout.activity_welcome);
		findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WelcomeActivity.this, CustomerLoginActivity.class));
			}
		});
		findViewById(R.id.registerBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WelcomeActivity.this, CustomerRegistrationActivity.class));
			}
		});
	}
}
