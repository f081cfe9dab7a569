// Stand-in for the Google Mobile Ads SDK (not served here): it serves no ad.
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	public static final int ERROR_CODE_NO_FILL = 3;

	/** Tells the listener, where one is set, that no ad came. */
	static void fail(AdListener listener) {
		if (listener != null) {
			listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}

	public static class Builder {
		/**
		 * The ID is dropped; the SDK keeps it for test ads.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
