package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request under a shrunk name, built with c_2.a_2.
 */
public class c_2 {

	private c_2() {
	}

	public static class a_2 {

		/** The test device id; the stand-in serves no ads to any device. */
		public a_2 b(String testDevice) {
			return this;
		}

		public c_2 a() {
			return new c_2();
		}
	}
}
