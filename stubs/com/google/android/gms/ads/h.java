package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for AdMob's interstitial under a shrunk name. No ad network is here: a load reports
 * loaded, later, on the main thread, and show only logs.
 */
public class h {

	private String adUnitId;
	private a_2 listener;
	private boolean loaded;

	public h(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Loads an ad. */
	public void a(c_2 request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.a();
				}
			}
		});
	}

	/** Sets the listener. */
	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Whether an ad has loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void b() {
		Log.i("AdMob", "interstitial shown " + adUnitId);
	}
}
