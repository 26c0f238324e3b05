/*
 * Shared base for the job tests. Before each test it copies the shipped place data to a temp file,
 * starts a PlaceService on that copy, and points the app's HTTP traffic at it. After each test it
 * stops the service and deletes the copy. Subclasses drive the app through Device with helpers
 * that launch to the dashboard, tap tiles, rows and buttons, answer the update prompt, and read
 * the app's SQLite database. The fr-rFR qualifier makes the app pick its French strings, which the
 * tests compare with literal French texts.
 */
package com.lorlavel;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lorlavel.device.Device;
import com.lorlavel.placeservice.PlaceService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each test runs the app on the device stand-in, against its own
 * PlaceService stand-in serving a copy of the shipped data (a test may edit the copy: the service
 * reads it on every request).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public abstract class OnDevice {

	protected PlaceService service;
	protected Path data;

	@Before
	public void startService() throws IOException {
		data = Files.createTempFile("place-data", ".txt");
		// REPLACE_EXISTING is needed because createTempFile has already created the empty file.
		Files.copy(PlaceService.DATA, data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		service = PlaceService.start(data);
		// The service's port goes into the JVM proxy settings, so the app's HTTP requests reach
		// this test's own service.
		Device.useService(service.port());
	}

	@After
	public void stopService() throws IOException {
		service.stop();
		Files.deleteIfExists(data);
	}

	/** Replaces one "name = value" line of the test's data copy. */
	protected void setData(String name, String value) throws IOException {
		String text = new String(Files.readAllBytes(data), "UTF-8");
		// The multiline anchor with replaceFirst changes only the first line that starts with the
		// name followed by " = ". Later records with the same field keep their value, and a name
		// that is absent leaves the file as it was.
		Files.write(data, text.replaceFirst("(?m)^" + name + " = .*$", name + " = " + value).getBytes("UTF-8"));
	}

	/** Launches from the launcher icon and waits until the dashboard shows its tiles. */
	protected GridView launchToDashboard() {
		Device.launch();
		// until returns only once the grid has at least one child, so the returned GridView
		// already holds its tiles.
		Device.until(OnDevice::dashboardShows);
		return Device.view(R.id.dashboard_grid);
	}

	protected static boolean dashboardShows() {
		GridView grid = Device.view(R.id.dashboard_grid);
		// Null-safe, so it can be polled before the dashboard screen exists.
		return grid != null && grid.getChildCount() > 0;
	}

	/** Taps the row at this position of the shown list or gallery with this id. */
	protected static void tapRow(int listId, int position) {
		AdapterView<?> list = Device.view(listId);
		// The row view is built fresh from the adapter rather than taken from the screen, so a row
		// that is not laid out can still be tapped. The position also serves as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Device.settle();
	}

	/** Presses a button that acts on touch: ACTION_DOWN then ACTION_UP. */
	protected static void touch(View button) {
		long t = SystemClock.uptimeMillis();
		// Both events use the current uptime and the point 0,0 in the view's own coordinates.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		Device.settle();
	}

	protected static void assertShows(String... texts) {
		List<String> shown = Device.texts();
		// The shown texts are the failure message, so a failed check prints what the screen held.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
	}

	/** Launches again and waits for the update prompt. */
	protected static void relaunchToUpdatePrompt() {
		Device.launch();
		// Waits only for some dialog to exist. updatePrompt then checks that it is the update
		// prompt.
		Device.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	/** The update prompt on screen, with its translated message. */
	protected static AlertDialog updatePrompt() {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// Comparing the French message both identifies the update prompt and checks that its text
		// is translated.
		assertEquals("De nouvelles informations sont disponibles. Voulez-vous les charger ?", shadowOf(prompt).getMessage().toString());
		return prompt;
	}

	/** Taps Yes on the update prompt. */
	protected static void acceptUpdate() {
		updatePrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.settle();
	}

	/** The stored version of row id: 1 main, 2 events, 3 gallery, 4 coupons, 5 store, 6 news. */
	protected static String version(int id) {
		DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
		try {
			// stringForQuery returns the first column of the first row and throws when no row has
			// this id.
			return DatabaseUtils.stringForQuery(db.getHandle(), "select main from version where _id = ?",
					new String[] { String.valueOf(id) });
		} finally {
			// Closed in finally so no database handle stays open, even when the query throws.
			db.closeDB();
		}
	}

	/** Taps the dashboard tile with this label. */
	protected void tapTile(String label) {
		GridView grid = Device.view(R.id.dashboard_grid);
		// Only the grid's current children are searched, so a tile that is not laid out counts as
		// missing.
		for (int i = 0; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i);
			if (label.equals(((TextView) tile.findViewById(R.id.dashboard_icon_text)).getText().toString())) {
				grid.performItemClick(tile, i, i);
				Device.settle();
				return;
			}
		}
		// The failure lists the shown texts, telling which labels the dashboard had.
		throw new AssertionError("no tile " + label + " in " + Device.texts());
	}

	/** Rows of a table of the app's SQLite database. */
	protected static long rows(String table) {
		DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
		db.openDB();
		try {
			// queryNumEntries counts every row of the table; for example, maindatas has 50 after a
			// main update.
			return DatabaseUtils.queryNumEntries(db.getHandle(), table);
		} finally {
			db.closeDB();
		}
	}
}
