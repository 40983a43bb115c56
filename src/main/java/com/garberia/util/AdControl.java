/*
 * Attaches a banner ad to the given activity. It looks up the adsLayout container in the
 * activity's view tree and, when that container is present, adds an AdMogoLayout stretched across
 * its width at the bottom, with a listener that only logs ad lifecycle events.
 */
package com.garberia.util;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.admogo.AdMogoLayout;
import com.admogo.AdMogoListener;
import com.garberia.R;

/**
 * 广告控制
 */
public class AdControl {
	/**
	 * @param activity
	 * 把广告添加到当前Activity
	 */
	public   static   void  addAD(   final  Activity activity  ){
		RelativeLayout adLayout = (RelativeLayout)activity.findViewById(R.id.adsLayout);
		// An activity whose layout lacks adsLayout gets no ad and no error, because findViewById
		// returns null in that case.
		if (adLayout != null) {
			Log.e("test", "********************广告");
			AdMogoLayout adMogoLayoutCode = new AdMogoLayout(activity, "YOUR_ADMOGO_APP_KEY", false);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 0;
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adLayout.addView(adMogoLayoutCode, params);
			// Every callback except onRealClickAd writes one log line under the tag "test".
			adMogoLayoutCode.setAdMogoListener(new AdMogoListener() {
				
				@Override
				public void onReceiveAd() {
					Log.e("test", "********************onReceiveAd()");
				}
				
				@Override
				public void onRealClickAd() {
				}
				
				@Override
				public void onFailedReceiveAd() {
					Log.e("test", "********************onFailedReceiveAd()");
				}
				
				@Override
				public void onClickAd() {
					Log.e("test", "********************onClickAd()");
				}

				@Override
				public void onCloseMogoDialog() {
					Log.e("test", "********************onCloseMogoDialog()");
				}
				
				@Override
				public void onCloseAd() {
					Log.e("test", "********************onCloseAd()");
				}
				
				@Override
				public void onRequestAd() {
					Log.e("test", "********************onRequestAd()");
				}
			});
		}
	}
}
