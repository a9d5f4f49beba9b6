/*
 * Checks the main screen as the launcher opens it: its buttons and banner, where each button
 * leads, and which analytics event each click sends. Events are read back from the Android log
 * under Tracker.TAG, where each sent hit is written. LessonsTest reuses assertHit and click. Each
 * test builds a fresh Main from the package's launch intent.
 */
package com.sellelia.apprendre.francais.facilement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Matches by prefix because the log line adds the tracking id and advertising-id state after
	 * the map. The map prints in insertion order, so a hit matches only if its category, action
	 * and label were set in that order.
	 */
	static void assertHit(String category, String action, String label) {
		String hit = "{category=" + category + ", action=" + action + ", label=" + label + "}";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Tracker.TAG)) {
			if (item.msg.startsWith(hit)) {
				return;
			}
		}
		throw new AssertionError("no hit " + hit + " in " + ShadowLog.getLogsForTag(Tracker.TAG));
	}

	private Main main() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's launcher entry points anywhere but Main.
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Main.class, launch).setup().get();
	}

	/** Clicks the view, checks the event it logged and returns the intent it started. */
	static Intent click(Activity activity, int id, String category, String action, String label) {
		activity.findViewById(id).performClick();
		assertHit(category, action, label);
		// Takes the next started intent from the shadow's queue; it is null when the click started
		// nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertViews(String uri, Intent next) {
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(Uri.parse(uri), next.getData());
	}

	@Test
	public void launcherOpensMainWithFiveButtonsAndBanner() {
		assertTrue(app instanceof AnalyticsApplication);
		Main main = main();
		for (int id : new int[] { R.id.Start_About, R.id.Start_button, R.id.Facebook, R.id.Rate_Us, R.id.More_apps }) {
			assertTrue(main.findViewById(id) instanceof Button);
			// isShown also needs every ancestor of the view to be visible.
			assertTrue(main.findViewById(id).isShown());
		}
		assertTrue(main.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void bannerFailureIsLogged() {
		main();
		// AdView.loadAd posts its failure to the main looper, so the listener, and the hit it
		// sends, run only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertHit("money_banner", "failed", "Error Code: 3");
	}

	@Test
	public void aboutButtonOpensAbout() {
		Intent next = click(main(), R.id.Start_About, "Main_Layout", "Open", "About_Layout");
		assertEquals(About.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void startButtonOpensList() {
		Intent next = click(main(), R.id.Start_button, "Main_Layout", "Open", "List_Layout");
		assertEquals(RecipesList.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void facebookButtonViewsFacebookPage() {
		Intent next = click(main(), R.id.Facebook, "Main_Layout", "social_media", "Facebook");
		assertViews(app.getString(R.string.Facebook), next);
	}

	@Test
	public void rateButtonViewsThisAppInStore() {
		Intent next = click(main(), R.id.Rate_Us, "Main_Layout", "Store", "Rate Us");
		// The store link is the RateUs string with the package name appended, while More Apps
		// below uses its string unchanged.
		assertViews(app.getString(R.string.RateUs) + app.getPackageName(), next);
	}

	@Test
	public void moreAppsButtonViewsMoreAppsAsIs() {
		Intent next = click(main(), R.id.More_apps, "Main_Layout", "Store", "More Apps");
		assertViews(app.getString(R.string.MoreApps), next);
	}

	@Test
	public void aboutRateButtonViewsThisAppInStore() {
		Intent about = click(main(), R.id.Start_About, "Main_Layout", "Open", "About_Layout");
		Activity activity = Robolectric.buildActivity(About.class, about).setup().get();
		// The About screen's icon sends the same store link as Rate Us, under its own event
		// category.
		Intent next = click(activity, R.id.about_icon, "About_icon", "Store", "Rate Us");
		assertViews(app.getString(R.string.RateUs) + app.getPackageName(), next);
	}
}
