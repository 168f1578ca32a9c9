package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener under a shrunk name: a() is called once an ad has loaded.
 */
public abstract class a_2 {

	public void a() {
	}
}
