/*
 * Runs one remote call on a background thread: the caller sets COMMAND and the parameters that
 * command needs, then starts the thread. run tests COMMAND against each command in turn and, on a
 * match, calls the CallSoap method of the same name on a new instance stored in cs. Exceptions are
 * caught inside run, so a failed call just ends the thread, and some branches log it.
 * PlaceApplicationGetMainDatasJson and GetAllCustomers match no branch, so run does nothing for
 * them.
 */
package com.lorlavel;

import android.app.AlertDialog;
import android.util.Log;

public class Caller extends Thread {
	/**
	 * Must be set before start(). run calls equals on it, so a null command throws
	 * NullPointerException in the new thread.
	 */
	public Commands COMMAND;
	/**
	 * code is used by IsUpdate and GetMainDatas, eventId only by GetEvent, and categoryId by
	 * GetSubTheme, GetItem and GetEvent. language goes with GetTheme, GetEventCategory,
	 * GetSubTheme, GetItem and GetTraductionFile.
	 */
	public int id, categoryId, eventId;
	public String code, language ;
	public CallSoap cs;
	public AlertDialog ad;

	@Override
	public void run() {

		if (COMMAND.equals(Commands.PlaceApplicationIsUpdate))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationIsUpdate(code);

			} catch (Exception ex) {

			}
		if (COMMAND.equals(Commands.PlaceApplicationGetTheme))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetTheme(id,language);

			} catch (Exception ex) {

			}

		if (COMMAND.equals(Commands.PlaceApplicationGetEventCategory))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetEventCategory(id, language);
			} catch (Exception ex) {

			}
		
		if (COMMAND.equals(Commands.PlaceApplicationGetTheme))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetTheme(id, language);
			} catch (Exception ex) {

			}
		

		if (COMMAND.equals(Commands.PlaceApplicationGetSubTheme))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetSubTheme(categoryId, id, language);
				Log.d("firstPakistan", "firstpakistan");
			} catch (Exception ex) {
				Log.d("callerEXception", ex.toString());
				Log.d("callerEXPakistan", "secondpakistan");

			}
		if (COMMAND.equals(Commands.PlaceApplicationGetItem))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetItem(categoryId, id, language);

			} catch (Exception ex) {
				Log.d("AllItemException", "AllDeHa");

			}

		if (COMMAND.equals(Commands.PlaceApplicationGetEventUpdate))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetEventUpdate(id);
			} catch (Exception ex) {

			}
		if (COMMAND.equals(Commands.PlaceApplicationGetEvent))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetEvent(eventId, categoryId);
			} catch (Exception ex) {

			}

		if (COMMAND.equals(Commands.PlaceApplicationGetMainDatas))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetMainDatas(code);

			} catch (Exception ex) {

			}
		if (COMMAND.equals(Commands.PlaceApplicationGetTraductionFile))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetTraductionFile(language);

			} catch (Exception ex) {

			}
		if (COMMAND.equals(Commands.PlaceApplicationGetCoupon))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetCoupon(id);
			} catch (Exception ex) {

			}
		if (COMMAND.equals(Commands.PlaceApplicationGetPictures))
			try {
				cs = new CallSoap();
				cs.PlaceApplicationGetPictures(id);
			} catch (Exception ex) {

			}

	}
}
