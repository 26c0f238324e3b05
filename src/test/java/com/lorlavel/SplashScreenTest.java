/*
 * Tests the splash screen, started directly by intent. After a launch has stored the splash image,
 * the screen must show that image and then move on to MainActivity by itself, or at once on a tap.
 * With nothing stored, the screen must still open, and Back must cancel the timed move.
 */
package com.lorlavel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lorlavel.device.Device;
import com.lorlavel.placeservice.PlaceService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** Job 19: SplashScreen shows the stored splash, then MainActivity after three seconds or on tap. */
public class SplashScreenTest extends OnDevice {

	@Test
	public void splashOpensMainActivityAfterThreeSecondsOrOnTap() {
		launchToDashboard();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class);

		long start = System.currentTimeMillis();
		Device.start(intent);
		assertTrue(Device.top() instanceof SplashScreen);
		View splash = Device.view(R.id.ssTopRL);
		assertTrue(splash.getBackground() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) splash.getBackground()).getBitmap();
		BitmapFactory.Options quarter = new BitmapFactory.Options();
		// The stored PNG is decoded at a quarter of its width and height and compared pixel for
		// pixel with the bitmap the screen shows.
		quarter.inSampleSize = 4;
		Bitmap stored = BitmapFactory.decodeFile(PlaceService.DIR.resolve("www/upload/placeapplication/12/splashscreen.png").toString(), quarter);
		assertTrue(stored.sameAs(shown));
		Device.until(() -> Device.top() instanceof MainActivity);
		// 2500 ms rather than 3000 leaves slack, since the clock started before the screen was
		// built.
		assertTrue(System.currentTimeMillis() - start >= 2500);

		Device.start(intent);
		// The clock starts after the screen is up, so only the tap path is timed.
		start = System.currentTimeMillis();
		Device.<View>view(R.id.ssTopRL).performClick();
		Device.settle();
		assertTrue(Device.top() instanceof MainActivity);
		assertTrue(System.currentTimeMillis() - start < 2500);
	}

	// Rules: with no splash stored yet the screen still shows; Back before the third second opens nothing.
	@Test
	public void splashWithNothingStoredShowsAndBackStopsTheTimer() throws InterruptedException {
		Device.start(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
		assertTrue(Device.top() instanceof SplashScreen);

		Device.top().onBackPressed();
		Device.settle();
		// Sleeping well past three seconds, then settling again, gives any pending timer the
		// chance to start something; sent must still be empty.
		Thread.sleep(4500);
		Device.settle();
		assertTrue(Device.sent.toString(), Device.sent.isEmpty());
	}
}
