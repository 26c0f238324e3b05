// Part of the device stand-in: the start command. It runs the app on this device against the
// PlaceService stand-in, from the manifest's launcher activity until the dashboard shows, then
// prints the texts on screen and writes a screenshot to target/screen.png. Run it with
//   mvn -q test -Dtest=Start
package com.lorlavel.device;

import android.widget.GridView;

import com.lorlavel.R;
import com.lorlavel.placeservice.PlaceService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		PlaceService service = PlaceService.start();
		try {
			Device.useService(service.port());
			Device.launch();
			Device.until(() -> {
				GridView grid = Device.view(R.id.dashboard_grid);
				return grid != null && grid.getChildCount() > 0;
			});
			System.out.println("On screen (" + Device.top().getClass().getSimpleName() + "):");
			for (String text : Device.texts()) {
				System.out.println("  " + text);
			}
			File shot = new File("target/screen.png");
			Device.screenshot(shot);
			System.out.println("Screenshot: " + shot.getAbsolutePath());
		} finally {
			service.stop();
		}
	}
}
