package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Vungle ad service: no ad network is here. It takes the calls the app makes
 * and logs the init.
 */
public class VunglePub {

	private static final VunglePub INSTANCE = new VunglePub();

	public static VunglePub getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId) {
		Log.i("VunglePub", "init " + appId + " (stand-in, no ads)");
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
