/*
 * Tests the gallery tile: shown pictures are compared pixel by pixel with the served files decoded
 * the same way; a changed version brings up the update prompt; a failed download keeps the old
 * version. version(3) reads the stored gallery version.
 */
package com.lorlavel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlavel.device.Device;
import com.lorlavel.placeservice.PlaceService;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;

public class GalleryTest extends OnDevice {

	static Bitmap shown(Gallery gallery, int i) {
		// Reads the bitmap of the option_icon in the i-th child view currently laid out, so i must
		// be a visible position.
		return ((BitmapDrawable) ((ImageView) gallery.getChildAt(i).findViewById(R.id.option_icon)).getDrawable()).getBitmap();
	}

	/** A served picture as the gallery stores and shows it: an eighth of its size. */
	static Bitmap served(String name) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 8 keeps one pixel in eight each way, so an 800 by 640 picture becomes 100
		// by 80, the size sameAs must match.
		options.inSampleSize = 8;
		return BitmapFactory.decodeFile(PlaceService.DIR.resolve("www/upload/Location/12/" + name).toString(), options);
	}

	/** Job 14: the gallery tile shows the stored pictures, in order. */
	@Test
	public void galleryTileShowsTheStoredPictures() {
		launchToDashboard();
		tapTile("Galerie");

		Gallery gallery = Device.view(R.id.gallery);
		assertEquals(3, gallery.getCount());
		assertTrue(shown(gallery, 0).sameAs(served("photo1.png")));
		assertTrue(shown(gallery, 1).sameAs(served("photo2.png")));
	}

	/** Job 14 rule: no prompt while the gallery version is unchanged; a changed one prompts, and Yes reloads the pictures. */
	@Test
	public void galleryUpdatePromptOnlyWhenTheVersionChanged() throws IOException {
		launchToDashboard();
		tapTile("Galerie");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		setData("PlaceGalleryVersion", "2");
		// replaceFirst renames only the first [Pictures] section, so one picture fewer is served
		// and the count goes from 3 to 2.
		Files.write(data, new String(Files.readAllBytes(data), "UTF-8").replaceFirst("\\[Pictures\\]", "[Withdrawn]")
				.getBytes("UTF-8"));
		launchToDashboard();
		tapTile("Galerie");
		acceptUpdate();
		Gallery gallery = Device.view(R.id.gallery);
		assertEquals(2, gallery.getCount());
		// The first picture is now photo2, the one that followed the withdrawn section.
		assertTrue(shown(gallery, 0).sameAs(served("photo2.png")));
		assertEquals(2, rows("fruits"));
		assertEquals("2", version(3));
	}

	/** Job 14 rule: a picture that fails to download keeps the old gallery version, so the update is offered again. */
	@Test
	public void failedPictureDownloadKeepsTheGalleryVersion() throws IOException {
		launchToDashboard();
		setData("PlaceGalleryVersion", "2");
		// Pointing the picture name at a file that is not served makes its download fail.
		setData("artimg_nom", "missing.png");
		launchToDashboard();
		tapTile("Galerie");
		acceptUpdate();
		assertEquals("1", version(3));
	}

	/** Job 23: PhotosActivity started by intent shows photos_layout. */
	@Test
	public void photosActivityShowsItsLayout() {
		Device.start(new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class));

		assertTrue(Device.top() instanceof PhotosActivity);
		ViewGroup content = Device.top().findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		// The content view holds exactly one child, the inflated LinearLayout root.
		assertTrue(content.getChildAt(0) instanceof LinearLayout);
	}
}
