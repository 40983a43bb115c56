/*
 * Shows a bundled HTML page chosen by the "code" intent extra, under a custom title bar, with the
 * shared bottom bar and an ad added. onCreate sets up the window and content, then fills the title
 * bar, then loads the page into the WebView.
 */
package com.garberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.garberia.more.AdvertisementActivity;
import com.garberia.util.AdControl;

/**
 * 注释页面，按 code 加载本地网页
 */

public class InfoActivity extends Activity {

	private WebView webview;
	private String code;
	
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		// Runs after setContentView so that adLayout and the title views can be found.
		FootBar.setTitleBar(this);
		AdControl.addAD(this);
		showTitle();
		code = this.getIntent().getStringExtra("code");
		webview = (WebView) findViewById(R.id.webview_info);
		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(false);
		webview.loadUrl("file:///android_asset/web/"+code+".html");
	}
     /**
      * The title reads "注释" (note). The info button is hidden and the ad button shown, which opens
      * AdvertisementActivity.
      */
     private void showTitle(){
     	TextView tvTitle=(TextView)findViewById(R.id.title);
     	tvTitle.setText("注释");
 		Button title_right_info=(Button)findViewById(R.id.btn_title_right_info);
 		Button title_right_adv=(Button)findViewById(R.id.btn_title_right_adv);
 		title_right_info.setVisibility(View.GONE);
 		title_right_adv.setVisibility(View.VISIBLE);
     	
 		title_right_adv.setOnClickListener(new View.OnClickListener() {
 				
 				public void onClick(View v) {
 					Intent intentAdv=new Intent(InfoActivity.this,AdvertisementActivity.class);
 					startActivity(intentAdv);
 				}
 			});
     }
	
}
