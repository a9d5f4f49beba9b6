/*
 * Drives the lesson list and detail screens under Robolectric, always reaching them from the main
 * screen's Start button, as a user would. Background tasks run inline and the main looper is
 * idled, so every assertion sees screens that have finished loading. The expected names come from
 * the lesson database copied from the assets. One test empties that copy first, to see how the
 * list behaves when it has no rows.
 */
package com.sellelia.apprendre.francais.facilement;

import static com.sellelia.apprendre.francais.facilement.MainTest.assertHit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
	/**
	 * Lesson names in the order the list shows them, which is the database's id order.
	 */
	private static final String[] LESSONS = { "Les salutations", "Les nombres", "Les couleurs",
			"Les jours de la semaine", "Se présenter" };

	@Before
	public void runTasksInPlace() {
		// Runs each AsyncTask's background work at once on the calling thread, so loading cannot
		// race the assertions; work posted back to the main looper still waits for an idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Opens the list from the main screen, as the Start button does. */
	private RecipesList list() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Intent intent = MainTest.click(main, R.id.Start_button, "Main_Layout", "Open", "List_Layout");
		RecipesList list = Robolectric.buildActivity(RecipesList.class, intent).setup().get();
		// Runs what the list posted to the main looper, so its rows are in place before the list
		// is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static TextView row(ListView listView, int position) {
		// Asks the adapter for a fresh row with no view to recycle; the cast holds only while each
		// row is a TextView.
		return (TextView) listView.getAdapter().getView(position, null, listView);
	}

	@Test
	public void listShowsEveryLessonInItsFont() {
		ListView listView = list().findViewById(R.id.listRecipes);
		assertEquals(View.VISIBLE, listView.getVisibility());
		assertEquals(LESSONS.length, listView.getAdapter().getCount());
		for (int i = 0; i < LESSONS.length; i++) {
			assertEquals(LESSONS[i], row(listView, i).getText().toString());
			// Robolectric's shadow reports the asset path that the typeface was built from.
			assertEquals("fonts/NameTXT.ttf",
					shadowOf(row(listView, i).getTypeface()).getFontDescription().getFamilyName());
		}
	}

	@Test
	public void tapOpensDetailWithRowId() {
		RecipesList list = list();
		ListView listView = list.findViewById(R.id.listRecipes);
		listView.performItemClick(row(listView, 2), 2, 2);
		assertHit("items", "open", LESSONS[2]);
		// Position 2 must open database id 3 even though the click's id argument is 2, so the id
		// sent comes from the list's own rows.
		assertEquals(3, shadowOf(list).getNextStartedActivity().getIntExtra("id_for_detail", 0));
	}

	@Test
	public void detailShowsNameAndRenderedText() {
		RecipesList list = list();
		ListView listView = list.findViewById(R.id.listRecipes);
		listView.performItemClick(row(listView, 1), 1, 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(RecipeDetail.class, intent).setup().get();
		// Moves the main looper's clock on two seconds, so posted work runs, including any delayed
		// by up to that long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertTrue(detail.findViewById(R.id.sclDetail).isShown());
		TextView name = detail.findViewById(R.id.txtRecipeName);
		assertEquals(LESSONS[1], name.getText().toString());
		assertEquals("fonts/NameTXT.ttf", shadowOf(name.getTypeface()).getFontDescription().getFamilyName());
		CharSequence text = ((TextView) detail.findViewById(R.id.txtDirections)).getText();
		assertTrue(text.toString().startsWith("un 1, deux 2"));
		// The lesson's HTML becomes StyleSpans; ten is the count for this lesson's shipped text.
		assertEquals(10, ((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length);
		assertHit("money_interstitial", "failed", "Error Code: 3");
	}

	@Test
	public void existingDatabaseIsKeptAndNoRowsLeaveListHidden() throws Exception {
		DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
		helper.createDataBase();
		String path = RuntimeEnvironment.getApplication().getDatabasePath("lessons.db").getPath();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		// Empties the copy; because createDataBase keeps an existing file, the list then reads
		// these zero rows rather than a fresh copy.
		db.delete("lessons", null, null);
		db.close();

		assertEquals(View.GONE, list().findViewById(R.id.listRecipes).getVisibility());
	}
}
