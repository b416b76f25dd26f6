/*
 * Declares the single method that fills a LoginActivity's injected members.
 */
package com.garrefen.supplier;

public interface LoginActivityComponent {
	void inject(LoginActivity instance);
}
