/*
 * Tests the three store layouts that StoreLevel in the service data selects. Level 2 goes through
 * themes and then sub-themes, level 1 starts at the first theme's sub-themes, and level 0 lists
 * every item. Each test sets the level before the first launch, walks the lists with tapRow, and
 * checks the shown texts down to the item's gallery page.
 */
package com.lorlavel;

import android.content.Intent;
import android.widget.Gallery;

import com.lorlavel.device.Device;

import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 4-6: the store tab opens the screens its StoreLevel picks, down to an item's gallery page. */
public class StoreTest extends OnDevice {

	private void openStore(String level) throws Exception {
		setData("StoreLevel", level);
		launchToDashboard();
		tapTile("La boutique");
	}

	// Job 4: themes -> sub-themes -> items -> the item's page; its more-info button opens the item's link.
	@Test
	public void levelTwoGoesThroughThemesAndSubThemes() throws Exception {
		openStore("2");
		assertShows("Boissons", "Souvenirs");
		// Themes and sub-themes use Android's list id, while the item lists use list1.
		tapRow(android.R.id.list, 1);
		assertShows("Souvenirs", "Affiches", "Tasses");
		tapRow(android.R.id.list, 0);
		assertShows("Affiches", "Affiche « Soirée jazz »", "Affiche du café");
		tapRow(R.id.list1, 1);
		// The reference and the price are each one text, with the label joined directly to the
		// value.
		assertShows("Affiche du café", "Impression 30 x 40 cm.", "RéférenceAFF-002", "Prix9.00€", "Plus d'infos");

		// The more-info control is the page's date view and reacts to touch. The last sent intent
		// must be a browser view of the item's link.
		touch(((Gallery) Device.view(R.id.gallery)).getSelectedView().findViewById(R.id.date));
		Intent sent = Device.sent.get(Device.sent.size() - 1);
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertEquals("http://www.cafedesarts.example/boutique/AFF-002", sent.getDataString());
	}

	// Job 5: the sub-themes of the first theme -> items -> the item's page.
	@Test
	public void levelOneStartsAtTheFirstThemesSubThemes() throws Exception {
		openStore("1");
		assertShows("Cafés", "Thés");
		tapRow(android.R.id.list, 0);
		assertShows("Cafés", "Expresso", "Café crème");
		tapRow(R.id.list1, 1);
		assertShows("Café crème", "Expresso allongé de lait chaud.", "RéférenceCAF-002", "Prix3.80€", "Plus d'infos");
	}

	// Job 6: all items -> the items' gallery opened on the tapped one.
	@Test
	public void levelZeroListsAllItems() throws Exception {
		openStore("0");
		assertShows("Expresso", "Café crème", "Thé vert à la menthe");
		tapRow(R.id.list1, 2);
		// Tapping row 2 opens gallery1 on the third item, the one that was tapped.
		assertEquals(2, ((Gallery) Device.view(R.id.gallery1)).getSelectedItemPosition());
		assertShows("Thé vert à la menthe", "Gunpowder et menthe fraîche.", "RéférenceTHE-001", "Prix4.00€", "Plus d'infos");
	}

	// Rule: an item sent with no price still opens on its page.
	@Test
	public void anItemWithNoPriceOpensOnItsPage() throws Exception {
		// Only the first item's price line is emptied, and that is the item tapped below.
		setData("MagasinItemPrice", "");
		openStore("0");
		tapRow(R.id.list1, 0);
		assertShows("Expresso", "Pur arabica torréfié à Paris.", "RéférenceCAF-001");
	}
}
