/*
 * Stand-in for the Twitter sign-in and tweet screen, which can't be had here: it shows the
 * "message" it was given in a toast and finishes.
 */
package com.twitter.livebox;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class TwitterAPIMEAndroidOAuth extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, getIntent().getStringExtra("message"), Toast.LENGTH_LONG).show();
		finish();
	}
}
