/*
 * Rate prompt that MainActivity starts while the "rate" preference is 0. Rate and Never both store
 * 1 so the prompt stops appearing, and Rate also opens the store page. Later only closes, so the
 * prompt returns the next time the main screen is created.
 */
package com.gardano.memefacebook.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.gardano.memefacebook.R;

public class RateDialogActivity extends Activity {
	
	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.rate);
		pref = getSharedPreferences("memefacebook", MODE_PRIVATE);
	}
	
	@Override
	public void onBackPressed(){
	}
	
	@Override
	protected void onResume() {
		// check if already rated
		int rate = pref.getInt("rate",0);
		// After Rate opens the store, coming back here finds 1 and closes the prompt.
		if(rate == 1){
			finish();
		}
		super.onResume();
	}
	
	public void clickRate(View v){
		// save rate
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("rate",1);
		edit.commit();
		// goto market
		Uri uri = Uri.parse("market://details?id=com.example.memefacebook");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		this.startActivity(goToMarket);
	}
	
	public void clickLater(View v){
		finish();
	}
	
	public void clickNever(View v){
		// save rate
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("rate",1);
		edit.commit();
		finish();
	}

	
}
