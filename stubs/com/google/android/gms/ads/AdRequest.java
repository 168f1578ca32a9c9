package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request, built with AdRequest.Builder.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		/** The stand-in serves no ads to any device, test device or not. */
		public Builder addTestDevice(String testDevice) {
			// The id is ignored here, while AdMob's builder records it so that device gets test
			// ads.
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
