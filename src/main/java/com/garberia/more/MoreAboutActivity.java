/*
 * Shows the about page under the shared custom title bar, titled 关于. The info button is hidden,
 * and the ad button opens AdvertisementActivity.
 */
package com.garberia.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garberia.FootBar;
import com.garberia.R;

/**
 * 关于页面：介绍文字及图标
 */
public class MoreAboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout is applied
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.more_about);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		FootBar.setTitleBar(this);
		showTitle();
	}

	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("关于");
		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);
		// Unlike the ad page itself, this page keeps the ad button visible as its way to the ads.
		title_right_adv.setVisibility(View.VISIBLE);
		title_right_adv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a new ad page above this one, and Back returns here.
				Intent intentAdv = new Intent(MoreAboutActivity.this, AdvertisementActivity.class);
				startActivity(intentAdv);
			}
		});
	}
}
