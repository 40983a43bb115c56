/*
 * Start screen with one image button that opens the calculator screen. The screen finishes itself
 * whenever it is paused, so it is not returned to.
 */
package com.garberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;

/**
 * 主启动菜单
 */
public class MainStartActivity extends Activity implements OnClickListener {
	private ImageButton ibtn_start;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		ibtn_start = (ImageButton) findViewById(R.id.ibtn_start);
		// The activity itself is the listener, so onClick handles this button.
		ibtn_start.setOnClickListener(this);
	}

	/**
	 * Only ibtn_start is registered, so every call opens the calculator.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(this, MedicalCalculatorActivity.class);
		startActivity(intent);
	}

	protected void onPause() {
		super.onPause();
		Log.d("test", "MainStartActivity::onPause");
		 // Closes this screen whenever it is paused, so it is not shown again behind the next one.
		 finish();
	}

	/**
	 * Only delegates to Activity.finish; onPause calls it.
	 */
	public void finish() {
		super.finish();
		
	}
	
	
	
}
