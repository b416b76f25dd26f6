/*
 * Assigns the given GarrefenApi to AnnouncementDetailActivity's dataController field, with no null
 * check.
 */
package com.garrefen.supplier.announcement;


import app.api.GarrefenApi;

public final class AnnouncementDetailMembersInjector {
	public static void injectDataController(AnnouncementDetailActivity instance, GarrefenApi dataController) {
		instance.dataController = dataController;
	}
}
