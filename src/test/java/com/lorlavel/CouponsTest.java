/*
 * Checks the coupon tab against the served data: both coupons with their titles, texts and date
 * lines, and the empty-state text while no coupon is served. The data file is edited on disk
 * between launches.
 */
package com.lorlavel;

import android.widget.Gallery;
import android.widget.TextView;

import com.lorlavel.device.Device;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class CouponsTest extends OnDevice {

	/** Job 13: the coupon tab shows each coupon with its dates (one date when start and end are equal). */
	@Test
	public void couponTabShowsEachCouponWithItsDates() {
		launchToDashboard();
		tapTile("Bons de réduction");

		// Two coupons are served, so the gallery holds two items.
		assertEquals(2, ((Gallery) Device.view(R.id.gallery)).getCount());
		assertTrue(Device.texts().containsAll(Arrays.asList("-10 % sur la boutique",
				"Présentez ce bon en caisse pour 10 % de réduction sur la boutique.", "Du 01 mars 2027 au 31 mars 2027",
				"Un café offert", "Un expresso offert pour un dessert acheté.", "02 avril 2027")));
	}

	/** Job 13 rule: the "no coupon" text while the service has none, the coupons again once it has some. */
	@Test
	public void noCouponTextOnlyWhileTheServiceHasNone() throws IOException {
		// Keeps the original bytes, then renames the [Coupon] sections so the service finds no
		// coupon.
		byte[] shipped = Files.readAllBytes(data);
		Files.write(data, new String(shipped, "UTF-8").replace("[Coupon]", "[Withdrawn]").getBytes("UTF-8"));
		launchToDashboard();
		tapTile("Bons de réduction");
		assertEquals("Aucun bon de réduction pour le moment", ((TextView) Device.view(R.id.textCoupon2)).getText().toString());
		assertEquals(0, ((Gallery) Device.view(R.id.gallery)).getCount());

		// After restoring the data and relaunching, the empty-state text must be blank and both
		// coupons back, so the text cannot be left over from the earlier run.
		Files.write(data, shipped);
		launchToDashboard();
		tapTile("Bons de réduction");
		assertEquals("", ((TextView) Device.view(R.id.textCoupon2)).getText().toString());
		assertEquals(2, ((Gallery) Device.view(R.id.gallery)).getCount());
	}
}
