// Stand-in for the analytics library's Tracker: with no server here, each hit is written to the
// Android log under the tag "Tracker", so that a run can read what was sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	public static final String TAG = "Tracker";
	private final String trackingId;
	private boolean advertisingIdCollection;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		advertisingIdCollection = enabled;
	}

	public void send(Map<String, String> hit) {
		// Logs the hit instead of sending it, unlike the real Tracker.
		Log.i(TAG, hit + " (" + trackingId + ", advertising id " + (advertisingIdCollection ? "on" : "off") + ")");
	}
}
