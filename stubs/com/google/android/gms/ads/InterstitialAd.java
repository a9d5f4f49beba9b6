// Stand-in for the ad network's full-screen ad: with no ad network here, a load answers "no ad"
// as the banner stand-in does, so it is never loaded and never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private final AdView loader;
	private String adUnitId;

	public InterstitialAd(Context context) {
		loader = new AdView(context, null);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		loader.setAdListener(listener);
	}

	public void loadAd(AdRequest request) {
		if (adUnitId == null) {
			throw new IllegalStateException("The ad unit id must be set before loadAd");
		}
		loader.loadAd(request);
	}

	public boolean isLoaded() {
		// Always false here, so show is never reached, unlike the real ad.
		return false;
	}

	public void show() { }
}
