/*
 * Pairs a bitmap with a label and a map string for one dashboard entry. The no-argument
 * constructor is called for its side effect: it replaces the shared static ICONS list with a new
 * one filled from DashboardActivity and MainActivity state, while the instance it creates keeps
 * null fields. The store, TabL, gallery and contact entries are always added in that order.
 * Agenda, news and discount follow, each only when its flag string equals "true", so the list
 * holds four to seven entries.
 */
package com.lorlavel;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

public class LauncherIcon {
	Bitmap bitmap;
	String text;
	String map;
	/**
	 * Reassigned, not cleared, on each no-argument construction, so a reference kept to the old
	 * list does not see the new entries.
	 */
	static ArrayList<LauncherIcon> ICONS;
	public LauncherIcon() {
		
		ICONS = new ArrayList<LauncherIcon>();
		// Each slot uses draw[i] when it is non-null and the MainActivity default otherwise. The
		// map string can also differ by branch: slot 1 gets "rer.png" with the default bitmap and
		// "bus.png" with draw[1], while slot 0 gets "metro.png" either way.
		if (DashboardActivity.draw[0] == null) {
			Log.d("c","21");
		ICONS.add(new LauncherIcon(
				MainActivity.store,
				DashboardActivity.tabMfinal,
				"metro.png"));
		}else{
		ICONS.add(new LauncherIcon(
				DashboardActivity.draw[0],
				DashboardActivity.tabMfinal,
				"metro.png"));
		}
		if (DashboardActivity.draw[1] == null) {
		ICONS.add(new LauncherIcon(
				MainActivity.carte,
				DashboardActivity.TabL,
				"rer.png"));
		}else{
		ICONS.add(new LauncherIcon(
				DashboardActivity.draw[1],
				DashboardActivity.TabL,
				"bus.png"));
			
		}
		if (DashboardActivity.draw[2] == null) {
		ICONS.add(new LauncherIcon(
				MainActivity.galery,
				DashboardActivity.Tabgallery,
				"rer.png"));
		}else{
		ICONS.add(new LauncherIcon(
				DashboardActivity.draw[2],
				DashboardActivity.Tabgallery,
				"bus.png"));
		}
		if (DashboardActivity.draw[3] == null) {
		ICONS.add(new LauncherIcon(
				MainActivity.contactus,
				DashboardActivity.Tabcontactus,
				"rer.png"));
		}else{
		ICONS.add(new LauncherIcon(
				DashboardActivity.draw[3],
				DashboardActivity.Tabcontactus,
				"bus.png"));
		}
		
		// The three optional entries depend on string flags compared with equals, so a null flag
		// throws NullPointerException here.
		if (DashboardActivity.PlaceisShowEvent
				.equals("true")) {

			if (DashboardActivity.draw[4] == null) {
				ICONS.add(new LauncherIcon(
						MainActivity.eventT,
						DashboardActivity.TabAgenda,
						"rer.png"));
			} else {

				ICONS.add(new LauncherIcon(
						DashboardActivity.draw[4],
						DashboardActivity.TabAgenda,
						"rer.png"));
			}
		}
		if (DashboardActivity.PlaceIsNewsEvent.equals("true")) {

			if (DashboardActivity.draw[5] == null) {
				ICONS.add(new LauncherIcon(
						MainActivity.news,
						DashboardActivity.TabNews,
						"rer.png"));
			} else {

				ICONS.add(new LauncherIcon(
						DashboardActivity.draw[5],
						DashboardActivity.TabNews,
						"bus.png"));
			}
			
		}
		if (DashboardActivity.PlaceisShowCoupon.equals("true")) {

			if (DashboardActivity.draw[6] == null) {
				ICONS.add(new LauncherIcon(
						MainActivity.discount,
						DashboardActivity.TabDiscount,
						"rer.png"));
			} else {

				ICONS.add(new LauncherIcon(
						DashboardActivity.draw[6],
						DashboardActivity.TabDiscount,
						"noctilien.png"));
			}
		}
	}

	
	/**
	 * Stores the three values as given and leaves ICONS alone, so the entries built inside the
	 * no-argument constructor do not rebuild the list.
	 */
	public LauncherIcon(Bitmap bitmap, String text, String map) {
		this.bitmap = bitmap;
		this.text = text;
		this.map = map;
	}
	
	
}
