package com.garrefen.supplier.announcement;

import fi.a_2;

import app.api.b;

public final class AnnouncementDetailMembersInjector implements a_2<AnnouncementDetailActivity> {
	/**
	 * Plain field write with no null check; a later call overwrites it.
	 */
	public static void injectDataController(AnnouncementDetailActivity instance, b dataController) {
		instance.dataController = dataController;
	}
}
