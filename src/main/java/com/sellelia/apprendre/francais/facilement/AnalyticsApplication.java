package com.sellelia.apprendre.francais.facilement;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the one Tracker that every screen reports through.
 */
public class AnalyticsApplication extends Application {
	private Tracker mTracker;

	/**
	 * Makes the Tracker on the first call and returns the same one after.
	 */
	synchronized public Tracker getDefaultTracker() {
		// Synchronized so that two screens asking at the same moment still share one Tracker
		// instead of each making one.
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(getString(R.string.ga_trackingId));
		}
		return mTracker;
	}
}
