/*
 * Opens one event in the gallery, touches its four action buttons and checks the four intents they
 * send, in order: the event's web page, its booking page, a calendar entry and the route screen.
 * Each check runs on the single-category page and on the all-events page. A third test repeats
 * them on a phone set to English, so the calendar times must not depend on the phone's language.
 */
package com.lorlavel;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;

import com.lorlavel.device.Device;

import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import static com.lorlavel.EventsTest.openEvent;
import static org.junit.Assert.*;

/** Job 10: the buttons of an event on EventPage2 and EventPage act on that event. */
public class EventActionsTest extends OnDevice {

	@Before
	public void freshAgenda() {
		// stop is static, so it is reset before each test to keep one test's state out of the
		// next.
		EventList.stop = false;
	}

	/** Builds the first item as a swipe would, then touches the shown event's more info, book, calendar and route; returns what they sent. */
	private static List<Intent> touchButtons() {
		Gallery gallery = Device.view(R.id.gallery);
		View item = gallery.getSelectedView();
		// The buttons come from the selected item, not from this new view; if they used state left
		// by the latest getView call they would act on event 0 and the checks would fail.
		gallery.getAdapter().getView(0, null, gallery);
		// Only intents sent after this point are returned, so launch and navigation intents are
		// left out.
		int before = Device.sent.size();
		for (int id : new int[] { R.id.buttonEv, R.id.obook, R.id.addCalen, R.id.info })
			touch(item.findViewById(id));
		return Device.sent.subList(before, Device.sent.size());
	}

	private static void assertActions(List<Intent> sent, String id, String title, String description, long begin, long end,
			double lat, double lon) {
		assertEquals(4, sent.size());
		assertEquals(Intent.ACTION_VIEW, sent.get(0).getAction());
		assertEquals("http://www.cafedesarts.example/agenda/" + id, sent.get(0).getDataString());
		assertEquals(Intent.ACTION_VIEW, sent.get(1).getAction());
		assertEquals("http://billetterie.example/cafedesarts/" + id, sent.get(1).getDataString());

		Intent calendar = sent.get(2);
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals("vnd.android.cursor.item/event", calendar.getType());
		// Times are compared in whole minutes, so seconds and milliseconds set differently by the
		// calendar and the app do not matter; 18:30 gives the same minute count whatever its
		// milliseconds.
		assertEquals(begin / 60000, calendar.getLongExtra("beginTime", 0) / 60000);
		assertEquals(end / 60000, calendar.getLongExtra("endTime", 0) / 60000);
		assertEquals(title, calendar.getStringExtra("title"));
		assertEquals(description, calendar.getStringExtra("description"));

		Intent route = sent.get(3);
		// The route opens the app's own RoutePath3, checked by class name and by the activity left
		// on top.
		assertEquals(RoutePath3.class.getName(), route.getComponent().getClassName());
		assertEquals(lat, route.getDoubleExtra("lati", 0), 1e-9);
		assertEquals(lon, route.getDoubleExtra("long", 0), 1e-9);
		assertEquals(title, route.getStringExtra("mtitle1"));
		assertTrue(Device.top() instanceof RoutePath3);
	}

	@Test // Job 10, EventPage2: a category's second event
	public void categoryEventButtonsActOnTheirEvent() {
		openEvent(this, 1, 1);
		assertActions(touchButtons(), "202", "Vernissage", "Rencontre avec les artistes autour d'un verre.",
				new GregorianCalendar(2027, 4, 9, 18, 30).getTimeInMillis(),
				new GregorianCalendar(2027, 4, 9, 21, 0).getTimeInMillis(), 48.8575, 2.3514);
	}

	@Test // Job 10, EventPage: the second of all events
	public void allEventsButtonsActOnTheirEvent() {
		openEvent(this, 2, 1);
		// The all-events page repeats the begin time as the end time for this event, whose stored
		// dates are the same day.
		assertActions(touchButtons(), "102", "Concert acoustique", "Chansons françaises en acoustique, entrée libre.",
				new GregorianCalendar(2027, 3, 2, 19, 0).getTimeInMillis(),
				new GregorianCalendar(2027, 3, 2, 19, 0).getTimeInMillis(), 48.8530, 2.3499);
	}

	@Test // Job 10 on a phone set to English: the calendar entry keeps the event's months, on EventPage2
	@Config(qualifiers = "en-rUS")
	public void buttonsActOnTheirEventOnAnEnglishPhone() {
		openEvent(this, 1, 1);
		assertActions(touchButtons(), "202", "Vernissage", "Rencontre avec les artistes autour d'un verre.",
				new GregorianCalendar(2027, 4, 9, 18, 30).getTimeInMillis(),
				new GregorianCalendar(2027, 4, 9, 21, 0).getTimeInMillis(), 48.8575, 2.3514);
		// Calling the other test reruns its opening under the English qualifiers, so EventPage is
		// covered too.
		allEventsButtonsActOnTheirEvent(); // and on EventPage
	}
}
