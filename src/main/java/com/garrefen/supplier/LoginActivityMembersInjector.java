package com.garrefen.supplier;

import fi.a_2;

import app.api.b;

public final class LoginActivityMembersInjector implements a_2<LoginActivity> {
	/**
	 * Assigns the field directly; a null argument is stored as is.
	 */
	public static void injectDataController(LoginActivity instance, b dataController) {
		instance.dataController = dataController;
	}
}
