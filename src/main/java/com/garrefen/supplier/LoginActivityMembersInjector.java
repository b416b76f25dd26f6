/*
 * Writes the given DataController into LoginActivity's dataController field as passed, null
 * included.
 */
package com.garrefen.supplier;


import api.DataController;

public final class LoginActivityMembersInjector {
	public static void injectDataController(LoginActivity instance, DataController dataController) {
		instance.dataController = dataController;
	}
}
