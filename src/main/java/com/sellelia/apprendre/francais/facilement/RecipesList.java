/*
 * Lists the entries the database returns for a keyword and opens the detail screen for the one
 * tapped. onCreate creates and opens the database. getDataTask then reads the rows off the UI
 * thread into two parallel static arrays, id and RecipeName, which the adapter and the click
 * handler index by list position. Banner events and item openings are reported to the shared
 * analytics tracker. The adapter is attached only after the arrays are filled, because getCount
 * reads RecipeName.length.
 */
package com.sellelia.apprendre.francais.facilement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.ArrayList;

public class RecipesList extends Activity{
	ListView listRecipes;
	ListAdapter la;
	static DBHelper dbhelper;
	/**
	 * These are static so the static ListAdapter, which holds no reference to the activity, can
	 * read the names. id[i] and RecipeName[i] always come from the same row.
	 */
	static String[] RecipeName;
	static int[] id;
	ArrayList<ArrayList<Object>> data;
	/**
	 * Passed unchanged to getAllData on each load; nothing on this screen changes it.
	 */
	String RecipeNameKeyword = "";
	Tracker mTracker;
	private ProgressDialog progressDialog;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipes_list);
        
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
				.setLabel("List item")
				.build());
			}
        });
        
        dbhelper = new DBHelper(this);
        la = new ListAdapter(this);
		listRecipes = (ListView) this.findViewById(R.id.listRecipes);

		try { 
			// Runs before openDataBase. An IOException is rethrown as an Error, so onCreate stops
			// before the database is opened or read.
			dbhelper.createDataBase(); 
		} 
		catch (IOException e) { 
			throw new Error("Unable to create database"); 
		}
		
		//Try open database
		try { 
			// A SQLException from opening is rethrown unchanged, so the load task is never
			// started.
			dbhelper.openDataBase(); 
		}
	    catch(SQLException sqle){
	    	throw sqle; 
	    }

		new getDataTask().execute();
		
		// The listener's own id parameter shadows the field, hence the explicit RecipesList.id.
		// The position indexes the parallel arrays: tapping the third row sends id[2] and logs
		// RecipeName[2].
		listRecipes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {       
                Intent i = new Intent(RecipesList.this, RecipeDetail.class);
                i.putExtra("id_for_detail", RecipesList.id[position]);
       			startActivity(i);
       			
       			// Sent after startActivity, with the tapped entry's name as the label.
       			mTracker.send(new HitBuilders.EventBuilder()
 				.setCategory("items")
 				.setAction("open")
 				.setLabel(RecipeName[position])
 				.build());
            }
        });

    }
	//GetDataFromDatabase
	public class getDataTask extends AsyncTask<Void, Void, Void> {
		
		getDataTask() { }
		
        @Override
        protected void onPreExecute() { }
        @Override
        protected Void doInBackground(Void... params) {
        	getDataFromDatabase(RecipeNameKeyword);
            return null;
        }
       
        @Override
        protected void onPostExecute(Void result) {
        	// With no rows, the list stays hidden and no adapter is set, so nothing is drawn.
        	if (id.length>0){
        		listRecipes.setVisibility(View.VISIBLE);
        		listRecipes.setAdapter(la);
        		// The helper is closed only after the rows have been copied into the arrays.
        		dbhelper.close();
        	}
        }
        //get data from database
		public void getDataFromDatabase(String RecipeNameKeyword){
			// Each row holds the id at index 0, read through toString and Integer.parseInt, and
			// the name at index 1. A row ["7", "Bonjour"] gives id[i] = 7 and RecipeName[i] =
			// "Bonjour"; a non-numeric id throws NumberFormatException on the background thread.
			data = dbhelper.getAllData(RecipeNameKeyword);
			// Both arrays are rebuilt at the size of the result, so each load replaces the
			// previous contents instead of appending to them.
			id = new int[data.size()];
			RecipeName = new String[data.size()];
				for (int i = 0;i<data.size();i++){
					ArrayList<Object> row = data.get(i);
					id[i] = Integer.parseInt(row.get(0).toString());
					RecipeName[i] = row.get(1).toString();
				}
		}
    }
	
	//Adapter
 	static class ListAdapter extends BaseAdapter {
 		private LayoutInflater inflater;
 		private Context ctx;
 		Typeface tf;
 		/**
 		 * Caches the row's TextView in the view's tag, so recycled rows skip the findViewById
 		 * lookup.
 		 */
 		static class ViewHolder {
 			TextView txtRecipeName;
 		}
 		public ListAdapter(Context context) {
 			// The font is loaded once per adapter and applied to each row in getView.
 			tf = Typeface.createFromAsset(context.getAssets(),"fonts/NameTXT.ttf");
 			inflater = LayoutInflater.from(context);
 			ctx = context;
 		}
 		@Override
 		public int getCount() {return RecipeName.length;}
 		@Override
 		public Object getItem(int position) {return position;}
 		@Override
 		public long getItemId(int position) {return position;}
 		@Override
 		public View getView(int position, View convertView, ViewGroup parent) {
 			ViewHolder holder;
 			// A null convertView means there is no row to recycle, so a new row is inflated and
 			// its holder stored as the tag. Otherwise the holder is taken back from the recycled
 			// row's tag.
 			if (convertView == null) {
 				convertView = inflater.inflate(R.layout.row, null);
 				holder = new ViewHolder();
 				holder.txtRecipeName = (TextView) convertView.findViewById(R.id.txtRecipeName);
 				convertView.setTag(holder);
 			} else {holder = (ViewHolder) convertView.getTag();}
 			holder.txtRecipeName.setText(RecipeName[position]);
 			holder.txtRecipeName.setTypeface(tf);
 			
 			return convertView;
 		}
 	}
}
