/*
 * Tests the store update prompt. After a first launch stores the store, the service's first item
 * is renamed, PlaceStoreVersion is set, and a later launch opens the store tab. A changed version
 * must prompt, and Yes must reload the store tables. An equal or non-numeric version must show the
 * stored store with no prompt. A Yes with the service stopped must keep store version row 5 at 1.
 */
package com.lorlavel;

import android.app.AlertDialog;

import com.lorlavel.device.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

/** Job 7: reopening the store after the service's store version changed. */
public class StoreUpdateTest extends OnDevice {

	/** Installs, then renames the first item on the service and opens the store from a later launch. */
	private AlertDialog reopenStoreAfterRename(String storeVersion) throws Exception {
		launchToDashboard();
		// The dialog from the earlier launch, if any, is remembered so that only a dialog shown
		// after opening the store tab counts. Null is returned when none came.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		setData("MagasinItemName", "Ristretto");
		setData("PlaceStoreVersion", storeVersion);
		launchToDashboard();
		tapTile("La boutique");
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest == before ? null : latest;
	}

	// Job 7: a changed version prompts; Yes reloads themes, sub-themes and items.
	@Test
	public void yesReloadsTheStore() throws Exception {
		reopenStoreAfterRename("2");
		acceptUpdate();

		assertEquals(2, rows("mlevel"));
		assertEquals(4, rows("msublevelA"));
		assertEquals(8, rows("allitems"));
		tapRow(android.R.id.list, 0);
		// At the default level, two taps go through a theme and then a sub-theme to the item list,
		// where the renamed first item must show.
		tapRow(android.R.id.list, 0);
		assertTrue(Device.texts().contains("Ristretto"));
	}

	// Rule: an equal version opens the store with no prompt, on the stored items.
	@Test
	public void noPromptWhileTheStoreVersionIsUnchanged() throws Exception {
		assertNull(reopenStoreAfterRename("1"));
		tapRow(android.R.id.list, 0);
		tapRow(android.R.id.list, 0);
		assertTrue(Device.texts().contains("Expresso"));
	}

	// Rule: a store version that is not a number opens the store on the stored themes, with no prompt.
	@Test
	public void aVersionThatIsNotANumberOpensTheStoredStore() throws Exception {
		// An empty version is not a number.
		assertNull(reopenStoreAfterRename(""));
		assertShows("Boissons", "Souvenirs");
	}

	/** Accepts the update with the service gone: the store version stays, so the update is offered again. */
	private void reloadWithoutServiceKeepsVersion(String level) throws Exception {
		setData("StoreLevel", level);
		reopenStoreAfterRename("2");
		// The service is stopped only after the prompt is up, so only the reload's requests fail.
		service.stop();
		acceptUpdate();
		assertEquals("1", version(5));
	}

	// Rule: a reload that gets nothing keeps the old version, from the themes (level 2) or the sub-themes (level 1).
	@Test
	public void reloadFromThemesWithoutServiceKeepsVersion() throws Exception {
		reloadWithoutServiceKeepsVersion("2");
	}

	@Test
	public void reloadFromSubThemesWithoutServiceKeepsVersion() throws Exception {
		reloadWithoutServiceKeepsVersion("1");
	}
}
