/*
 * Resets the event-related state held in SplashActivity's static fields: it zeroes the five
 * counters and replaces each per-event array with a new 100-slot array, and EventPhoto with an
 * empty list, discarding earlier values.
 */
package com.lorlavel;

import java.util.ArrayList;

@SuppressWarnings({ "unchecked", "rawtypes", })
public class EventArr {

	public static void newArr() {

		SplashActivity.subThemeTotal = 0;
		SplashActivity.eventTotal = 0;
		SplashActivity.eventCategoryTotal = 0;
		SplashActivity.itemTotal = 0;

		SplashActivity.newsTotal = 0;

		// Every array has exactly 100 slots, so writing at index 100 or above throws
		// ArrayIndexOutOfBoundsException.
		SplashActivity.EventTitle = new String[100];
		SplashActivity.EventId = new String[100];
		SplashActivity.EventDescription = new String[100];
		SplashActivity.LocationDateStart = new String[100];
		SplashActivity.LocationDateEnd = new String[100];
		SplashActivity.EventPhoto = new ArrayList();
		SplashActivity.eventcount = new String[100];
		SplashActivity.EventUrl = new String[100];
		SplashActivity.BookUrl = new String[100];
		SplashActivity.Elatitude = new String[100];
		SplashActivity.Elongitude = new String[100];
		SplashActivity.adress = new String[100];
		SplashActivity.typeadress = new String[100];
		SplashActivity.location = new String[100];
		SplashActivity.city = new String[100];
		SplashActivity.zip = new String[100];
		SplashActivity.ECategoryId = new String[100];
		SplashActivity.ECategoryName = new String[100];
	}
}
