/*
 * Checks a first launch against the served data: the row count of each stored table, plus the
 * dashboard's title and its seven tiles. A second test serves a photo that is not an image for the
 * events and reads the event titles straight from the database.
 */
package com.lorlavel;

import android.database.DatabaseUtils;
import android.widget.TextView;

import com.lorlavel.device.Device;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/** Job 1: a fresh install fetches everything from the service, stores it and shows the dashboard. */
public class FirstLaunchTest extends OnDevice {

	@Test
	public void firstLaunchStoresThePlaceAndShowsItsDashboard() {
		launchToDashboard();

		assertEquals(50, rows("maindatas"));
		assertEquals(2, rows("ecategoryc"));
		assertEquals(4, rows("event"));
		assertEquals(2, rows("mlevel"));
		assertEquals(4, rows("msublevelA"));
		assertEquals(8, rows("allitems"));
		assertEquals(2, rows("news"));
		assertEquals(3, rows("fruits"));
		assertEquals(7, rows("iconimage"));
		assertEquals(1, rows("splashphoto"));
		assertEquals(49, rows("gettradiction"));

		assertEquals("Le Café des Arts", ((TextView) Device.view(R.id.dashtext)).getText().toString());
		List<String> texts = Device.texts();
		for (String tile : new String[] { "La boutique", "Plan d'accès", "Galerie", "Nous contacter", "Agenda",
				"Actualités", "Bons de réduction" }) {
			// The message lists all shown texts, so a missing tile shows what was there instead.
			assertTrue(tile + " in " + texts, texts.contains(tile));
		}
	}

	// Rule: an event whose photo can't be stored is skipped, and the later photos keep their own events.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the photos as a phone does
	public void anEventWhosePhotoIsNoPictureIsSkippedAndTheOthersKeepTheirData() throws Exception {
		// the image host answers with a page that is not an image
		setData("EventPhoto", "http://images.example/maps/api/directions/xml?origin=0,0&destination=0,0");
		launchToDashboard();

		// A separate DBhelper is opened and closed in finally, so a failed assertion does not
		// leave the database open.
		DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
		db.openDB();
		try {
			// group_concat joins the stored titles; three of the four served events remain, each
			// with its own title.
			assertEquals("Concert acoustique|Exposition photo « Paris la nuit »|Vernissage",
					DatabaseUtils.stringForQuery(db.getHandle(), "select group_concat(eventt, '|') from event", null));
		} finally {
			db.closeDB();
		}
	}
}
