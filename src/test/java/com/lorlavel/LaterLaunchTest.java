/*
 * Checks launches after the first one. A first launch fills the app's database, and the test then
 * edits the service data and launches again. Whether the app asks to update depends only on
 * whether PlaceMainVersion changed. The assertions read the dashboard title, the shown texts, and
 * the versions and row counts the app stored in SQLite.
 */
package com.lorlavel;

import android.app.AlertDialog;
import android.widget.TextView;

import com.lorlavel.device.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

/** Job 2: a later launch shows the stored place, and asks to update when the main version changed. */
public class LaterLaunchTest extends OnDevice {

	/**
	 * Returns null while no heading view is shown, so Device.until can poll it before the
	 * dashboard exists.
	 */
	private static String title() {
		TextView t = Device.view(R.id.dashtext);
		return t == null ? null : t.getText().toString();
	}

	// Job 2: later launch, changed main version, Yes reloads title, translations, version.
	@Test
	public void laterLaunchAsksToUpdateAndYesReloadsThePlace() throws Exception {
		launchToDashboard();
		// These edits reach only the service's data file. The app keeps showing its stored copy
		// until an update is accepted.
		setData("article_titre", "Le Nouveau Café");
		setData("menu_event", "Événements");
		setData("PlaceMainVersion", "2");

		relaunchToUpdatePrompt();
		assertTrue(Device.top() instanceof MainActivity);
		acceptUpdate();
		// The title changes only after the reloaded data is stored, so it is polled rather than
		// asserted at once.
		Device.until(() -> "Le Nouveau Café".equals(title()) && dashboardShows());

		assertTrue(Device.texts().contains("Événements"));
		assertEquals("2", version(1));
		assertEquals(50, rows("maindatas"));
		assertEquals(7, rows("iconimage"));
	}

	// Rule: no prompt on an equal main version (stored place kept, no fetch); Cancel keeps the place.
	@Test
	public void promptOnlyWhenTheMainVersionChangedAndCancelKeepsThePlace() throws Exception {
		launchToDashboard();
		setData("article_titre", "Le Nouveau Café");
		Device.launch();
		Device.until(OnDevice::dashboardShows);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Le Café des Arts", title());

		setData("PlaceMainVersion", "2");
		relaunchToUpdatePrompt();
		// Cancel is the negative button. Afterwards the stored main version must still read 1, so
		// nothing was reloaded.
		updatePrompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Device.until(OnDevice::dashboardShows);
		assertEquals("Le Café des Arts", title());
		assertEquals("1", version(1));
	}

	// Rule: Back on the update prompt shows the stored place, as Cancel does.
	@Test
	public void backOnThePromptShowsTheStoredPlace() throws Exception {
		launchToDashboard();
		setData("PlaceMainVersion", "2");
		relaunchToUpdatePrompt();
		updatePrompt().onBackPressed();
		Device.settle();
		assertTrue(dashboardShows());
		assertEquals("Le Café des Arts", title());
	}
}
