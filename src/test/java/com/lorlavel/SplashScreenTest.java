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
		Bitmap stored = BitmapFactory.decodeFile(PlaceService.DIR.resolve("www/upload/placeapplication/12/splashscreen.png").toString());
		assertEquals(stored.getPixel(32, 32), shown.getPixel(32, 32));
		Device.until(() -> Device.top() instanceof MainActivity);
		assertTrue(System.currentTimeMillis() - start >= 2500);

		Device.start(intent);
		start = System.currentTimeMillis();
		Device.<View>view(R.id.ssTopRL).performClick();
		Device.settle();
		assertTrue(Device.top() instanceof MainActivity);
		assertTrue(System.currentTimeMillis() - start < 2500);
	}
}
