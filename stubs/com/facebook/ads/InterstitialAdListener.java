package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network: the callbacks of an interstitial.
 */
public interface InterstitialAdListener {

	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
