package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener: onAdLoaded is called once an ad has loaded.
 */
public class AdListener {

	/**
	 * This is the only callback here. AdMob's AdListener also has onAdFailedToLoad, onAdOpened and
	 * onAdClosed.
	 */
	public void onAdLoaded() {
	}
}
