/*
 * Tests the news screens. The news tab lists each news with its date, and a row opens the news
 * gallery on that news. A later launch reloads the news only when PlaceNewsVersion changed. Each
 * test edits the service data before the launch that should see it, then checks what is shown, the
 * news rows, and the stored news version in row 6.
 */
package com.lorlavel;

import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlavel.device.Device;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

public class NewsTest extends OnDevice {

	@Before
	public void freshProcess() {
		// NewsList.stop is static and would carry over from an earlier test in the same JVM, so
		// each test starts with it false.
		NewsList.stop = false;
	}

	/**
	 * Reads the text of the view with this id inside a list row or gallery page. It fails if that
	 * view is missing or is not a TextView.
	 */
	static String text(View item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	/** Job 12: the news tab lists each news with its publication date; a row opens NewsPage on that news. */
	@Test
	public void newsTabListsTheNewsAndOpensOne() {
		launchToDashboard();
		tapTile("Actualités");
		assertTrue(Device.texts().containsAll(Arrays.asList("Nouvelle carte de printemps", "Publié le 20 février 2027",
				"La terrasse s'agrandit", "Publié le 10 janvier 2027")));

		ListView list = Device.view(R.id.list1);
		// Position 1 is the second news. The gallery then holds both news and must select that
		// same position.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Device.settle();

		Gallery gallery = Device.view(R.id.gallery);
		assertEquals(2, gallery.getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		View page = gallery.getSelectedView();
		assertEquals("La terrasse s'agrandit", text(page, R.id.title));
		assertEquals("Vingt places de plus en terrasse à partir d'avril.", text(page, R.id.data1));
		assertEquals("Publié le 10 janvier 2027", text(page, R.id.data2));
	}

	/** Job 12 rule: no prompt while the news version is unchanged; a changed one prompts, and Yes reloads the news. */
	@Test
	public void newsUpdatePromptOnlyWhenTheVersionChanged() throws IOException {
		launchToDashboard();
		tapTile("Actualités");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		setData("PlaceNewsVersion", "2");
		setData("NewsTitle", "Concert ce soir");
		// The changed version and title take effect from this later launch. Opening the tab then
		// shows the prompt that acceptUpdate answers, and the news table and version row are
		// checked after the reload.
		launchToDashboard();
		tapTile("Actualités");
		acceptUpdate();
		assertTrue(Device.texts().contains("Concert ce soir"));
		assertEquals(2, rows("news"));
		assertEquals("2", version(6));
	}

	/** Job 12 rule: a news without a date is still listed and opens, and the gallery still builds the news after it. */
	@Test
	public void newsWithoutADateStillListsAndOpens() throws IOException {
		// setData empties only the first NewsDate line, so only the first news lacks a date. It is
		// set before the first launch, so that news is stored without a date from the start.
		setData("NewsDate", "");
		launchToDashboard();
		tapTile("Actualités");
		assertTrue(Device.texts().contains("Nouvelle carte de printemps"));

		tapRow(R.id.list1, 0);
		Gallery gallery = Device.view(R.id.gallery);
		assertEquals("Nouvelle carte de printemps", text(gallery.getSelectedView(), R.id.title));
		// Building the page of the next news must not throw. That call is the whole check for a
		// news that follows a dateless one.
		gallery.getAdapter().getView(1, null, gallery); // the next news, as a swipe builds it
	}

	/** Job 12 rule: a news update whose service call fails keeps the old version, so the update is offered again. */
	@Test
	public void failedNewsUpdateKeepsTheOldVersion() throws IOException {
		launchToDashboard();
		setData("PlaceNewsVersion", "2");
		launchToDashboard();
		tapTile("Actualités");
		// With the service stopped before Yes, the reload's requests fail, so the stored news
		// version must still read 1.
		service.stop();
		acceptUpdate();
		assertEquals("1", version(6));
	}
}
