/*
 * Robolectric tests of the contact tab and its question and booking forms, checking the intents
 * the app sends rather than what another app does with them. Each test launches to the dashboard,
 * acts through views and reads the recorded intents from Device.sent. A fake mail app is installed
 * before each test so the mail chooser has a target.
 */
package com.lorlavel;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlavel.device.Device;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ContactTest extends OnDevice {

	@Before
	public void installMailApp() throws Exception {
		// Registers a fake activity for ACTION_SEND with type message/rfc822, so a mail intent of
		// that type resolves to it.
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("message/rfc822");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
	}

	/**
	 * Returns the first recorded intent with this action, so a later one with the same action is
	 * never seen; with none it fails, listing every sent intent.
	 */
	static Intent sent(String action) {
		for (Intent intent : Device.sent) {
			if (action.equals(intent.getAction())) {
				return intent;
			}
		}
		throw new AssertionError("no " + action + " in " + Device.sent);
	}

	static Intent mail() {
		// The app wraps its mail in a chooser, so the real send intent is read from the chooser's
		// EXTRA_INTENT.
		Intent mail = sent(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The intent must name the fake mail package and carry exactly one recipient, the place's
		// address.
		assertEquals("com.example.mail", mail.getPackage());
		assertArrayEquals(new String[] { "contact@cafedesarts.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		return mail;
	}

	static void type(int id, String text) {
		((EditText) Device.view(id)).setText(text);
	}

	/** Job 15, and the SOAP check: the reply's empty TabContact reads "anyType{}", so the tile falls back to the translation. */
	@Test
	public void contactTabShowsTheAddressAndDialsMailsAndRoutes() {
		launchToDashboard();
		assertEquals("anyType{}", CallSoap.TabContact);
		assertEquals("01 42 00 00 12", CallSoap.article_tel);
		tapTile("Nous contacter");
		assertEquals("Le Café des Arts\n12 rue de Rivoli\nParis 75004",
				((TextView) Device.view(R.id.address)).getText().toString());

		((Button) Device.view(R.id.call)).performClick();
		((Button) Device.view(R.id.contact)).performClick();
		((Button) Device.view(R.id.book)).performClick();
		// Settling once after all three clicks lets the dial, mail and route starts finish before
		// their intents are checked.
		Device.settle();

		// The stored phone text follows tel: unchanged, spaces included.
		assertEquals("tel:01 42 00 00 12", sent(Intent.ACTION_DIAL).getDataString());
		assertEquals("Question depuis l'application", mail().getStringExtra(Intent.EXTRA_SUBJECT));
		// The route button leaves RoutePath3 on top, carrying the place's coordinates as the lati
		// and long extras.
		assertTrue(Device.top() instanceof RoutePath3);
		assertEquals(48.8566, Device.top().getIntent().getDoubleExtra("lati", 0), 1e-9);
		assertEquals(2.3522, Device.top().getIntent().getDoubleExtra("long", 0), 1e-9);
	}

	/** Job 21: the question form mails the place the typed address and question in the body template. */
	@Test
	public void questionFormMailsTheTypedQuestion() {
		launchToDashboard();
		// The form is started directly by intent; launchToDashboard runs first so the place's data
		// is already stored.
		Device.start(new Intent(RuntimeEnvironment.getApplication(), ContactUsScreen.class));
		type(R.id.myemail, "lea@example.org");
		type(R.id.message, "Êtes-vous ouverts le lundi ?");
		((Button) Device.view(R.id.emailsend)).performClick();
		Device.settle();

		Intent mail = mail();
		assertEquals("Question depuis l'application", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is the sender line with the typed address, a newline, then the typed question.
		assertEquals("Message de lea@example.org :\nÊtes-vous ouverts le lundi ?", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Job 22: the booking form mails the place people, date, time and phone in the body template. */
	@Test
	public void bookingFormMailsTheFilledTemplate() {
		launchToDashboard();
		Device.start(new Intent(RuntimeEnvironment.getApplication(), BookScreen.class));
		type(R.id.rpPeople, "4");
		type(R.id.rpDate, "14/03/2027");
		type(R.id.rpTime, "20 h 30");
		type(R.id.rpPhoneNumber, "06 12 34 56 78");
		((Button) Device.view(R.id.rpSendReservation)).performClick();
		Device.settle();

		Intent mail = mail();
		assertEquals("Demande de réservation", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Every field typed above appears in the body template, in the order people, date, time,
		// phone.
		assertEquals("Bonjour,\nje souhaite réserver pour 4 personnes le 14/03/2027 à 20 h 30.\nMon téléphone : 06 12 34 56 78",
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Job 22 rule: with no mail app the booking is not sent, so no confirmation shows and the form keeps its fields. */
	@Test
	public void bookingWithoutMailAppKeepsTheForm() {
		// Removing the fake mail app before launch leaves the booking's mail intent with no
		// handler.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.removeActivity(new ComponentName("com.example.mail", "com.example.mail.Compose"));
		launchToDashboard();
		Device.start(new Intent(RuntimeEnvironment.getApplication(), BookScreen.class));
		type(R.id.rpPeople, "4");
		((Button) Device.view(R.id.rpSendReservation)).performClick();
		Device.settle();

		// No toast means no confirmation was shown.
		assertNull(ShadowToast.getLatestToast());
		// The people field still holds its typed value, so the form was neither cleared nor
		// closed.
		assertEquals("4", ((EditText) Device.view(R.id.rpPeople)).getText().toString());
	}
}
