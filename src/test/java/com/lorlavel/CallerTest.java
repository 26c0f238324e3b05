/*
 * Runs Caller twice with a fixed code and id, checking that each Commands value fills only its own
 * CallSoap static field. The fields are reset to null first because they are static and keep
 * values from earlier runs.
 */
package com.lorlavel;

import org.junit.Test;

import static org.junit.Assert.*;

/** Job 24: Caller runs, on its own thread, the CallSoap request its Commands value chooses. */
public class CallerTest extends OnDevice {

	private static void run(Commands command) throws InterruptedException {
		Caller caller = new Caller();
		caller.COMMAND = command;
		caller.code = "00000000-0000-0000-0000-000000000000";
		caller.id = 12;
		caller.start();
		// Waits at most 30 seconds; a thread still alive then fails the test instead of hanging
		// it.
		caller.join(30000);
		assertFalse(caller.isAlive());
	}

	@Test
	public void callerRunsTheChosenRequest() throws Exception {
		setData("PlaceMainVersion", "5");
		CallSoap.PlaceMainVersionU = null;
		CallSoap.CouponTitle = null;

		run(Commands.PlaceApplicationGetCoupon);
		assertArrayEquals(new String[] { "-10 % sur la boutique", "Un café offert" }, CallSoap.CouponTitle);
		assertNull(CallSoap.PlaceMainVersionU);

		run(Commands.PlaceApplicationIsUpdate);
		assertEquals("5", CallSoap.PlaceMainVersionU);
	}
}
