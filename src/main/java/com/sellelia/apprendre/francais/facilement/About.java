/*
 * Shows the about screen: a banner ad whose lifecycle events are reported to the shared analytics
 * tracker, and a rate button that logs an event and then opens an external view intent. The
 * tracker is fetched before the ad listener and the click listener are set, because both send
 * through mTracker.
 */
package com.sellelia.apprendre.francais.facilement;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class About extends Activity {
	/**
	 * Set in onCreate before any listener is attached; every ad and click handler below sends
	 * through it.
	 */
	private Tracker mTracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.enableAdvertisingIdCollection(true);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		mAdView.loadAd(adRequest);
		// Every screen's banner uses the category money_banner. Only the click label names the
		// screen, so clicks can be told apart per screen but close, fail and open events cannot.
		mAdView.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("money_banner")
				.setAction("close")
				.setLabel("Closed")
				.build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("money_banner")
				.setAction("failed")
				.setLabel("Error Code: " + errorCode)
				.build());
				
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("money_banner")
				.setAction("open")
				.setLabel("Opened")
				.build());
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("money_banner")
				.setAction("click")
				.setLabel("About item")
				.build());
			}
		});
		
		//Rate us button
		Button about_icon = (Button)findViewById(R.id.about_icon);
		about_icon.setOnClickListener(new View.OnClickListener() {           
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("About_icon")
				.setAction("Store")
				.setLabel("Rate Us")
				.build());
				Intent Rateus = new Intent(Intent.ACTION_VIEW);
		        // The target is the RateUs string with the package name appended directly and no
		        // separator, so the resource must already end with whatever should come before the
		        // package name.
		        Rateus.setData(Uri.parse(getResources().getString(R.string.RateUs)+getPackageName()));
		        startActivity(Rateus);
			}
		});
	
	}
}
