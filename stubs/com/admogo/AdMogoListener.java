/*
 * Stand-in for the AdMogo ad SDK's listener (the SDK is not served by any registry):
 * the callbacks that com.garberia.util.AdControl implements.
 */
package com.admogo;

public interface AdMogoListener {
	void onReceiveAd();

	void onRealClickAd();

	void onFailedReceiveAd();

	void onClickAd();

	void onCloseMogoDialog();

	void onCloseAd();

	void onRequestAd();
}
