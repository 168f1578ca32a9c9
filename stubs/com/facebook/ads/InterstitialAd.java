package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Facebook Audience Network interstitial. No ad network is here, so loadAd
 * answers onError, later, on the main thread.
 */
public class InterstitialAd implements Ad {

	private final String placementId;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always answers onError and never onAdLoaded, unlike the Audience Network SDK, which requests
	 * an ad and can report either.
	 */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(InterstitialAd.this, new AdError());
				}
			}
		});
	}

	/** Drops the listener, so a pending answer is not delivered. */
	public void destroy() {
		listener = null;
	}

	public void show() {
		Log.i("InterstitialAd", "show " + placementId);
	}
}
