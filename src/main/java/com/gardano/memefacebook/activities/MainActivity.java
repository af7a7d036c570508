/*
 * Entry screen where the user writes the status text, prefilled when the app is opened through a
 * plain-text share. clickNext stores the text in CacheObject.message and opens FragmentTabsPager.
 * RateDialogActivity is started on every creation until the "rate" preference holds 1. Back clears
 * CacheObject's memory before leaving.
 */
package com.gardano.memefacebook.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.util.CacheObject;

public class MainActivity extends Activity {

	View linear;
	TextView mainTitle;
	EditText txtStatus;
	Button buttonNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.main);
		linear = findViewById(R.id.linear);
		mainTitle = (TextView) findViewById(R.id.mainTitle);
		txtStatus = (EditText) findViewById(R.id.txtStatus);
		buttonNext = (Button) findViewById(R.id.buttonNext);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/AgentRed.ttf");
		mainTitle.setTypeface(tf);

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		String message = null;

		// Only a share intent of type text/plain fills the box; any other launch passes null to
		// setText, leaving it empty.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				message = intent.getStringExtra(Intent.EXTRA_TEXT);
			}
		}
		txtStatus.setText(message);

		// check if already rated
		SharedPreferences pref = getSharedPreferences("memefacebook", MODE_PRIVATE);
		int rate = pref.getInt("rate", 0);
		// 0 is the default for a missing key; RateDialogActivity writes 1 once the user rates or
		// chooses never.
		if (rate == 0) {
			Intent intentRate = new Intent(this, RateDialogActivity.class);
			this.startActivity(intentRate);
		}
	}

	public void clickNext(View v) {
		// Empty text blocks navigation and shows the validation error on the field itself.
		if (txtStatus.getText().length() == 0) {
			txtStatus.setError(getString(R.string.txt_validate_message));
		} else {
			// hide keyboard
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtStatus.getWindowToken(), 0);
			txtStatus.setError(null);
			Intent intent = new Intent(this, FragmentTabsPager.class);
			// With this flag, the pager is removed from the task when the task is reset from the
			// launcher.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			// Stored before startActivity so the next screen finds the message when it is created.
			CacheObject.message = txtStatus.getText().toString();
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		CacheObject.clearMemory();
		super.onBackPressed();
	}

}
