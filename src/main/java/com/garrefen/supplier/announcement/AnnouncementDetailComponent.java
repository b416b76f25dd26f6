/*
 * Declares the method that injects an AnnouncementDetailActivity's fields;
 * AnnouncementDetailInjectedActivity calls it.
 */
package com.garrefen.supplier.announcement;

public interface AnnouncementDetailComponent {
	void inject(AnnouncementDetailActivity instance);
}
