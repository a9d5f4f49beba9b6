/*
 * Shows one entry chosen by id. It reads the name and HTML body from the database on a background
 * task, fills the views on the UI thread, and then schedules an interstitial ad. Banner and
 * interstitial events go to the shared analytics tracker under separate categories. onCreate opens
 * the database before starting getDetailTask, and the task closes it once the text is shown. A
 * Handler holds the delayed interstitial call, and onDestroy cancels it.
 */
package com.sellelia.apprendre.francais.facilement;

import android.app.Activity;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class RecipeDetail extends Activity {
	ScrollView sclDetail;
	TextView txtRecipeName, txtDirections;
	int id;
	ArrayList<Object> data;
	String RecipeName, Directions;
	/**
	 * Opened in onCreate and closed in getDetailTask.onPostExecute; nothing here reopens it
	 * afterwards.
	 */
	DBHelper dbhelper;
	Tracker mTracker;
	InterstitialAd mInterstitialAd;
	/**
	 * Created during construction on the main thread, so its posted runnables run on the UI
	 * thread, where showing an ad is allowed.
	 */
	Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_detail);
		
		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.enableAdvertisingIdCollection(true);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		mAdView.loadAd(adRequest);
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
				.setLabel("Detail item")
				.build());
			}
		});
		
		// The interstitial starts loading as soon as the screen is created and reuses the banner's
		// request. It has the time of the background read plus 2000 ms to finish before
		// requestNewInterstitial checks isLoaded.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_id));
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("money_interstitial")
				.setAction("close")
				.setLabel("Closed")
				.build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("money_interstitial")
				.setAction("failed")
				.setLabel("Error Code: " + errorCode)
				.build());
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("money_interstitial")
				.setAction("open")
				.setLabel("Is Shown")
				.build());
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("money_interstitial")
				.setAction("click")
				.setLabel("Is Clicked")
				.build());
			}
		});
		
		// Falls back to 0 when the extra is absent; RecipesList puts the tapped row's id under
		// this key.
		id = getIntent().getIntExtra("id_for_detail",0);
		dbhelper = new DBHelper(this);
		
		txtRecipeName = (TextView) this.findViewById(R.id.txtRecipeName);
		txtDirections = (TextView) this.findViewById(R.id.txtDirections);

		sclDetail = (ScrollView) this.findViewById(R.id.sclDetail);
		
		//Try open database
		try { 
			// Must run before the task starts, since doInBackground queries through this same
			// helper.
			dbhelper.openDataBase(); 
		}
	    catch(SQLException sqle){
	    	// The exception is rethrown unchanged, so a failed open ends onCreate before the task
	    	// is started.
	    	throw sqle; 
	    }
		new getDetailTask().execute();
		
		String fontPath = "fonts/NameTXT.ttf";
        // This local finds the same view as the field, so the font set here applies to the title
        // that showDetail fills later.
        TextView txtRecipeName = (TextView) findViewById(R.id.txtRecipeName);
        Typeface tf2 = Typeface.createFromAsset(getAssets(), fontPath);
        txtRecipeName.setTypeface(tf2);
	}
	
	/**
	 * Only the query runs off the UI thread. onPostExecute runs on the UI thread after
	 * doInBackground returns, so the fields written by the query are visible when the views are
	 * filled.
	 */
	public class getDetailTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() { }
		@Override
		protected Void doInBackground(Void... arg0) {
			getDetailFromDatabase();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			sclDetail.setVisibility(View.VISIBLE);
			showDetail();
			// Closed only after showDetail, when both strings are already copied out of the row;
			// no later code on this screen reads the database.
			dbhelper.close();
		}
	}
	
	public void getDetailFromDatabase(){
		// Index 0 of the returned row is used as the name and index 1 as the HTML directions; both
		// are converted with toString.
		ArrayList<Object> row = dbhelper.getDetail(id);
		RecipeName = row.get(0).toString();
		Directions = row.get(1).toString();
	}
	
	public void showDetail(){
		// This only schedules the ad. The text below is set right away, and the ad appears about
		// 2000 ms later over the filled screen.
		requestNewInterstitial();
		txtRecipeName.setText(RecipeName);
		// Directions holds HTML, so fromHtml turns its tags into styled text before it is
		// displayed.
		txtDirections.setText(Html.fromHtml(Directions));
	}
	
	@Override
	protected void onDestroy() {
		// Passing null removes every pending runnable and message of this handler. This drops the
		// scheduled interstitial if the user leaves within the 2000 ms.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Waits 2000 ms after the detail is shown, then shows the interstitial only if it has finished
	 * loading; otherwise nothing is shown and no reload is requested. Leaving the screen first drops
	 * the wait (see onDestroy).
	 */
	private void requestNewInterstitial() {
		mHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (mInterstitialAd.isLoaded()){
					mInterstitialAd.show();
					// After the ad is shown, a fresh request starts loading the next interstitial.
					AdRequest adRequest = new AdRequest.Builder()
	                .build();
					mInterstitialAd.loadAd(adRequest);
				}
			}
		}, 2000);
	}
}
