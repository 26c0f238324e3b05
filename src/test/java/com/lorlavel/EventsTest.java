/*
 * Drives the agenda tab through Robolectric: the category list, one category's events, all events,
 * and the prompt shown when the served event version changes. Data changes go through setData or
 * edits to the data file before a relaunch. version(2) reads the stored events version, so the
 * tests can tell whether an update was kept.
 */
package com.lorlavel;

import android.widget.Gallery;
import android.widget.ListView;

import com.lorlavel.device.Device;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

/** Jobs 8, 9 and 11: the agenda tab, its categories and events, and the events update. */
public class EventsTest extends OnDevice {

	@Before
	public void freshAgenda() {
		// Both stop flags are static, so they are reset before each test.
		EventList.stop = false;
		EventAListO.stop = false;
	}

	/** Launches, opens the agenda, then the category row and the event row. */
	static void openEvent(OnDevice test, int category, int event) {
		test.launchToDashboard();
		test.tapTile("Agenda");
		// Rows count from 0: with two categories, row 2 is the all-events row, so openEvent(this,
		// 2, 1) opens the second of all events.
		tapRow(android.R.id.list, category);
		tapRow(R.id.list1, event);
	}

	@Test // Job 8
	public void agendaOpensACategoryOrAllEvents() {
		launchToDashboard();
		tapTile("Agenda");
		assertShows("Concerts", "Expositions", "Tous les résultats");

		// Row 1 is the second category; its list holds only its own events, so an event of the
		// first category must not appear.
		tapRow(android.R.id.list, 1);
		assertShows("Exposition photo « Paris la nuit »", "Du 10 mai 2027 au 20 juin 2027", "Vernissage");
		assertFalse(Device.texts().contains("Soirée jazz"));
		tapRow(R.id.list1, 1);
		// Tapping event row 1 opens the gallery already positioned on that same index.
		assertEquals(1, ((Gallery) Device.view(R.id.gallery)).getSelectedItemPosition());
		assertShows("Vernissage", "Rencontre avec les artistes autour d'un verre.");

		launchToDashboard();
		tapTile("Agenda");
		tapRow(android.R.id.list, 2);
		// The all-events row lists all four stored events across both categories.
		assertEquals(4, ((ListView) Device.view(R.id.list1)).getAdapter().getCount());
		assertShows("Soirée jazz", "Du 14 mars 2027 au 14 mars 2027", "Concert acoustique", "02 avril 2027");
		tapRow(R.id.list1, 2);
		assertEquals(2, ((Gallery) Device.view(R.id.gallery)).getSelectedItemPosition());
		assertShows("Exposition photo « Paris la nuit »", "Trente tirages noir et blanc de photographes du quartier.");
	}

	@Test // Job 9
	public void oneCategoryListsItsEventsDirectly() throws IOException {
		// With one category left, the agenda skips the category list and opens the events
		// directly, so list1 is already shown.
		dropSecondCategory();
		launchToDashboard();
		tapTile("Agenda");
		assertEquals(2, ((ListView) Device.view(R.id.list1)).getAdapter().getCount());
		assertShows("Soirée jazz", "Concert acoustique", "02 avril 2027");

		tapRow(R.id.list1, 1);
		assertEquals(1, ((Gallery) Device.view(R.id.gallery)).getSelectedItemPosition());
		assertShows("Concert acoustique", "Chansons françaises en acoustique, entrée libre.", "02 avril 2027");
	}

	@Test // Job 11
	public void changedEventVersionPromptsAndYesReloads() throws IOException {
		launchToDashboard();
		// setData changes only the served data; the first launch stored version 1, so the relaunch
		// sees a newer version.
		setData("PlaceEventVersion", "2");
		setData("CategoryNom", "Jazz");
		setData("EventTitle", "Soirée blues");
		launchToDashboard();
		tapTile("Agenda");
		acceptUpdate();
		assertShows("Jazz", "Expositions", "Tous les résultats");
		// Four event rows after the reload show that the old events were replaced, not added to.
		assertEquals(4, rows("event"));
		assertEquals("2", version(2));
		tapRow(android.R.id.list, 0);
		assertShows("Soirée blues", "Concert acoustique");
	}

	@Test // Rule: an equal event version shows the stored agenda without a prompt
	public void equalEventVersionDoesNotPrompt() {
		launchToDashboard();
		launchToDashboard();
		tapTile("Agenda");
		// With equal versions no dialog is ever created.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertShows("Concerts", "Expositions", "Tous les résultats");
	}

	@Test // Rule: an events update whose service calls fail keeps the old version, so the update is offered again
	public void failedEventUpdateKeepsTheOldVersion() throws IOException {
		acceptUpdateWithTheServiceDown();
		assertEquals("1", version(2));
	}

	@Test // The same rule on the agenda of a single category
	public void failedOneCategoryUpdateKeepsTheOldVersion() throws IOException {
		dropSecondCategory();
		acceptUpdateWithTheServiceDown();
		assertEquals("1", version(2));
	}

	@Test // Rule: an update stores each event with its own data, also after a photo that can't be stored
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the photos as a phone does
	public void eventsAfterAnUnstorablePhotoKeepTheirOwnData() throws IOException {
		dropSecondCategory();
		launchToDashboard();
		setData("PlaceEventVersion", "2");
		// the image host answers with a page that is not an image
		setData("EventPhoto", "http://images.example/maps/api/directions/xml?origin=0,0&destination=0,0");
		launchToDashboard();
		tapTile("Agenda");
		acceptUpdate();
		// Concert acoustique still shows with its own date, so skipping the bad photo did not move
		// later events onto the wrong data.
		assertShows("Concert acoustique", "02 avril 2027");
	}

	@Test // Rule: an event without an end date still opens, and the gallery still builds the events after it
	public void eventWithoutAnEndDateStillOpens() throws IOException {
		// An empty served end date is stored for the event.
		setData("LocationDateEnd", "");
		openEvent(this, 2, 0);
		assertShows("Soirée jazz", "Le trio Sélène joue les standards du jazz manouche.");
		Gallery gallery = Device.view(R.id.gallery);
		// Building the next item must not throw; the test makes no other check on it.
		gallery.getAdapter().getView(1, null, gallery); // the next event, as a swipe builds it
	}

	/** Launches, changes the event version, opens the agenda and accepts its update prompt once the service is down. */
	private void acceptUpdateWithTheServiceDown() throws IOException {
		launchToDashboard();
		setData("PlaceEventVersion", "2");
		launchToDashboard();
		tapTile("Agenda");
		// The service is stopped after the tab has opened, so the version check saw version 2, but
		// the calls made on Yes fail.
		service.stop();
		acceptUpdate();
	}

	/** Removes category 2 and its events from the data copy. */
	private void dropSecondCategory() throws IOException {
		StringBuilder kept = new StringBuilder();
		// Splits the data file on blank lines, drops the blocks of category 2 and of its events,
		// and writes the rest back with the same separators.
		for (String block : new String(Files.readAllBytes(data), "UTF-8").split("\n\n"))
			if (!block.contains("CategoryId = 2\n") && !block.contains("theCategory = 2\n"))
				kept.append(block).append("\n\n");
		Files.write(data, kept.toString().getBytes("UTF-8"));
	}

}
