/*
 * Checks that every dashboard tile opens its tab screen. Each screen must have the expected
 * activity class, the current tab tag, the activity hosted in that tab, the visible tab labels in
 * order and colour, and the footer text. Other tests check the tint of the pressed current tab,
 * the footer chosen by PlaceType, and that a single event category makes the agenda tab host
 * Event1. Screens are opened with tapTile and closed with finish, so every tile is tried from the
 * same dashboard.
 */
package com.lorlavel;

import android.app.Activity;
import android.app.TabActivity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorlavel.device.Device;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 3: each dashboard tile opens its tab screen on the tapped section. */
public class SectionsTest extends OnDevice {

	/**
	 * The expected tab background and label colours; every visible tab must have exactly these.
	 */
	private static final int NAV = Color.parseColor("#C9DDF0"), TEXT = Color.parseColor("#1A1A1A");

	private TabActivity open(String tile, Class<?> screen, String currentTag) {
		tapTile(tile);
		Activity top = Device.top();
		assertEquals(screen, top.getClass());
		TabHost host = ((TabActivity) top).getTabHost();
		assertEquals(currentTag, host.getCurrentTabTag());
		return (TabActivity) top;
	}

	private static List<String> tabs(TabActivity screen) {
		TabWidget bar = screen.getTabWidget();
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < bar.getTabCount(); i++) {
			View tab = bar.getChildTabViewAt(i);
			// Hidden tabs are left out, so the list holds only the labels a user sees, in bar
			// order.
			if (tab.getVisibility() == View.VISIBLE) {
				TextView title = tab.findViewById(R.id.title);
				// The cast fails if a tab's background is not a plain colour drawable.
				assertEquals(NAV, ((ColorDrawable) tab.getBackground()).getColor());
				assertEquals(TEXT, title.getCurrentTextColor());
				labels.add(title.getText().toString());
			}
		}
		return labels;
	}

	private static String footer(TabActivity screen) {
		TextView footer = screen.findViewById(R.id.footer);
		return footer.getVisibility() == View.VISIBLE ? footer.getText().toString() : null;
	}

	private static void back() {
		// finish() followed by settle() lets Device destroy the tab screen and resume the
		// dashboard, as Back does.
		Device.top().finish();
		Device.settle();
	}

	// Job 3: tab screen, tabs in the place's colours, current tab, its content and footer1 (PlaceType 1).
	@Test
	public void eachTileOpensItsTabScreenOnItsSection() {
		launchToDashboard();
		List<String> five = Arrays.asList("La boutique", "Agenda", "Actualités", "Nous contacter", "Bons de réduction");
		// Each row gives the tile label, the tab screen class, the expected current tag, the
		// activity inside the tab, and the visible tab labels. Tags are "tab" plus the label,
		// except on the gallery screen, whose tag is tabHome and whose bar puts Actualités last.
		Object[][] tiles = {
				{ "La boutique", PlacesActivity.class, "tabLa boutique", StoreThird.class, five },
				{ "Agenda", FriendsActivity.class, "tabAgenda", Event.class, five },
				{ "Galerie", GalleryMainActivity.class, "tabHome", Gallerys.class,
						Arrays.asList("La boutique", "Agenda", "Nous contacter", "Bons de réduction", "Actualités") },
				{ "Actualités", MessagesActivity.class, "tabActualités", News.class, five },
				{ "Nous contacter", AAaa.class, "tabNous contacter", ContactUs.class, five },
				{ "Bons de réduction", NewsFeedActivity.class, "tabBons de réduction", DiscountCoupon.class, five } };
		for (Object[] t : tiles) {
			TabActivity screen = open((String) t[0], (Class<?>) t[1], (String) t[2]);
			// The local activity manager gives the activity embedded in the current tab, so this
			// checks the section's content and not just the tab.
			assertEquals(t[3], screen.getLocalActivityManager().getCurrentActivity().getClass());
			assertEquals(t[4], tabs(screen));
			// Every screen shows the same footer, so it comes from the place and not from the
			// section.
			assertEquals("Le Café des Arts, 12 rue de Rivoli, Paris", footer(screen));
			back();
		}
	}

	// Rule: the current tab's icon keeps the selection tint, also while it is pressed.
	@Test
	public void pressedCurrentTabKeepsItsTint() {
		launchToDashboard();
		TabActivity screen = open("Nous contacter", AAaa.class, "tabNous contacter");
		View tab = screen.getTabWidget().getChildTabViewAt(screen.getTabHost().getCurrentTab());
		// The current tab is pressed before its icon is read, so the tint must survive the pressed
		// state. The filter is compared on layer 0 of the icon.
		tab.setPressed(true);
		LayerDrawable icon = (LayerDrawable) ((ImageView) tab.findViewById(R.id.icon)).getDrawable();
		assertEquals(new PorterDuffColorFilter(Color.argb(255, 179, 125, 251), PorterDuff.Mode.SRC_ATOP),
				icon.getDrawable(0).getColorFilter());
	}

	// Rule: PlaceType 3 shows footer3, any value but 1 and 3 hides the footer.
	@Test
	public void footerFollowsPlaceType() throws Exception {
		// PlaceType is set before the first launch, so the first stored place already has type 3.
		setData("PlaceType", "3");
		launchToDashboard();
		assertEquals("Ouvert tous les jours de 9 h à 23 h", footer(open("Agenda", FriendsActivity.class, "tabAgenda")));

		setData("PlaceType", "2");
		// The type change reaches the stored place only through an accepted main update. The main
		// version is therefore bumped and Yes tapped before the footer is checked.
		setData("PlaceMainVersion", "2");
		relaunchToUpdatePrompt();
		acceptUpdate();
		Device.until(OnDevice::dashboardShows);
		assertNull(footer(open("Agenda", FriendsActivity.class, "tabAgenda")));
	}

	// Rule: with one event category the agenda tab is Event1 (its events), with several it is Event.
	@Test
	public void oneEventCategoryOpensItsEventsDirectly() throws Exception {
		String text = new String(Files.readAllBytes(data), "UTF-8");
		// Removes the whole Expositions category record, trailing blank line included, so the
		// service sends a single category. The text must match the data file exactly, with \n line
		// ends, or nothing is removed.
		Files.write(data, text.replace("[EventCategory]\ntheFunspotId = 12\nthelangue = fr\nCategoryId = 2\nCategoryNom = Expositions\n\n", "")
				.getBytes("UTF-8"));
		launchToDashboard();
		// With only one category left, DashboardActivity.cat reads 1.
		assertEquals(1, DashboardActivity.cat);
		TabActivity screen = open("Agenda", FriendsActivity.class, "tabAgenda");
		assertEquals(Event1.class, screen.getLocalActivityManager().getCurrentActivity().getClass());
		assertTrue(Device.texts().contains("Soirée jazz"));
	}
}
