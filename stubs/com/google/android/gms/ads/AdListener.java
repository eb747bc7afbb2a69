/*
 * Stand-in for the ad service's listener (Google Play services is not served
 * here): the stand-in ads never call it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
