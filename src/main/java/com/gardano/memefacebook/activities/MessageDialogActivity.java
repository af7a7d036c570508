/*
 * Small dialog for editing the shared status message. The field is filled from
 * CacheObject.message, Save writes the edited text back there and closes, and Cancel closes
 * without changing the stored message.
 */
package com.gardano.memefacebook.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;

import com.gardano.memefacebook.R;
import com.gardano.memefacebook.util.CacheObject;

public class MessageDialogActivity extends Activity {

	EditText txtStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.message_dialog);
		txtStatus = (EditText) findViewById(R.id.txtStatus);
		txtStatus.setText(CacheObject.message);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void clickSave(View v) {
		// Later posts read CacheObject.message, so the edit applies to them.
		CacheObject.message = txtStatus.getText().toString();
		finish();
	}

	public void clickCancel(View v) {
		finish();
	}

}
