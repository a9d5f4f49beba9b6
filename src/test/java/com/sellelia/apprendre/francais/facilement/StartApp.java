/*
 * Resolves the launcher class by name from the package's launch intent, so the run follows the
 * manifest, and takes that activity through its full lifecycle. Idling the main looper lets posted
 * callbacks, such as an ad's load result, run and send their hits before anything is printed. The
 * button walk is depth-first, so buttons print in view-tree order.
 */
package com.sellelia.apprendre.francais.facilement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: the README's start command. Starts the manifest's launcher activity with the
 * launcher intent, then prints the buttons on its screen and the analytics hits sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(activity.getTitle() + " (" + launcher.getSimpleName() + ")");
		printButtons(activity.getWindow().getDecorView());
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Tracker.TAG)) {
			System.out.println("hit: " + item.msg);
		}
	}

	/**
	 * Descends only into ViewGroups; a Button is printed, and other leaf views print nothing.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("[ " + ((Button) view).getText() + " ]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
