/*
 * Shows the "More" screen: a custom title bar whose only visible button opens
 * AdvertisementActivity, and a two-row list whose tapped row either opens the feedback screen or
 * starts MoreAboutActivity. onCreate builds the window and wires the list to this activity as its
 * click listener, and onItemClick relies on the row order that showList builds. onResume and
 * onPause report each period the screen is visible to MobclickAgent, so both calls must stay
 * paired.
 */
package com.garberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.adapter.MoreAdapter;
import com.garberia.more.AdvertisementActivity;
import com.garberia.more.MoreAboutActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;

import java.util.ArrayList;

public class MoreActivity extends Activity implements AdapterView.OnItemClickListener {
	private ListView lv_more;
	private ArrayList<String> titleList1;

	/**
	 * umeng统计初始化
	 */
	protected void onResume() {
		super.onResume();
		Log.d("test", "MoreActivity::onResume: MobclickAgent.onResume");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		Log.d("test", "MoreActivity::onPause:MobclickAgent.onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature must be requested before setContentView and filled in after it,
		// or the window rejects the request.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.more);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
		FootBar.setTitleBar(this);
		
		lv_more = (ListView) findViewById(R.id.lv_more);
		lv_more.setOnItemClickListener(this);
		showTitle();
		showList();
	}

	private void showTitle(){
		TextView title =(TextView)findViewById(R.id.title);
		title.setText("更多");

		Button title_right_info = (Button)findViewById(R.id.btn_title_right_info);
		Button title_right_adv= (Button)findViewById(R.id.btn_title_right_adv);
		// The shared title bar layout carries both buttons, so this screen hides the info button
		// and shows only the advertisement one.
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.VISIBLE);
		title_right_adv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intentAdv = new Intent(MoreActivity.this,AdvertisementActivity.class);
				startActivity(intentAdv);

			}
		});

	}

	private void showList() {

		// Row order is the contract with onItemClick: index 0 is feedback and index 1 is about, so
		// reordering here means changing the switch too.
		titleList1 = new ArrayList<String>();
		titleList1.add("意见反馈");
		titleList1.add("关于");
		lv_more.setAdapter(new MoreAdapter(this, titleList1));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any position other than 0 or 1 falls through and does nothing.
		switch (position) {
		case 0:
			UMFeedbackService.openUmengFeedbackSDK(this);
			break;
		case 1:
			Intent intentAbout = new Intent(MoreActivity.this,
					MoreAboutActivity.class);
			startActivity(intentAbout);
			break;
		}
	}

}
