/*
 * Pushes Second onto the FirstActivity tab group and checks its photo and texts. The map button
 * must start RoutePath2. The gallery button must make DisplayAllImages the group's current child.
 */
package com.lorlavel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlavel.device.Device;
import com.lorlavel.placeservice.PlaceService;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 20: Second, the home page inside FirstActivity: photo, address, phone, intro, gallery and map buttons. */
public class HomePageTest extends OnDevice {

	private static String text(int id) {
		return Device.<TextView>view(id).getText().toString();
	}

	@Test
	public void homePageShowsThePlaceAndOpensGalleryAndMap() {
		launchToDashboard();
		// The dashboard's top activity is MainActivity, whose current tab activity is
		// FirstActivity; Second is started through it as a child.
		FirstActivity first = (FirstActivity) ((MainActivity) Device.top()).getCurrentActivity();
		first.startChildActivity("Second", new Intent(first, Second.class));
		Device.settle();

		Bitmap photo = ((BitmapDrawable) Device.<ImageView>view(R.id.imageView1).getDrawable()).getBitmap();
		BitmapFactory.Options quarter = new BitmapFactory.Options();
		// The stored photo is decoded at a quarter size each way, as the page shows it, so sameAs
		// compares equal-sized bitmaps.
		quarter.inSampleSize = 4;
		Bitmap stored = BitmapFactory.decodeFile(PlaceService.DIR.resolve("www/upload/placeapplication/12/main_vertical.png").toString(), quarter);
		assertTrue(stored.sameAs(photo));
		assertEquals("12 rue de Rivoli\nParis 75004", text(R.id.textView1));
		assertEquals("Tel: 01 42 00 00 12", text(R.id.textView2));
		assertEquals("Café-concert au cœur du Marais", text(R.id.textView3));
		assertEquals("Le Café des Arts", text(R.id.mTabTitle));

		Button map = Device.view(R.id.mTabTelephone);
		assertEquals("Plan d'accès", map.getText().toString());
		map.performClick();
		Device.settle();
		// The last sent intent is the map button's; its component names RoutePath2.
		assertEquals(RoutePath2.class.getName(), Device.sent.get(Device.sent.size() - 1).getComponent().getClassName());
		// Finishing the map screen returns to the home page, so the gallery button can be found.
		Device.top().finish();
		Device.settle();

		Button gallery = Device.view(R.id.gallery1);
		assertEquals("Voir la galerie", gallery.getText().toString());
		gallery.performClick();
		Device.settle();
		// The gallery opens inside the same tab group, and its adapter holds the three stored
		// pictures.
		assertTrue(first.getCurrentActivity() instanceof DisplayAllImages);
		assertEquals(3, Device.<Gallery>view(R.id.gallery).getAdapter().getCount());
	}
}
