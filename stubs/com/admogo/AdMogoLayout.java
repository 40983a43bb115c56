/*
 * Stand-in for the AdMogo ad SDK's ad view (an ad service, not served by any registry):
 * a plain, empty view that shows no ad and requests none.
 */
package com.admogo;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdMogoLayout extends FrameLayout {
	private AdMogoListener listener;

	public AdMogoLayout(Activity activity, String appKey, boolean expressMode) {
		super(activity);
	}

	public void setAdMogoListener(AdMogoListener listener) {
		this.listener = listener;
	}
}
