/*
 * Stand-in for AdMob's AdListener (an ad service, not rebuilt here): the four callbacks an AdView
 * makes.
 */
package com.admob.android.ads;

public interface AdListener {
	void onFailedToReceiveAd(AdView adView);

	void onFailedToReceiveRefreshedAd(AdView adView);

	void onReceiveAd(AdView adView);

	void onReceiveRefreshedAd(AdView adView);
}
