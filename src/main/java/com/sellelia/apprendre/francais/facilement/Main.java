/*
 * Runs the home screen. It loads a banner ad, reports the banner's events and every button press
 * to the shared analytics tracker, and sends each button to either another activity of this app or
 * an external view intent. Each click handler sends its event first and then starts the intent, so
 * the event is already queued even if no app can open the target. The About and Start buttons open
 * About and RecipesList. Facebook, Rate us and More apps open URIs built from string resources.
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

public class Main extends Activity {
	/**
	 * Assigned once in onCreate before any listener is attached; all ad and button handlers below
	 * read it.
	 */
	private Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.enableAdvertisingIdCollection(true);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		mAdView.loadAd(adRequest);
		// Same banner reporting as the other screens; only the click label "Main item" marks
		// clicks from this screen.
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
				// The SDK error code goes into the label as text, so code 3 gives "Error Code: 3".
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
				.setLabel("Main item")
				.build());
			}
		});

		
		//About button
		Button Start_About = (Button)findViewById(R.id.Start_About);
		Start_About.setOnClickListener(new View.OnClickListener() {           
			public void onClick(View v) {
				// All five buttons use the category Main_Layout. The action separates in-app
				// navigation (Open), store links (Store) and social links, and the label names the
				// target.
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("Main_Layout")
				.setAction("Open")
				.setLabel("About_Layout")
				.build());
				// Main is not finished here, so it stays on the back stack under the opened screen
				// and Back returns to it.
				Intent i = new Intent(Main.this, About.class);
				startActivity(i);
			}
		});
		
		//Start button
		Button Start_button = (Button)findViewById(R.id.Start_button);
		Start_button.setOnClickListener(new View.OnClickListener() {           
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("Main_Layout")
				.setAction("Open")
				.setLabel("List_Layout")
				.build());
				Intent i = new Intent(Main.this, RecipesList.class);
				startActivity(i);
			}
		});
		
		//Facebook button
		Button facebook = (Button)findViewById(R.id.Facebook);
		facebook.setOnClickListener(new View.OnClickListener() {           
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("Main_Layout")
				.setAction("social_media")
				.setLabel("Facebook")
				.build());
				// The URL comes from a resource and is parsed as-is; the system chooses which app
				// handles the ACTION_VIEW.
				String url = getResources().getString(R.string.Facebook);
				Intent facebook = new Intent(Intent.ACTION_VIEW);
				facebook.setData(Uri.parse(url));
				startActivity(facebook);
			}
		});
		
		//Rate us button
		Button Rateus = (Button)findViewById(R.id.Rate_Us);
		Rateus.setOnClickListener(new View.OnClickListener() {           
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("Main_Layout")
				.setAction("Store")
				.setLabel("Rate Us")
				.build());
				Intent Rateus = new Intent(Intent.ACTION_VIEW);
		        // Built exactly as on the about screen: the RateUs string followed directly by
		        // this app's package name.
		        Rateus.setData(Uri.parse(getResources().getString(R.string.RateUs)+getPackageName()));
		        startActivity(Rateus);
			}
		});
		
		//More apps button
		Button moreapps = (Button)findViewById(R.id.More_apps);
		moreapps.setOnClickListener(new View.OnClickListener() {           
			public void onClick(View v) {
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("Main_Layout")
				.setAction("Store")
				.setLabel("More Apps")
				.build());
				Intent moreapps = new Intent(Intent.ACTION_VIEW);
		        // Unlike Rate us, this URI is the MoreApps string alone, with no package name
		        // appended.
		        moreapps.setData(Uri.parse(getResources().getString(R.string.MoreApps)));
		        startActivity(moreapps);
			}
		});
	
	}
}
