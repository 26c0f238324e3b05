/*
 * Drives the three map screens. The location tile, and an event's tab, open RoutePath2 with a pin
 * for the place and one per event. An event's route button opens RoutePath3, which draws a line
 * from the device's last known location or asks for the location settings when there is none.
 * LocationPage draws the same pins on a Maps v1 MapView. The tests set up GPS through the location
 * shadow before the route screen opens, then read back the markers, lines and overlays the app put
 * on the map objects.
 */
package com.lorlavel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.Gallery;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.MapView;
import com.lorlavel.device.Device;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import static com.lorlavel.EventsTest.openEvent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16-18: the place map, the route from here to an event, and the Maps v1 pins. */
public class MapsTest extends OnDevice {

	@Before
	public void freshAgenda() {
		// EventList.stop is static and would carry over from an earlier test in the same JVM, so
		// each test starts with it false.
		EventList.stop = false;
	}

	/**
	 * Assumes the top activity is a FragmentActivity holding a SupportMapFragment with id map. On
	 * any other screen the cast or the lookup fails.
	 */
	private static GoogleMap map() {
		return ((SupportMapFragment) ((FragmentActivity) Device.top()).getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
	}

	private static void assertMarker(MarkerOptions marker, double lat, double lon, String title) {
		// Coordinates are doubles, so they are compared with a 1e-9 tolerance.
		assertEquals(lat, marker.getPosition().latitude, 1e-9);
		assertEquals(lon, marker.getPosition().longitude, 1e-9);
		assertEquals(title, marker.getTitle());
	}

	/** Expositions -> Vernissage -> its route button. */
	private void routeToVernissage() {
		openEvent(this, 1, 1);
		// The route control reacts to touch events, so it gets a down and up pair from touch()
		// instead of performClick.
		touch(((Gallery) Device.view(R.id.gallery)).getSelectedView().findViewById(R.id.info));
	}

	private static ShadowLocationManager location() {
		// The shadow of the app's LocationManager. Through it the tests enable providers and set
		// the last known fix before the route screen reads them.
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	@Test // Job 16
	public void locationTileMapsThePlaceAndEachEvent() {
		launchToDashboard();
		tapTile("Plan d'accès");
		assertTrue(Device.top() instanceof RoutePath2);
		List<MarkerOptions> markers = map().getMarkers();
		// The first pin is the place itself, with its city as snippet. The other four are one per
		// event, so a venue repeats when two events use it.
		assertEquals(5, markers.size());
		assertMarker(markers.get(0), 48.8566, 2.3522, "12 rue de Rivoli");
		assertEquals("Paris 75004", markers.get(0).getSnippet());
		assertMarker(markers.get(1), 48.8566, 2.3522, "Café des Arts");
		assertMarker(markers.get(2), 48.8530, 2.3499, "Square Jean XXIII");
		// The snippet is compared exactly as the app joins the fields, with the comma and no
		// spaces around the postcode.
		assertEquals("6 parvis Notre-Dame,75004Paris", markers.get(2).getSnippet());
		assertMarker(markers.get(3), 48.8566, 2.3522, "Café des Arts");
		assertMarker(markers.get(4), 48.8575, 2.3514, "Galerie municipale");

		openEvent(this, 1, 1);
		// From an event page, the mTabTelephone view leads to the same RoutePath2 map with all
		// five pins.
		Device.view(R.id.mTabTelephone).performClick();
		Device.settle();
		assertTrue(Device.top() instanceof RoutePath2);
		assertEquals(5, map().getMarkers().size());
	}

	@Test // Job 17
	public void routeRunsFromHereToTheEvent() {
		// With GPS on and a last known fix, the route screen can start from here, so no settings
		// prompt may appear.
		location().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.8600);
		here.setLongitude(2.3400);
		location().setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		routeToVernissage();
		assertTrue(Device.top() instanceof RoutePath3);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		List<MarkerOptions> markers = map().getMarkers();
		assertEquals(2, markers.size());
		// The title is compared with its trailing space.
		assertMarker(markers.get(0), 48.8600, 2.3400, "current position ");
		assertMarker(markers.get(1), 48.8575, 2.3514, "Vernissage");
		List<LatLng> line = map().getPolylines().get(0).getPoints();
		// Only the two ends of the four-point line are checked: the first is the fix and the last
		// is the event's venue.
		assertEquals(4, line.size());
		assertEquals(48.8600, line.get(0).latitude, 1e-9);
		assertEquals(2.3400, line.get(0).longitude, 1e-9);
		assertEquals(48.8575, line.get(3).latitude, 1e-9);
		assertEquals(2.3514, line.get(3).longitude, 1e-9);
	}

	@Test // Rule: without a location the route screen prompts for the location settings
	public void routeWithoutLocationPromptsForSettings() {
		// With both the GPS and network providers off, the screen cannot locate the device, so it
		// must ask for the settings.
		location().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		location().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		routeToVernissage();
		assertTrue(Device.top() instanceof RoutePath3);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.settle();
		// Device.sent keeps every started intent, including those for other apps, so its last
		// entry is the one the positive button sent.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Device.sent.get(Device.sent.size() - 1).getAction());
	}

	@Test // Job 18
	public void locationPagePinsToastTheirTitleAndAddress() {
		launchToDashboard();
		// LocationPage is started directly with its lati and long extras, after a first launch has
		// loaded the data its pins show.
		Device.start(new Intent(RuntimeEnvironment.getApplication(), LocationPage.class).putExtra("lati", 48.8566)
				.putExtra("long", 2.3522));
		MapView mapView = Device.view(R.id.mapview);
		// Maps v1 points are in microdegrees. For example, 48.8566 times 1e6 gives 48856600, and
		// 2.3522 gives 2352200.
		assertEquals(48856600, mapView.getMapCenter().getLatitudeE6());
		assertEquals(2352200, mapView.getMapCenter().getLongitudeE6());
		MyItemizedOverlay pins = (MyItemizedOverlay) mapView.getOverlays().get(0);
		assertEquals(5, pins.size());
		assertEquals("12 rue de Rivoli", pins.getItem(0).getTitle());
		assertEquals(48853000, pins.getItem(2).getPoint().getLatitudeE6());
		assertEquals(2349900, pins.getItem(2).getPoint().getLongitudeE6());

		// onTap is called with the pin index. The toast joins the pin's title and address lines
		// with newlines, so the event venue gives three lines and the place gives two.
		pins.onTap(2);
		assertEquals("Square Jean XXIII\n6 parvis Notre-Dame\n75004Paris", ShadowToast.getTextOfLatestToast());
		pins.onTap(0);
		assertEquals("12 rue de Rivoli\nParis 75004", ShadowToast.getTextOfLatestToast());
	}
}
