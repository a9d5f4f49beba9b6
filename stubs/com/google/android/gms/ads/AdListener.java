// Stand-in for the ad network's AdListener: empty callbacks that the app's screens override.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() { }

	public void onAdFailedToLoad(int errorCode) { }

	public void onAdOpened() { }

	public void onAdLeftApplication() { }
}
