/*
 * Shows the recommendation page. It installs the custom title bar and lets FootBar set it up, then
 * has AdControl place the ad view. Finally it titles the page 推荐 and hides both right-hand title
 * buttons.
 */
package com.garberia.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garberia.FootBar;
import com.garberia.R;
import com.garberia.util.AdControl;

/**
 * 广告页：AdControl 把广告条加入 adsLayout
 */
public class AdvertisementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; the title layout is set only once
		// the content exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.show_url);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		FootBar.setTitleBar(this);
		AdControl.addAD(this);
		showTitle();
	}

	/**
	 * Looks up the title views that titlebar supplies, so it must run after setFeatureInt.
	 */
	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("推荐");
		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.GONE);
	}
}
