/*
 * Declares the method that fills a TopUpActivity's fields; TopUpInjectedActivity calls it.
 */
package com.garrefen.supplier.balance;

public interface TopUpComponent {
	void inject(TopUpActivity instance);
}
